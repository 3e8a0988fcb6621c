// Stand-in for the AON SDK's callback with the service's name and binder.
package com.rensalia.aon.common;

import android.content.ComponentName;
import android.os.IBinder;

public interface ConnectionCallbackNew {
    void onServiceConnect(ComponentName name, IBinder service);

    void onServiceDisconnect(ComponentName name);
}
