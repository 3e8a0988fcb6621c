package com.oplus.notificationmanager;

import android.content.Context;
import android.content.Intent;

import com.oplus.notificationmanager.host.Host;

/**
 * Started by Robolectric in place of the manifest's Application: sets up the host's device
 * (Host) as soon as the Application has its context, before any provider or onCreate of the app
 * runs, in the process that the manifest gives the app's pages. Tests of the background process use
 * {@code @Config(application = TestNotificationManagerApplication.Background.class)}.
 */
public class TestNotificationManagerApplication extends NotificationManagerApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Host.setUp(this, processName());
    }

    /** Robolectric ends each test's application here. */
    @Override
    public void onTerminate() {
        super.onTerminate();
        Host.tearDown();
    }

    /** The process that the manifest declares for the launcher activity. */
    protected String processName() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(getPackageName());
        return getPackageManager().resolveActivity(launcher, 0).activityInfo.processName;
    }

    /** The app's other process, the application's own: services, providers and receivers. */
    public static class Background extends TestNotificationManagerApplication {
        @Override
        protected String processName() {
            return getApplicationInfo().processName;
        }
    }
}
