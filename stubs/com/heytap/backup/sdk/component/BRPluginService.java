// Stand-in for the backup app's SDK service base: the component the backup app binds; its plug-ins are created and driven by the backup app itself.
package com.heytap.backup.sdk.component;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BRPluginService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
