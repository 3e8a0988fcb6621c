/*
 * Checks that the blacklist manager follows a global setting. The test writes the News package
 * into the setting, runs the main looper so the change is observed, and reads membership. Applying
 * a listing to channels happens on a worker pool, so the test polls News' offers channel until its
 * importance is user-locked. It then empties the setting and polls until importance is back to
 * default. Last, it lists the package again together with an exemption, and expects the exemption
 * to keep it out of the blacklist.
 */
package com.oplus.notificationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;
import android.provider.Settings;

import com.oplus.notificationmanager.commercialize.CommercialBlackListManager;
import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The unimportant-notification blacklist and exemptions are observed; leaving the list restores importance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class CommercialBlackListTest {

    @Test
    public void blacklistAndExemptionAreObservedAndImportanceRestored() throws Exception {
        // Waits for start-up work on the app's worker thread, so none of it lands between the
        // steps below.
        NotificationManagerApplicationTest.drainWorker();
        Application app = RuntimeEnvironment.getApplication();
        // the manager is a process-wide singleton; start it afresh for this process
        ReflectionHelpers.setStaticField(CommercialBlackListManager.class, "instance", null);
        // The static field was just cleared, so getInstance builds a new manager around this
        // test's application.
        CommercialBlackListManager manager = CommercialBlackListManager.getInstance(app);

        Settings.Global.putString(app.getContentResolver(), "unimportant_notification", Host.NEWS);
        // Idling the main looper delivers the settings change to the manager before isInBlacklist
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isInBlacklist(Host.NEWS));
        // the listing is applied on a worker pool: let it land before the list changes again
        waitFor(() -> (offers().getUserLockedFields() & NotificationChannel.USER_LOCKED_IMPORTANCE) != 0);

        // An empty string lists no packages, so News leaves the blacklist.
        Settings.Global.putString(app.getContentResolver(), "unimportant_notification", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isInBlacklist(Host.NEWS));
        waitFor(() -> offers().getImportance() == NotificationManager.IMPORTANCE_DEFAULT);

        Settings.Global.putString(app.getContentResolver(), "unimportant_notification", Host.NEWS);
        // The exemption is added before the looper runs, so the manager sees the listing and the
        // exemption in the same pass.
        CommercialBlackListManager.addExemption(Host.NEWS, app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.isInBlacklist(Host.NEWS));
    }

    private static NotificationChannel offers() {
        return Host.notifications().getNotificationChannelForPackage(Host.NEWS, Host.NEWS_UID,
                Host.NEWS_OFFERS, null, false);
    }

    /**
     * Polls every 20 ms for up to 10 seconds and fails with "timed out" after that. The deadline
     * uses nanoTime, so a wall-clock change cannot shorten or stretch it.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }
}
