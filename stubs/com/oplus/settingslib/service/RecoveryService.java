// Stand-in for the device's settings-recovery service base: started when the user resets settings, it runs the app's recovery and stops.
package com.oplus.settingslib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class RecoveryService extends Service {
    public abstract boolean doRecoveryOperation(Context context);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean done = doRecoveryOperation(this);
        Log.d("RecoveryService", "doRecoveryOperation: " + done);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
