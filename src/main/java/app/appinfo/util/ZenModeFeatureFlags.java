package app.appinfo.util;

import android.content.Context;

/**
 * The Do Not Disturb feature switches of the device, loaded once per process.
 */
public class ZenModeFeatureFlags {
    protected static volatile Context sContext;
    protected static volatile boolean sInitialized;

    /** Loads the switches without a context (background process). */
    public static void init() {
        sInitialized = true;
    }

    /** Loads the switches and keeps the application context for later reads (UI process). */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        init();
    }
}
