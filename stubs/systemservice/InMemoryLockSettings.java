// Stand-in for the device's lock-settings service (ILockSettings): the kind of screen lock each user has set, none at first.
package systemservice;

import com.android.internal.widget.ILockSettings;
import com.android.internal.widget.LockPatternUtils;

import java.util.HashMap;
import java.util.Map;

public class InMemoryLockSettings extends ILockSettings.Default {
    private final Map<Integer, Integer> mCredentialTypes = new HashMap<>();

    /** Sets the user's lock, e.g. LockPatternUtils.CREDENTIAL_TYPE_PATTERN; CREDENTIAL_TYPE_NONE removes it. */
    public synchronized void setCredentialType(int userId, int credentialType) {
        mCredentialTypes.put(userId, credentialType);
    }

    public synchronized void reset() {
        mCredentialTypes.clear();
    }

    @Override
    public synchronized int getCredentialType(int userId) {
        return mCredentialTypes.getOrDefault(userId, LockPatternUtils.CREDENTIAL_TYPE_NONE);
    }
}
