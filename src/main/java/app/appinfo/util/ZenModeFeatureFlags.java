package app.appinfo.util;

import android.content.Context;

import com.oplus.notificationmanager.NotificationManagerApplication;

/**
 * The Do Not Disturb feature switches of the device, loaded once per process.
 */
public class ZenModeFeatureFlags {
    protected static volatile Context sContext;
    protected static volatile boolean sInitialized;

    /** Loads the switches without a context (background process): the application's is read. */
    public static void init() {
        sInitialized = true;
    }

    /** Loads the switches and keeps the application context for later reads (UI process). */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        init();
    }

    /** Repeat callers cannot be set on this device. */
    public static boolean isRestricted() {
        return hasFeature("oplus.software.zen_mode.repeat_callers_restricted");
    }

    /** The device has a curved display whose edge can show a DND label. */
    public static boolean isSupported() {
        return hasFeature("oplus.software.display.curved_display_label");
    }

    /** The repeat-callers switch of the DND page is left out of the settings search. */
    public static boolean isRepeatCallersEnabled() {
        return hasFeature("oplus.software.zen_mode.repeat_callers_search_hidden");
    }

    private static boolean hasFeature(String feature) {
        Context context = sContext != null ? sContext : NotificationManagerApplication.getAppContext();
        return context.getPackageManager().hasSystemFeature(feature);
    }
}
