/*
 * Backs up and restores the global style for unimportant notifications. The style is an integer
 * rather than a flag, so restore decodes it with deCastInt instead of deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

class BackupUnimportantNotificationStyle extends IBackup {
    private static final String TAG = BackupUnimportantNotificationStyle.class.getSimpleName();

    BackupUnimportantNotificationStyle(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
        super(originUser, context, pkg, uid, id, property, value2restore);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String value) {
        getBackend().setUnimportantNotificationStyle(deCastInt(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        // The pkg, uid and id arguments are not used.
        return cast(getBackend().getUnimportantNotificationStyle());
    }
}
