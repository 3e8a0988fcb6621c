/*
 * Saves and restores whether one channel shows a colored dot on the desktop badge. Both directions
 * take the channel object from getChannel, and the flag is converted with cast and deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 通道：在桌面角标显示彩色圆点
 */
class BackupCircleBadge extends IBackup {
    private static final String TAG = BackupCircleBadge.class.getSimpleName();

    BackupCircleBadge(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        // The channelId argument is ignored in favor of the channel from getChannel.
        return cast(getBackend().canShowCircleBadgeForChannel(pkg,uid,getChannel()));
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setShowCircleBadgeForChannel(getPkg(),getUid(),getChannel(),deCastBool(o7Value));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
