/*
 * Saves and restores one switch that the backend reads and writes without any package, uid or
 * channel, so the identifying arguments play no part in either direction. The flag travels as a
 * string through cast and deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 通道：允许应用对通知重要性进行智能调整
 */
class BackupAllowImportanceAdjustment extends IBackup {
    private static final String TAG = BackupAllowImportanceAdjustment.class.getSimpleName();

    BackupAllowImportanceAdjustment(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String channelGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, channelGroupId);
    }

    @Override
    protected  String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().allowImportanceAdjustment());//获取应用对通知进行分类设置的开启情况
    }

    /**
     * Returns false; the value read above does not depend on pkg, uid or channelId.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().allowImportanceAdjustment(deCastBool(o7Value));//还原对应用通知进行分类设置
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
