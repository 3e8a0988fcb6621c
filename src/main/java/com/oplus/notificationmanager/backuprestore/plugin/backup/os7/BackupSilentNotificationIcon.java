/*
 * Backs up and restores whether status icons of silent notifications are hidden, a global setting.
 * The backup reads shouldHideSilentStatusIcons with this instance's context, and restore writes
 * setHideSilentStatusIcons from deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

class BackupSilentNotificationIcon extends IBackup {
    private static final String TAG = BackupSilentNotificationIcon.class.getSimpleName();

    BackupSilentNotificationIcon(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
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
        getBackend().setHideSilentStatusIcons(deCastBool(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        // The pkg, uid and id arguments are not used.
        return cast(getBackend().shouldHideSilentStatusIcons(getContext()));
    }
}
