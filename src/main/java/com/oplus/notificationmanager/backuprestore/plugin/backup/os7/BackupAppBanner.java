/*
 * Saves and restores the app-level banner permission for a package and uid; the channel id is not
 * used. The flag is written with cast and read back with deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 应用：允许横幅通知
 */
class BackupAppBanner extends IBackup {
    private static final String TAG = BackupAppBanner.class.getSimpleName();

    BackupAppBanner(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected  String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().canShowAppBanner(pkg,uid));//获取应用的横幅允许的开启情况
    }

    /**
     * Returns false; canShowAppBanner is read with only pkg and uid.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setAppBanner(getPkg(),this.getUid(),deCastBool(o7Value));//还原设置横幅允许的开关
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
