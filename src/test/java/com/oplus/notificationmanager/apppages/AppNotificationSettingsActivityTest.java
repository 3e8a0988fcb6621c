package com.oplus.notificationmanager.apppages;

import static com.oplus.notificationmanager.apppages.AppPages.appIntent;
import static com.oplus.notificationmanager.apppages.AppPages.screen;
import static com.oplus.notificationmanager.apppages.AppPages.start;
import static com.oplus.notificationmanager.apppages.AppPages.titles;
import static com.oplus.notificationmanager.apppages.AppPages.toggle;
import static com.oplus.notificationmanager.host.Host.CHAT;
import static com.oplus.notificationmanager.host.Host.CHAT_UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;

import com.oplus.notificationmanager.AppNotificationSettingsActivity;
import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: the app page of an app with channels in two groups and a conversation. */
@RunWith(RobolectricTestRunner.class)
public class AppNotificationSettingsActivityTest {

    @Test
    public void appPageShowsSwitchAndChannelsAndTurnsTheAppOff() {
        AppNotificationSettingsActivity activity = start(AppNotificationSettingsActivity.class,
                appIntent(CHAT, CHAT_UID, "Chat", false));
        PreferenceFragmentCompat page = screen(activity);
        TwoStatePreference appSwitch = page.findPreference("notification_enable_key");
        assertTrue(appSwitch.isChecked());
        PreferenceGroup channels = page.findPreference("channel_category");
        // each group with its channels
        assertEquals(List.of("Calls", "Calls", "Chats", "Messages"), titles(channels));
        assertEquals(List.of("Alice"), titles(page.findPreference("conversations")));

        toggle(appSwitch, false);
        assertFalse(Host.notifications().areNotificationsEnabledForPackage(CHAT, CHAT_UID));
        assertFalse(channels.isVisible());
    }
}
