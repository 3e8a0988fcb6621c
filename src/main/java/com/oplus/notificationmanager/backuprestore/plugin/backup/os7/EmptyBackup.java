/*
 * Fallback controller for properties or channels that FactoryBackup has no backup type for. It
 * writes no XML element and restores nothing, and it only logs in debug builds, so unknown records
 * are skipped without failing the backup.
 */
package com.oplus.notificationmanager.backuprestore.plugin.backup.os7;

import android.content.Context;
import android.util.Log;

import com.oplus.notificationmanager.config.FeatureOption;

import org.xmlpull.v1.XmlSerializer;

class EmptyBackup extends IBackup {

    private static final String TAG = EmptyBackup.class.getSimpleName();

    EmptyBackup(String property, Context context, String pkg, int uid, String channel, String value2Restore, String originUser) {
        super(property, context, pkg, uid, channel, value2Restore, originUser);
    }

    @Override
    void doRestore(String value) {
        if (FeatureOption.DEBUG) Log.d(getLogTag(), getLogKey() + "restore:warning:this is default implementation");
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * 获取备份数据
     * @return 需要备份的数据
     */
    @Override
    protected String getValue2BackUp(String pkgName, int uid, String channelId) {
        if (FeatureOption.DEBUG) Log.d(getLogTag(), getLogKey() + "getValue:warning:this is default implementation");
        // Returns a single space rather than null; write2BackupFile below is overridden and never
        // calls this method.
        return " ";
    }

    @Override
    void write2BackupFile(XmlSerializer serializer) {
        if (FeatureOption.DEBUG) Log.d(getLogTag(), getLogKey() + "write:warning:this is default implementation");
    }
}
