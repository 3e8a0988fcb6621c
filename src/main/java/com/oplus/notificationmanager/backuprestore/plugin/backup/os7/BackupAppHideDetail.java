/*
 * Saves and restores the app-level switch for hiding sensitive notification content, keyed by
 * package and uid only. The flag is stored by cast and decoded with deCastBool before it is
 * written back through the backend.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 应用：隐藏敏感通知内容
 */
class BackupAppHideDetail extends IBackup {
    private static final String TAG = BackupAppHideDetail.class.getSimpleName();

    BackupAppHideDetail(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().canAppHideDetail(pkg,uid));//获取应用的隐藏敏感内容的允许的开启情况
    }

    /**
     * Returns false; canAppHideDetail takes no channel.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setAppHideDetail(getPkg(),this.getUid(),deCastBool(o7Value));//还原设置应用隐藏敏感内容的开关
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
