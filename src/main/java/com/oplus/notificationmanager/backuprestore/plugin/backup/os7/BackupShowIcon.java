/*
 * Backs up and restores whether one channel may show its icon. canShowIcon is read for the given
 * package, uid and channel id, and setShowIconForChannel writes the deCastBool value for this
 * instance's package, uid and channel id.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

class BackupShowIcon extends IBackup {
    private static final String TAG = BackupShowIcon.class.getSimpleName();

    BackupShowIcon(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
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
        getBackend().setShowIconForChannel(getPkg(), getUid(), getChannelId(), deCastBool(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        return cast(getBackend().canShowIcon(pkg, uid, id));
    }
}
