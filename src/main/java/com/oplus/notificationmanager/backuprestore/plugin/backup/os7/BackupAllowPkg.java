/*
 * Saves and restores the package-wide notification switch for a package and uid. The flag is
 * stored as a string by cast and decoded with deCastBool on restore.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

//该类用于备份用户对app开关的修改
class BackupAllowPkg extends IBackup {
    private static final String TAG = BackupAllowPkg.class.getSimpleName();
    /**
     * The two package names below are the only packages that doRestore leaves untouched.
     */
    private static final String BACKUP_RESTORE_PACKAGE = "com.coloros.backuprestore";
    private static final String BACKUP_RESTORE_PACKAGE_ANOTHER = "com.oneplus.backuprestore";

    BackupAllowPkg(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
       return cast(getBackend().areNotificationsEnabledForPackage(pkg,uid));
    }

    @Override
    public void doRestore(String o7Value) {
        // For either listed package, restore returns before writing anything, so that package
        // keeps whatever switch value the device already has.
        if(this.getPkg().equals(BACKUP_RESTORE_PACKAGE) || this.getPkg().equals(BACKUP_RESTORE_PACKAGE_ANOTHER)){
            return;
        }
        // TAG and the fixed text "restore setting" are passed to the backend along with the
        // package, uid and decoded value.
        getBackend().setNotificationsEnabledForPackage(getPkg(),this.getUid(),deCastBool(o7Value),TAG,"restore setting");
    }

    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
