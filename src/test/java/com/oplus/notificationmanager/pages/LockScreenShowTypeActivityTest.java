/*
 * Tests the lock-screen notification page. One category holds per-app switches and another holds
 * apps with notifications off. There are global switches for waking the screen and pulling down
 * the shade, plus a content choice whose value decides whether the app lists show. A second test
 * drives the popup listener so the list shows only apps whose lock-screen switch is off. State is
 * prepared before Pages.start, since the page loads its lists on worker threads that waitFor lets
 * run.
 */
package com.oplus.notificationmanager.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.oplus.notificationmanager.LockScreenShowTypeActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.SettingsUtil;
import com.oplus.notificationmanager.host.Host;
import com.oplus.notificationmanager.view.CommonPopupTitlePreferenceCategory;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockScreenShowTypeActivityTest {
    private static final String ON_LIST = "global_keyguard_notification_enable_list_category";
    private static final String OFF_LIST = "global_keyguard_notification_disable_list_category";

    @After
    public void closePages() {
        Pages.closeAll();
    }

    /** Per-app lock-screen switches, the disabled-apps list, and the content choice that hides the lists. */
    @Test
    public void lockScreenPageListsAppsAndStoresChoices() {
        // News is turned off so it belongs in the disabled list and not among the per-app
        // switches.
        Host.notifications().setNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID, false);
        PreferenceFragmentCompat screen = Pages.screen(Pages.start(LockScreenShowTypeActivity.class));
        Pages.waitFor("lock-screen app rows", () -> Pages.titles(screen, ON_LIST).contains("Chat"));
        // The failure message prints both categories' titles, showing where Weather landed if it
        // is missing.
        assertTrue(Pages.titles(screen, ON_LIST) + " " + Pages.titles(screen, OFF_LIST), Pages.titles(screen, ON_LIST).contains(Host.WEATHER_LABEL));
        assertFalse(Pages.titles(screen, ON_LIST).contains("News"));
        Pages.waitFor("disabled-apps list", () -> Pages.titles(screen, OFF_LIST).contains("News"));
        assertTrue(screen.findPreference(OFF_LIST).isVisible());

        Pages.row(screen, ON_LIST, "Chat").performClick();
        // One click on Chat's row leaves lock-screen display off for Chat in the backend.
        assertFalse(NotificationBackend.getInstance().canShowAppLockScreen(Host.CHAT, Host.CHAT_UID));

        SwitchPreference wake = screen.findPreference("key_notice_wake_up");
        boolean wasOn = wake.isChecked();
        wake.performClick();
        // The wake-up switch is global: one click must flip the backend value from its starting
        // state.
        assertEquals(!wasOn, NotificationBackend.getInstance().getNoticeWakeUp());

        SwitchPreference pullDown = screen.findPreference("allow_drag_down_shade");
        pullDown.performClick();
        // The pull-down switch is stored in a system setting, read back through SettingsUtil as
        // nonzero for on.
        assertEquals(pullDown.isChecked(), SettingsUtil.getSystemValue(Pages.context(),
                "oplus_customize_status_bar_enable_when_lock") != 0);

        ListPreference content = screen.findPreference("key_lock_screen_notification");
        // The content choice starts at "1", the value under which the app lists show.
        assertEquals("1", content.getValue());
        // Value "3" goes straight to the change handler; idle runs the work it queues before the
        // stored setting and the hidden lists are checked.
        content.callChangeListener("3");
        Pages.idle();
        // The default of 0 keeps a missing value from passing as 3.
        assertEquals(3, Settings.Secure.getInt(Pages.context().getContentResolver(), "keyguard_notification_visibility", 0));
        assertFalse(screen.findPreference(ON_LIST).isVisible());
        assertFalse(screen.findPreference(OFF_LIST).isVisible());

        content.callChangeListener("1");
        // Going back to "1" shows the lists again, and waitFor covers the reload of their rows.
        Pages.waitFor("lists shown again", () -> screen.findPreference(ON_LIST).isVisible()
                && Pages.titles(screen, ON_LIST).contains(Host.WEATHER_LABEL));

    }

    /** The popup's "turned off" choice lists the apps whose lock-screen switch is off, and only those. */
    @Test
    public void turnedOffChoiceListsAppsHiddenFromLockScreen() {
        // Chat's lock-screen switch is turned off in the backend before the page opens, so the
        // default list leaves Chat out.
        NotificationBackend.getInstance().setShowAppLockScreen(Host.CHAT, Host.CHAT_UID, false);
        PreferenceFragmentCompat screen = Pages.screen(Pages.start(LockScreenShowTypeActivity.class));
        Pages.waitFor("lock-screen app rows", () -> Pages.titles(screen, ON_LIST).contains("News"));
        assertFalse(Pages.titles(screen, ON_LIST).contains("Chat"));

        ((CommonPopupTitlePreferenceCategory.PopupListener) screen).onShowTurnOffList();
        // The fragment itself implements the popup listener; once onShowTurnOffList is called, the
        // enabled-list category must hold exactly Chat, with its switch off.
        Pages.waitFor("turned-off apps", () -> Pages.titles(screen, ON_LIST).equals(List.of("Chat")));
        assertFalse(((SwitchPreference) Pages.row(screen, ON_LIST, "Chat")).isChecked());
    }
}
