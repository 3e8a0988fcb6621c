/*
 * Backs up and restores whether one channel is marked unimportant. Both directions go through this
 * instance's getChannel(), and setChannelUnimportant also takes its package and uid.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

class BackupUnimportantChannel extends IBackup {
    private static final String TAG = BackupUnimportantChannel.class.getSimpleName();

    BackupUnimportantChannel(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
        super(originUser, context, pkg, uid, id, property, value2restore);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void doRestore(String value) {
        getBackend().setChannelUnimportant(getPkg(), getUid(), getChannel(), deCastBool(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        // The backup value comes from getChannel() alone; the pkg, uid and id arguments are not
        // used.
        return cast(getBackend().isChannelUnimportant(getChannel()));
    }
}
