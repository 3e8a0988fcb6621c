package app.appinfo.util;

import android.content.Context;

import com.oplus.notificationmanager.NotificationManagerApplication;

/**
 * The Do Not Disturb feature switches of the device, read from the package manager when asked.
 */
public class ZenModeFeatureFlags {
    private static volatile Context sContext;

    /** Background process: the application's context is read when a switch is asked for. */
    public static void init() {
    }

    /** UI process: keeps the application context for later reads. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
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
