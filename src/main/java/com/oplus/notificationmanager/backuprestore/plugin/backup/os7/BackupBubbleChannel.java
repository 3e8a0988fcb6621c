/*
 * Saves and restores whether one channel may show bubbles. Both directions pass a channel id
 * string rather than a channel object, and the flag is converted with cast and deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 通道：允许悬浮通知
 */
class BackupBubbleChannel extends IBackup {
    private static final String TAG = BackupBubbleChannel.class.getSimpleName();

    BackupBubbleChannel(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().canBubbleForChannel(pkg,uid,channelId));
    }

    @Override
    public void doRestore(String o7Value) {
        // Restore uses the stored id from getChannelId rather than a channel object.
        getBackend().setAllowBubblesForChannel(getPkg(),getUid(),getChannelId(),deCastBool(o7Value));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
