/*
 * Saves and restores the global bubble display switch, which the backend reads and writes with no
 * package, uid or channel. The flag is stored as a string by cast and decoded with deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 设置：无浮动通知
 */
class BackupBubbleNotification extends IBackup {
    private static final String TAG = BackupBubbleNotification.class.getSimpleName();

    BackupBubbleNotification(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().isShowBubbleGlobal());//获取设置浮动通知栏
    }

    /**
     * Returns false; isShowBubbleGlobal takes no arguments.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setShowBubbleGlobal(deCastBool(o7Value));//还原浮动通知的设置
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
