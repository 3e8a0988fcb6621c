/*
 * Saves and restores one channel's hide-sensitive-content flag. Backup reads it from the channel
 * through the backend. Restore writes true every time, but writes false only under the lock screen
 * visibility condition below.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.app.NotificationChannel;
import android.content.Context;

/**
 *  设置：隐藏敏感内容
 */
class BackupHideContent extends IBackup {
    private static final String TAG = BackupHideContent.class.getSimpleName();

    BackupHideContent(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().canHideDetail(getChannel()));//获取隐藏敏感内容的允许的开启情况
    }

    @Override
    public void doRestore(String o7Value) {
        NotificationChannel channel = getChannel();
        boolean value = deCastBool(o7Value);

        //如果用户允许显示通知，敏感信息会默认不管开关开启与否都会展示
        boolean hasBackupRestoreRequirement = !value && (channel.getLockscreenVisibility() == 0);

        // Example: a decoded false on a channel whose lock screen visibility is 1 writes nothing
        // and keeps the current flag; the same false with visibility 0 is written.
        if(value || hasBackupRestoreRequirement) {
            getBackend().setChannelHideDetail(getPkg(), getUid(), channel, value);  //修改隐藏敏感内容的设置
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
