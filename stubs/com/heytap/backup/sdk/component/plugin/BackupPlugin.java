// Stand-in for the backup app's SDK backup plug-in base: lifecycle calls from the backup app, and the file it hands over to write.
package com.heytap.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.heytap.backup.sdk.common.host.BREngineConfig;
import com.heytap.backup.sdk.component.BRPluginHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BackupPlugin {
    public void onCreate(Context context, BRPluginHandler handler, BREngineConfig config) {
    }

    public abstract Bundle onPreview(Bundle bundle);

    public abstract Bundle onPrepare(Bundle bundle);

    public abstract void onBackup(Bundle bundle);

    public abstract void onPause(Bundle bundle);

    public abstract void onCancel(Bundle bundle);

    public abstract void onContinue(Bundle bundle);

    public abstract Bundle onDestroy(Bundle bundle);

    /** Opens the file at path for writing, emptied and with its folders made; null if it can't. */
    public FileDescriptor getFileDescriptor(String path) {
        try {
            File file = new File(path);
            file.getParentFile().mkdirs();
            return new FileOutputStream(file).getFD();
        } catch (IOException e) {
            Log.w("BackupPlugin", "getFileDescriptor: " + path + ": " + e);
            return null;
        }
    }
}
