/*
 * Starts the app under the default application and checks three things: every manifest activity
 * runs in the UI process, the immersive theme is on, and turning News off through the backend is
 * seen by both the host service and the backend. Under the background application, it checks that
 * the startup loads config list version 1 and writes the first start-up key. drainWorker is the
 * shared wait that the other test classes call before checking work done on the worker thread.
 */
package com.oplus.notificationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.host.Host;
import com.oplus.notificationmanager.property.configlist.ConfigListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import theme.ThemeHelper;

/** The app starts in both processes that the manifest gives it, and its backend answers from the notification service. */
@RunWith(RobolectricTestRunner.class)
public class NotificationManagerApplicationTest {

    /** Waits for the app's worker thread, twice, so that work it posts to itself is done too. */
    public static void drainWorker() throws InterruptedException {
        // Each round posts a countdown behind whatever is already queued. The second round also
        // waits for tasks that the first round's tasks queued. A task queued during the second
        // round is not waited for.
        for (int i = 0; i < 2; i++) {
            CountDownLatch latch = new CountDownLatch(1);
            HandlerThreadTool.getInstance().post(latch::countDown);
            // The 20-second limit turns a stuck worker into a failed assertion instead of a hang.
            assertTrue(latch.await(20, TimeUnit.SECONDS));
        }
    }

    @Test
    public void uiProcessStartsAndBackendAnswers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The activity's name is the failure message, so a mismatch names the activity in the
        // wrong process.
        for (ActivityInfo page : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            assertEquals(page.name, NotificationManagerApplication.PROCESS_NAME_UI, page.processName);
        }
        assertTrue(ThemeHelper.isImmersiveTheme());
        NotificationBackend backend = NotificationBackend.getInstance();
        assertTrue(backend.areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
        backend.setNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID, false, "test", "start");
        // The host service is read first and then the backend's own query, so a stale value in
        // either one fails.
        assertFalse(Host.notifications().areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
        assertFalse(backend.areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
    }

    @Test
    @Config(application = TestNotificationManagerApplication.Background.class)
    public void backgroundProcessStartsAndLoadsConfigList() throws Exception {
        drainWorker();
        assertEquals(1, ConfigListManager.getInstance().getNotificationChannelConfig().getVersion());
        assertNotNull(ConfigManager.getInstance().getString("key_first_start_up", null));
    }
}
