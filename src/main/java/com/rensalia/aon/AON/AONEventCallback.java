/*
 * Receives sensor events; the Bundle overload defaults to logging only, so implementers need only
 * override the int form.
 */
package com.rensalia.aon.AON;

import android.os.Bundle;
import android.util.Log;

public interface AONEventCallback {
    void onAONEvent(int sensorId, int eventTye);

    default void onAONEvent(int sensorId, Bundle bundle){
        Log.d("AONEventCallback","default : not process");
    }
}
