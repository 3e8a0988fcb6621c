// Stand-in for the device's dual-SIM telephony manager: asks the platform TelephonyManager whether a card sits in a slot.
package android.telephony;

import android.content.Context;

public class OplusOSTelephonyManager {
    private final TelephonyManager mTelephonyManager;

    private OplusOSTelephonyManager(Context context) {
        mTelephonyManager = context.getSystemService(TelephonyManager.class);
    }

    public static OplusOSTelephonyManager getDefault(Context context) {
        return new OplusOSTelephonyManager(context);
    }

    public boolean hasIccCardGemini(int slot) {
        int state = mTelephonyManager.getSimState(slot);
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
