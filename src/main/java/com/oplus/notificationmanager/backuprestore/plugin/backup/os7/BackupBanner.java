/*
 * Saves and restores the banner setting of one channel as a boolean, converted with cast and
 * deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 通道：横幅通知设置
 */
class BackupBanner extends IBackup {
    private static final String TAG = BackupBanner.class.getSimpleName();

    BackupBanner(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        // The channelId argument is ignored; the channel comes from getChannel, the same source
        // doRestore uses.
        return cast(getBackend().canShowChannelBanner(pkg,uid,getChannel()));
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setShowChannelBanner(getPkg(),getUid(),getChannel(),deCastBool(o7Value));
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
