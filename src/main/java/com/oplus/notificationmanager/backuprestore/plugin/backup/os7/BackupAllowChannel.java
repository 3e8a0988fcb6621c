/*
 * Backs up and restores whether one notification channel is enabled for a package and uid. The
 * enabled flag is read through the backend and stored as a string by cast, and restore decodes it
 * with deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.app.NotificationChannel;
import android.content.Context;

//该类用于备份用户对通道权限（禁止或者允许通知）的修改
class BackupAllowChannel extends IBackup {
    private static final String TAG = BackupAllowChannel.class.getSimpleName();

    BackupAllowChannel(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        // The read uses the channelId argument, while restore uses the stored id from
        // getChannelId.
        return cast(getBackend().isChannelEnabled(pkg,uid,channelId));
    }

    @Override
    public void doRestore(String o7Value) {
        String channelId = getChannelId();
        // setChannelState takes a NotificationChannel rather than an id, so the channel is looked
        // up again here from the stored package, uid and channel id.
        NotificationChannel channel = getBackend().getChannel(getPkg(),getUid(),channelId);
        getBackend().setChannelState(getPkg(),getUid(),channel,deCastBool(o7Value));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
