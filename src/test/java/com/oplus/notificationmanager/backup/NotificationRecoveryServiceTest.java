/*
 * Checks that recovery resets notification settings to their defaults. The test moves the global
 * badge type, the small-reply and bubbles settings and two apps' hide-detail flags away from their
 * defaults, runs BackupHost.recover(), then asserts that each one is back. It runs under the
 * Background application, so Host is set up for the application's own process.
 */
package com.oplus.notificationmanager.backup;

import static com.oplus.notificationmanager.host.Host.CHAT;
import static com.oplus.notificationmanager.host.Host.CHAT_UID;
import static com.oplus.notificationmanager.host.Host.WEATHER;
import static com.oplus.notificationmanager.host.Host.WEATHER_UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentResolver;
import android.provider.Settings;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.TestNotificationManagerApplication;
import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.host.BackupHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestNotificationManagerApplication.Background.class)
public class NotificationRecoveryServiceTest {
    @Test
    public void recoveryResetsTheNotificationSettings() {
        BackupHost.drain();
        NotificationBackend backend = NotificationBackend.getInstance();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Every value set here differs from the one asserted afterwards, so a recovery that leaves
        // settings untouched fails the test.
        backend.setBadgeTypeGlobal(0);
        Settings.System.putInt(resolver, "small_reply_settings", 0);
        Settings.Global.putInt(resolver, "notification_bubbles", 0);
        backend.setAppHideDetail(CHAT, CHAT_UID, true);
        backend.setAppHideDetail(WEATHER, WEATHER_UID, true);

        BackupHost.recover();

        assertEquals(Constants.getBadgeTypeDefault(), backend.getBadgeTypeGlobal());
        // The fallback of 0 matches the value written before recovery, so this passes only if
        // recovery wrote 1 to the setting.
        assertEquals(1, Settings.System.getInt(resolver, "small_reply_settings", 0));
        assertEquals(1, Settings.Global.getInt(resolver, "notification_bubbles", 0));
        assertFalse(backend.canAppHideDetail(CHAT, CHAT_UID));
        assertFalse(backend.canAppHideDetail(WEATHER, WEATHER_UID));
    }
}
