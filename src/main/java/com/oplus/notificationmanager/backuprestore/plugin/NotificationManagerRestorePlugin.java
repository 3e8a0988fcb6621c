/*
 * Connects notification-manager restore to the host backup framework, mirroring the backup plugin.
 * onCreate keeps the engine config, and onRestore builds the same relative file path under the
 * restore root and runs ControllerRestore on it synchronously. onDestroy returns the result
 * bundle. onCancel sets a flag that prevents a later onRestore from running and marks the result
 * as cancelled, but it does not stop a restore already under way.
 */
package com.oplus.notificationmanager.backuprestore.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.heytap.backup.sdk.common.host.BREngineConfig;
import com.heytap.backup.sdk.component.BRPluginHandler;
import com.heytap.backup.sdk.component.plugin.RestorePlugin;
import com.heytap.backup.sdk.host.listener.ProgressHelper;

import java.io.File;
import java.io.FileDescriptor;

public class NotificationManagerRestorePlugin extends RestorePlugin {
    private static final String TAG = NotificationManagerRestorePlugin.class.getSimpleName();

    private BREngineConfig mRestoreConfig;
    /**
     * Set to true in onCancel and never cleared, so a cancelled instance never restores.
     */
    private boolean mIsCancel;

    @Override
    public void onCreate(Context context, BRPluginHandler brPluginHandler,
                         BREngineConfig brEngineConfig) {
        super.onCreate(context, brPluginHandler, brEngineConfig);
        mRestoreConfig = brEngineConfig;

        Log.d(TAG, "onCreate:" + brEngineConfig);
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
    public void onRestore(Bundle bundle) {
        Log.d(TAG, "onRestore:mIsCancel=" + mIsCancel);
        if (!mIsCancel) {
            // A null descriptor is still passed on; ControllerRestore then fails inside its own
            // try block and only logs the error.
            new ControllerRestore(getFileDescriptor()).restore();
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
        // The counts are fixed at one whether the run completed or was cancelled.
        ProgressHelper.putMaxCount(resultBundle, BackupRestoreUtil.MAX_COUNT_DEFAULT);
        ProgressHelper.putCompletedCount(resultBundle, BackupRestoreUtil.COMPLETE_COUNT_DEFAUT);
        return resultBundle;
    }

    /**
     * Must match the backup plugin's path so the restore reads the file the backup wrote:
     * R/Setting/NotificationManager/notificationmanager_backup.xml for restore root R.
     */
    private FileDescriptor getFileDescriptor() {
        if (mRestoreConfig == null) {
            Log.d(TAG, "mRestoreConfig is null");
            return null;
        }
        String restoreFilePath = mRestoreConfig.getRestoreRootPath()
                + File.separator + BackupRestoreUtil.BACKUP_FOLDER
                + File.separator + BackupRestoreUtil.BACKUP_FOLDER_Notification
                + File.separator + BackupRestoreUtil.BACKUP_XML;
        // Delegates to the inherited String overload to open the descriptor.
        return getFileDescriptor(restoreFilePath);
    }
}
