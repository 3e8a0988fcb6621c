// Stand-in for the device's notification-service extension: the per-app badge option it keeps.
package android.app;

import android.os.RemoteException;

import store.BypassDndStore;

public class OplusNotificationManager {

    /** The app's badge option (0 = no badge); 2 when none is stored. */
    public int getBadgeOption(String pkg, int uid) throws RemoteException {
        return BypassDndStore.getInstance().getBadgeOption(pkg, uid, 2);
    }
}
