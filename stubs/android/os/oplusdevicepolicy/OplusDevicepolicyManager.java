// Stand-in for the device's enterprise policy service: policy values by key, with observers told of changes.
package android.os.oplusdevicepolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OplusDevicepolicyManager {
    private static final OplusDevicepolicyManager sInstance = new OplusDevicepolicyManager();
    private final Map<String, String> mData = new HashMap<>();
    private final Map<OplusDevicePolicyObserver, String> mObservers = new HashMap<>();

    public abstract static class OplusDevicePolicyObserver {
        public abstract void onOplusDevicePolicyUpdate(String key, String value);

        public abstract void onOplusDevicePolicyUpdate(String key, List<String> list);
    }

    public static OplusDevicepolicyManager getInstance() {
        return sInstance;
    }

    public synchronized String getData(String key, int type) {
        return mData.get(key);
    }

    public boolean getBoolean(String key, int type, boolean def) {
        String value = getData(key, type);
        return value == null ? def : Boolean.parseBoolean(value);
    }

    /** Sets a policy value and tells the observers of its key. */
    public void setData(String key, String value, int type) {
        List<OplusDevicePolicyObserver> toTell = new ArrayList<>();
        synchronized (this) {
            mData.put(key, value);
            for (Map.Entry<OplusDevicePolicyObserver, String> e : mObservers.entrySet()) {
                if (key.equals(e.getValue())) {
                    toTell.add(e.getKey());
                }
            }
        }
        for (OplusDevicePolicyObserver observer : toTell) {
            observer.onOplusDevicePolicyUpdate(key, value);
        }
    }

    public synchronized void registerOplusDevicepolicyObserver(String key, OplusDevicePolicyObserver observer) {
        mObservers.put(observer, key);
    }

    public synchronized void unregisterOplusDevicePolicyObserver(OplusDevicePolicyObserver observer) {
        mObservers.remove(observer);
    }
}
