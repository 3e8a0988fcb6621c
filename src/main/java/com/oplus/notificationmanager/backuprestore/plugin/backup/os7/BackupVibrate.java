/*
 * Backs up and restores whether one channel may vibrate. canVibrate is read for the given package,
 * uid and channel id, and setVibrate takes this instance's package, uid, getChannel() and the
 * deCastBool value.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

class BackupVibrate extends IBackup {
    private static final String TAG = BackupVibrate.class.getSimpleName();

    BackupVibrate(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
        super(originUser, context, pkg, uid, id, property, value2restore);
    }

    /**
     * isPropertyOfChannel is not overridden here, so the IBackup default applies.
     */
    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void doRestore(String value) {
        getBackend().setVibrate(getPkg(), getUid(), getChannel(), deCastBool(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        return cast(getBackend().canVibrate(pkg, uid, id));
    }
}
