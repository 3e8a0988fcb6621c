package intent;

import android.content.Intent;
import android.util.Log;

/**
 * Reads intent extras without failing on a null intent or on extras that cannot be unparcelled.
 */
public class IntentUtils {
    private static final String TAG = "IntentUtils";

    public static boolean getBooleanExtra(Intent intent, String name, boolean defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getBooleanExtra(name, defaultValue);
        } catch (RuntimeException e) {
            Log.w(TAG, "getBooleanExtra failed: " + e.getMessage());
            return defaultValue;
        }
    }
}
