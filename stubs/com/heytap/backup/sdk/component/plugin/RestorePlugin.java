// Stand-in for the backup app's SDK restore plug-in base: lifecycle calls from the backup app, and the backed-up file it hands over to read.
package com.heytap.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.heytap.backup.sdk.common.host.BREngineConfig;
import com.heytap.backup.sdk.component.BRPluginHandler;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

public abstract class RestorePlugin {
    public void onCreate(Context context, BRPluginHandler handler, BREngineConfig config) {
    }

    public abstract Bundle onPreview(Bundle bundle);

    public abstract Bundle onPrepare(Bundle bundle);

    public abstract void onRestore(Bundle bundle);

    public abstract void onPause(Bundle bundle);

    public abstract void onCancel(Bundle bundle);

    public abstract void onContinue(Bundle bundle);

    public abstract Bundle onDestroy(Bundle bundle);

    /** Opens the file at path for reading; null if it can't. */
    public FileDescriptor getFileDescriptor(String path) {
        try {
            return new FileInputStream(path).getFD();
        } catch (IOException e) {
            Log.w("RestorePlugin", "getFileDescriptor: " + path + ": " + e);
            return null;
        }
    }
}
