/*
 * Saves and restores the global switch for showing a banner on leaving fullscreen mode. The
 * backend reads and writes it with no package, uid or channel, and the flag goes through cast and
 * deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 设置：退出全屏模式时弹出横幅通知
 */
class BackupFullscreenSimpleBanner extends IBackup {
    private static final String TAG = BackupFullscreenSimpleBanner.class.getSimpleName();

    BackupFullscreenSimpleBanner(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().getFullscreenBannerSwitchState());//获取退出全屏模式时弹出横幅通知
    }

    /**
     * Returns false; the switch is global.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setFullscreenBannerSwitchState(deCastBool(o7Value));//还原退出全屏模式时弹出横幅通知
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
