/*
 * Backs up and restores whether number badges are supported for one package. The backup reads
 * isNumBadgeSupportForPackage for the given pkg and uid, and restore writes it for this instance's
 * getPkg() and getUid().
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

class BackupNumberBadgeSupport extends IBackup {
    private static final String TAG = BackupNumberBadgeSupport.class.getSimpleName();

    BackupNumberBadgeSupport(String originUser, Context context, String pkg, int uid, String id, String property, String value2restore) {
        super(originUser, context, pkg, uid, id, property, value2restore);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected boolean isPropertyOfChannel() {
        // The setting is kept per package, with no channel id in either call.
        return false;
    }

    @Override
    public void doRestore(String value) {
        getBackend().setNumBadgeSupportForPackage(getPkg(), getUid(), deCastBool(value));
    }

    @Override
    protected String getValue2BackUp(String pkg, int uid, String id) {
        return cast(getBackend().isNumBadgeSupportForPackage(pkg, uid));
    }
}
