/*
 * Saves and restores whether one channel may bypass Do Not Disturb. The value is read directly
 * from the NotificationChannel, but restore writes it through the backend, with the flag converted
 * by cast and deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.app.NotificationChannel;
import android.content.Context;

/**
 * 通道：允许在“请勿打扰”模式下提醒
 */
class BackupDND extends IBackup {
    private static final String TAG = BackupDND.class.getSimpleName();

    BackupDND(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        // Reads canBypassDnd from the channel object for these arguments rather than asking the
        // backend.
        NotificationChannel channel = getChannel(pkg,uid,channelId);
        return cast(channel.canBypassDnd());
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setBypassDnd(getPkg(),getUid(),getChannel(),deCastBool(o7Value));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
