/*
 * Saves and restores the app-level bubble permission for a package and uid, ignoring the channel.
 * The flag is read with canBubble and written with setAllowBubbles, converted through cast and
 * deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 设置：悬浮通知管理
 */
class BackupBubbleOuter extends IBackup {
    private static final String TAG = BackupBubbleOuter.class.getSimpleName();

    BackupBubbleOuter(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().canBubble(pkg,uid));//获取悬浮通知的开启情况
    }

    /**
     * Returns false; the value is read with only pkg and uid.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setAllowBubbles(getPkg(),getUid(),deCastBool(o7Value));//还原悬浮通知
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
