// Stand-in for the device's lock settings service ("lock_settings"): the credential type of each user's screen lock.
package lockscreen;

import com.android.internal.widget.ILockSettings;
import com.android.internal.widget.LockPatternUtils;

import java.util.HashMap;
import java.util.Map;

public class HostLockSettings extends ILockSettings.Default {
    private final Map<Integer, Integer> mCredentialTypes = new HashMap<>();

    /** No user has a screen lock. */
    public synchronized void reset() {
        mCredentialTypes.clear();
    }

    /** Gives the user a PIN lock, or takes it away. */
    public synchronized void setPin(int userId, boolean pin) {
        mCredentialTypes.put(userId, pin ? LockPatternUtils.CREDENTIAL_TYPE_PIN : LockPatternUtils.CREDENTIAL_TYPE_NONE);
    }

    @Override
    public synchronized int getCredentialType(int userId) {
        return mCredentialTypes.getOrDefault(userId, LockPatternUtils.CREDENTIAL_TYPE_NONE);
    }
}
