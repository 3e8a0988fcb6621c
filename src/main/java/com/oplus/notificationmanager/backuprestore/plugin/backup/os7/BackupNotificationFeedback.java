/*
 * Backs up and restores the backend's notification feedback flag, a setting not tied to a channel.
 * getValue2BackUp reads getNotificationFeedback through cast, and doRestore writes the deCastBool
 * result with setNotificationFeedback.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;
import android.util.Log;

class BackupNotificationFeedback extends IBackup {
    private static final String TAG = BackupNotificationFeedback.class.getSimpleName();

    BackupNotificationFeedback(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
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
        // Logs the raw value on every restore, not only in debug builds.
        Log.d(TAG, "onrestore: feedback value = " + value);
        getBackend().setNotificationFeedback(deCastBool(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        // The pkg, uid and id arguments are not used.
        return cast(getBackend().getNotificationFeedback());
    }
}
