/*
 * Backs up and restores whether one channel may play sound. canSound is read for the given
 * package, uid and channel id, and setSound takes this instance's package, uid, getChannel() and
 * the deCastBool value.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

class BackupSound extends IBackup {
    private static final String TAG = BackupSound.class.getSimpleName();

    BackupSound(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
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
        getBackend().setSound(getPkg(), getUid(), getChannel(), deCastBool(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        return cast(getBackend().canSound(pkg, uid, id));
    }
}
