/*
 * Saves and restores the app-level lock screen visibility for a package and uid. Unlike the
 * boolean items, the value is an int: cast turns it into a string on backup and deCastInt turns it
 * back on restore.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * app锁屏可见性
 */
class BackupAppLockScreen extends IBackup {
    private static final String TAG = BackupAppLockScreen.class.getSimpleName();

    BackupAppLockScreen(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().getAppVisibility(pkg,uid));//获取app锁屏可见性
    }

    /**
     * Returns false; getAppVisibility is read with only pkg and uid.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setAppVisibility(getPkg(), getUid(), deCastInt(o7Value));//还原设置锁屏可见性
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
