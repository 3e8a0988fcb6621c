package com.oplus.notificationmanager;

import com.oplus.notificationmanager.host.Host;

/**
 * Started by Robolectric in place of the manifest's Application: sets up the host's device
 * (Host) before the app starts, in the process of the app's pages. Tests of the background
 * process use {@code @Config(application = TestNotificationManagerApplication.Background.class)}.
 */
public class TestNotificationManagerApplication extends NotificationManagerApplication {
    @Override
    public void onCreate() {
        Host.setUp(this, processName());
        super.onCreate();
    }

    protected String processName() {
        return Host.PROCESS_UI;
    }

    /** The app's other process: services, providers and receivers. */
    public static class Background extends TestNotificationManagerApplication {
        @Override
        protected String processName() {
            return Host.PROCESS_BACKGROUND;
        }
    }
}
