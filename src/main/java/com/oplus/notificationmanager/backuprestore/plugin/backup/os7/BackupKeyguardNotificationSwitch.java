/*
 * Saves and restores the lock screen notification status as a raw string from the backend. Unlike
 * the other items, no cast or decode step is applied, and the global setting ignores package, uid
 * and channel.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 设置：锁屏界面显示通知
 */
class BackupKeyguardNotificationSwitch extends IBackup {
   private static final String TAG = BackupKeyguardNotificationSwitch.class.getSimpleName();

    BackupKeyguardNotificationSwitch(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        // The backend already returns a String, so no cast is needed.
        return getBackend().getKeyguardNotificationStatus();//获取锁屏界面显示通知的状态
    }

    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        // The backed-up string is passed back unchanged.
        getBackend().setKeyguardNotificationStatus(o7Value);//还原锁屏界面显示通知
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
