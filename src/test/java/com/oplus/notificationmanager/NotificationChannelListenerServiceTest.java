/*
 * Stores a DND bypass value for News, creates a high-importance channel for News on the host
 * service, and lets the main looper and the worker run. It then expects the provider's list of
 * created channels to include the new channel, and the channel to bypass DND. A second case calls
 * dump with the arguments "flag 1" and expects the internal debug flag to be on.
 */
package com.oplus.notificationmanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.ParceledListSlice;
import android.os.Looper;

import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.database.NotificationChannelProvider;
import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.Collections;

import app.appinfo.ZenModeBackend;

/** A channel an app creates is recorded and gets the stored DND bypass; dump sets the debug flag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class NotificationChannelListenerServiceTest {

    @Test
    public void newChannelIsRecordedAndBypassesDnd() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        // The bypass is stored before the channel exists, so a passing check shows the stored
        // value is applied to a channel created later.
        ConfigManager.getInstance().putString(ZenModeBackend.buildBypassKey(Host.NEWS, Host.NEWS_UID), "1");

        Host.notifications().createNotificationChannelsForPackage(Host.NEWS, Host.NEWS_UID, new ParceledListSlice<>(
                Collections.singletonList(new NotificationChannel("breaking", "Breaking",
                        NotificationManager.IMPORTANCE_HIGH))));
        // idleFor advances the looper clock by 20 ms, which runs posts delayed up to that long;
        // the drain then finishes any work those posts queued on the worker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        NotificationManagerApplicationTest.drainWorker();

        assertTrue(NotificationChannelProvider.getAllChannelCreated().stream()
                .anyMatch(r -> Host.NEWS.equals(r.getPkg()) && "breaking".equals(r.getChannelId())));
        assertTrue(Host.notifications().getNotificationChannelForPackage(Host.NEWS, Host.NEWS_UID, "breaking",
                null, false).canBypassDnd());
    }

    @Test
    public void dumpFlagSetsInternalDebugMode() {
        // The dump output goes to a StringWriter that is never read; only the flag's effect is
        // checked.
        new NotificationChannelListenerService().dump(new FileDescriptor(),
                new PrintWriter(new StringWriter()), new String[]{"flag", "1"});
        assertTrue(FeatureOption.DEBUG_INTERNAL);
    }
}
