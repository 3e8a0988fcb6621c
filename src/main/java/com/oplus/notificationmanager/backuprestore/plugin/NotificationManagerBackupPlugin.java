/*
 * Connects notification-manager backup to the host backup framework. onCreate keeps the engine
 * config, onBackup has ControllerBackup write the settings to a fixed XML file under the backup
 * root, and onDestroy returns the result bundle. onCancel only sets a flag: an onBackup call that
 * comes after it writes nothing, and the result is reported as cancelled. Preview, prepare, pause
 * and continue do nothing.
 */
package com.oplus.notificationmanager.backuprestore.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.heytap.backup.sdk.common.host.BREngineConfig;
import com.heytap.backup.sdk.component.BRPluginHandler;
import com.heytap.backup.sdk.component.plugin.BackupPlugin;
import com.heytap.backup.sdk.host.listener.ProgressHelper;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;

import java.io.File;
import java.io.FileDescriptor;

public class NotificationManagerBackupPlugin extends BackupPlugin {
    private BREngineConfig mBackupConfig;
    /**
     * Only ever set to true and never cleared, so after one cancel this instance performs no
     * backup.
     */
    private boolean mIsCancel;
    private static final String TAG = NotificationManagerBackupPlugin.class.getSimpleName();

    @Override
    public void onCreate(Context context, BRPluginHandler brPluginHandler,
                         BREngineConfig brEngineConfig) {
        super.onCreate(context, brPluginHandler, brEngineConfig);

        mBackupConfig = brEngineConfig;

        Log.d(TAG, "onCreate");
    }

    @Override
    public Bundle onPreview(Bundle bundle) {
        return null;
    }

    @Override
    public Bundle onPrepare(Bundle bundle) {
        return null;
    }

    @Override
    public void onBackup(Bundle bundle) {
        Log.d(TAG, "onBackup:mIsCancel=" + mIsCancel);
        if (!mIsCancel) {
            // The backup runs in this callback's thread, and onDestroy later reports completion
            // whether or not it wrote anything.
            new ControllerBackup(getFileDescriptor()).backup();
        }
    }

    @Override
    public void onPause(Bundle bundle) {

    }

    @Override
    public void onCancel(Bundle bundle) {
        Log.d(TAG, "onCancel");
        mIsCancel = true;
    }

    @Override
    public void onContinue(Bundle bundle) {

    }

    @Override
    public Bundle onDestroy(Bundle bundle) {
        Log.d(TAG, "onDestroy() ");
        Bundle resultBundle = new Bundle();
        // 3: cancelled, 1: completed
        ProgressHelper.putBRResult(resultBundle, mIsCancel ? 3 : 1);
        // The counts are the same fixed constants whether the run completed or was cancelled.
        ProgressHelper.putMaxCount(resultBundle, BackupRestoreUtil.MAX_COUNT_DEFAULT);
        ProgressHelper.putCompletedCount(resultBundle, BackupRestoreUtil.COMPLETE_COUNT_DEFAUT);
        return resultBundle;
    }

    /**
     * Builds the file path under the backup root; for root R with "/" as the separator it is
     * R/Setting/NotificationManager/notificationmanager_backup.xml. Returns null when onCreate has
     * not stored a config.
     */
    private FileDescriptor getFileDescriptor() {
        if (mBackupConfig == null) {
            Log.d(TAG, "mBackupConfig is null");
            return null;
        }
        String backupFilePath = mBackupConfig.getBackupRootPath()
                + File.separator + BackupRestoreUtil.BACKUP_FOLDER
                + File.separator + BackupRestoreUtil.BACKUP_FOLDER_Notification
                + File.separator + BackupRestoreUtil.BACKUP_XML;
        // Hands the path to the inherited String overload, which turns it into the descriptor
        // given to ControllerBackup.
        return getFileDescriptor(backupFilePath);
    }
}
