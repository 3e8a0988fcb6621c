/*
 * Checks three receivers of the background process. Chat's notifications are turned off on the
 * host, and a default-dialer change naming Chat must turn them back on. A locale change must
 * rebuild the app-name map, read back as "News". A skin change must set the light status bar flag
 * on an activity created in day mode and clear it on one created after switching to night.
 */
package com.oplus.notificationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;

import com.oplus.comm.config.ConfigManager;
import com.oplus.notificationmanager.receiver.ThemeChangeReceiver;

import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The manifest receivers of the background process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class ReceiversTest {

    @Test
    public void newDefaultDialerGetsItsNotificationsBack() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        // Turned off directly on the host, so only the receiver can turn it back on.
        Host.notifications().setNotificationsEnabledForPackage(Host.CHAT, Host.CHAT_UID, false);

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("oplus.intent.action.telecom.DEFAULT_DIALER_CHANGED")
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, Host.CHAT));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManagerApplicationTest.drainWorker();

        assertTrue(Host.notifications().areNotificationsEnabledForPackage(Host.CHAT, Host.CHAT_UID));
    }

    @Test
    public void localeChangeRebuildsTheAppNames() throws Exception {
        NotificationManagerApplicationTest.drainWorker();
        // No new locale is set; the broadcast by itself is expected to trigger the rebuild with
        // the current names.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManagerApplicationTest.drainWorker();

        assertEquals("News", ConfigManager.getInstance().getAppUidMap().get(Host.NEWS));
    }

    @Test
    public void skinChangeRestylesTheStatusBar() {
        Intent skinChanged = new Intent("oplus.intent.action.SKIN_CHANGED");
        Activity day = Robolectric.setupActivity(Activity.class);
        // The receiver is called directly with the activity as its context, without a broadcast.
        new ThemeChangeReceiver().onReceive(day, skinChanged);
        assertTrue(lightStatusBar(day));

        // "+night" adds the night qualifier to the current ones; only activities created after
        // this use night resources.
        RuntimeEnvironment.setQualifiers("+night");
        Activity night = Robolectric.setupActivity(Activity.class);
        new ThemeChangeReceiver().onReceive(night, skinChanged);
        assertFalse(lightStatusBar(night));
    }

    /**
     * True when the decor view has the light status bar flag set.
     */
    private static boolean lightStatusBar(Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
