/*
 * Backs up and restores whether notification history is enabled, a setting not tied to a channel.
 * getValue2BackUp reads isNotificationHistoryEnabled through cast, and doRestore writes the
 * deCastBool result back.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

class BackupNotificationHistory extends IBackup {
    private static final String TAG = BackupNotificationHistory.class.getSimpleName();

    BackupNotificationHistory(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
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
        getBackend().setNotificationHistoryEnabled(deCastBool(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        // The pkg, uid and id arguments are not used.
        return cast(getBackend().isNotificationHistoryEnabled());
    }
}
