/*
 * Backs up and restores the backend's notification reply adjustment flag, a setting not tied to a
 * channel. getValue2BackUp reads allowNotificationReplyAdjustment() through cast, and doRestore
 * passes the deCastBool result to the overload that takes a boolean.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

class BackupNotificationAdvice extends IBackup {
    private static final String TAG = BackupNotificationAdvice.class.getSimpleName();

    BackupNotificationAdvice(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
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
        getBackend().allowNotificationReplyAdjustment(deCastBool(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        // The pkg, uid and id arguments are not used.
        return cast(getBackend().allowNotificationReplyAdjustment());
    }
}
