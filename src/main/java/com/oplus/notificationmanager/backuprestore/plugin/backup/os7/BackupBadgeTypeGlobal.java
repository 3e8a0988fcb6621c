/*
 * Saves and restores the global desktop badge type, an int that the backend reads and writes
 * without package, uid or channel. The value is stored through cast and decoded with deCastInt.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

/**
 * global：桌面角标类型
 */
class BackupBadgeTypeGlobal extends IBackup {
    private static final String TAG = BackupBadgeTypeGlobal.class.getSimpleName();

    BackupBadgeTypeGlobal(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return  cast(getBackend().getBadgeTypeGlobal());//获取桌面角标类型
    }

    /**
     * Returns false; pkg, uid and channelId are all ignored by the read above.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setBadgeTypeGlobal(deCastInt(o7Value));//还原桌面角标类型
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
