/*
 * Saves and restores one channel's lock screen visibility as an int, written by cast and decoded
 * with deCastInt. Backup looks it up by channel id, while restore passes the channel object from
 * getChannel.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 通道：锁屏可见性
 */
class BackupLockScreen extends IBackup {
    private static final String TAG = BackupLockScreen.class.getSimpleName();

    BackupLockScreen(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return  cast(getBackend().getLockScreenVisibility(pkg,uid,channelId));//获取锁屏可见性
    }

    @Override
    public void doRestore(String o7Value) {
        // The trailing true is a fixed argument to setLockScreenVisibility on every restore.
        getBackend().setLockScreenVisibility(getPkg(),getUid(),getChannel(),deCastInt(o7Value),true);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
