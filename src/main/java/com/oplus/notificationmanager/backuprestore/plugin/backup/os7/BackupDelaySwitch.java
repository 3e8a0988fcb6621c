/*
 * Saves and restores the global delay switch, which the backend reads and writes with no package,
 * uid or channel. The switch state is stored as a string by cast and decoded with deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 设置:延迟开关
 */
class BackupDelaySwitch extends IBackup {
    private static final String TAG = BackupDelaySwitch.class.getSimpleName();

    BackupDelaySwitch(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().getDelaySwitchState());//获取延迟开关的开启情况
    }

    /**
     * Returns false; getDelaySwitchState ignores pkg, uid and channelId.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setDelaySwitchState(deCastBool(o7Value));//还原延迟开关的设置
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
