/*
 * Saves and restores the desktop icon badge option for a package and uid. The option is an int,
 * written as a string by cast and decoded with deCastInt before setBadgeOptionForPackage applies
 * it.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * 应用：应用图标角标
 */
class BackupBadgeOption extends IBackup {
    private static final String TAG = BackupBadgeOption.class.getSimpleName();

    BackupBadgeOption(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected  String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().getBadgeOptionForPackage(pkg,uid));//获取应用的角标的开启情况
    }

    /**
     * Returns false; the badge option is read with only pkg and uid.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setBadgeOptionForPackage(getPkg(),getUid(),deCastInt(o7Value));//还原角标的设置
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
