/*
 * Saves and restores one per-package flag, read with hasUserDemotedInvalidMsgApp and written with
 * setInvalidMsgAppDemoted. It is the only public class with a public constructor in this set; the
 * flag goes through cast and deCastBool.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;

public class BackupConversationSection extends IBackup {
    private static final String TAG = BackupConversationSection.class.getSimpleName();

    public BackupConversationSection(String pkg, Context context, String channelId, int uid, String channelName, String channelDesc, String chnGroupId) {
        super(pkg, context, channelId, uid, channelName, channelDesc, chnGroupId);
    }

    @Override
    protected String getValue2BackUp(String pkg,int uid,String channelId) {
        return cast(getBackend().hasUserDemotedInvalidMsgApp(pkg,uid));//获取对会话区域重要性的设置
    }

    /**
     * Returns false; the flag is keyed by pkg and uid only.
     */
    @Override
    protected boolean isPropertyOfChannel() {
        return false;
    }

    @Override
    public void doRestore(String o7Value) {
        getBackend().setInvalidMsgAppDemoted(getPkg(),getUid(),deCastBool(o7Value));//还原对会话区域重要性的设置
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
