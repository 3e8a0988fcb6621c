// Stand-in for the backup app's SDK configuration of one run: the folders it backs up into and restores from.
package com.heytap.backup.sdk.common.host;

public class BREngineConfig {
    private final String mBackupRootPath;
    private final String mRestoreRootPath;

    public BREngineConfig(String backupRootPath, String restoreRootPath) {
        mBackupRootPath = backupRootPath;
        mRestoreRootPath = restoreRootPath;
    }

    public String getBackupRootPath() {
        return mBackupRootPath;
    }

    public String getRestoreRootPath() {
        return mRestoreRootPath;
    }
}
