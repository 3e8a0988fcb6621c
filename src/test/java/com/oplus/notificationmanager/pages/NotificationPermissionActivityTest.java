/*
 * Tests the page that lists the apps named in the notification_pkg_list extra, a comma-separated
 * list of package names, with one notification switch each. With two listed apps it shows a
 * select-all switch; with one it shows a tips row and hides select-all. When none of the listed
 * packages is installed, it shows an empty view and hides the list. Packages are turned off in the
 * host's notification service first, so the switches start off.
 */
package com.oplus.notificationmanager.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.NotificationPermissionActivity;
import com.oplus.notificationmanager.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationPermissionActivityTest {
    private static final String LIST = "app_notification_category";

    @After
    public void closePages() {
        Pages.closeAll();
    }

    /** One switch per package of the intent; "select all" turns them all on. */
    @Test
    public void permissionPageListsTheIntentsAppsAndSelectsAll() {
        NotificationBackend backend = NotificationBackend.getInstance();
        Host.notifications().setNotificationsEnabledForPackage(Host.CHAT, Host.CHAT_UID, false);
        Host.notifications().setNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID, false);
        // The extra joins two installed package names with a comma.
        Intent intent = new Intent(Pages.context(), NotificationPermissionActivity.class)
                .putExtra("notification_pkg_list", Host.CHAT + "," + Host.NEWS);
        PreferenceFragmentCompat screen = Pages.screen(Pages.start(NotificationPermissionActivity.class, intent));
        // Rows arrive asynchronously; a count of exactly 2 also shows no app outside the extra is
        // listed.
        Pages.waitFor("one row per app", () -> Pages.titles(screen, LIST).size() == 2);
        assertTrue(Pages.titles(screen, LIST).containsAll(java.util.List.of("Chat", "News")));
        assertFalse(screen.findPreference("empty_content").isVisible());

        SwitchPreference all = screen.findPreference("notification_enable_key");
        assertTrue(all.isVisible());
        // Select-all starts off because both listed apps are off.
        assertFalse(all.isChecked());
        all.performClick();
        // One click must enable every listed app in the backend, polled because the change is
        // applied asynchronously.
        Pages.waitFor("all apps on", () -> backend.areNotificationsEnabledForPackage(Host.CHAT, Host.CHAT_UID)
                && backend.areNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID));
        // The rows stay after select-all; enabling the apps does not remove them.
        assertEquals(2, Pages.titles(screen, LIST).size());
    }

    /** One app of the intent (not News, whose name begins another's) gets the tips row and no "select all"; none gets the empty view. */
    @Test
    public void permissionPageForOneAppAndForNone() {
        Host.notifications().setNotificationsEnabledForPackage(Host.CHAT, Host.CHAT_UID, false);
        // The second package is not installed, so only Chat gets a row.
        PreferenceFragmentCompat one = Pages.screen(Pages.start(NotificationPermissionActivity.class,
                new Intent(Pages.context(), NotificationPermissionActivity.class)
                        .putExtra("notification_pkg_list", Host.CHAT + ",com.example.newsletter")));
        Pages.waitFor("the app's row", () -> Pages.titles(one, LIST).equals(java.util.List.of("Chat")));
        // A single row brings the tips row and hides select-all.
        assertTrue(one.findPreference("one_item_tips").isVisible());
        assertFalse(one.findPreference("notification_enable_key").isVisible());
        // The first page is closed before the second opens, so only one page is active at a time.
        Pages.closeAll();

        PreferenceFragmentCompat none = Pages.screen(Pages.start(NotificationPermissionActivity.class,
                new Intent(Pages.context(), NotificationPermissionActivity.class)
                        .putExtra("notification_pkg_list", "com.example.absent")));
        // A package that is not installed yields no rows, so the empty view shows and the list
        // category is hidden.
        Pages.waitFor("the empty view", () -> none.findPreference("empty_content").isVisible());
        assertFalse(none.findPreference(LIST).isVisible());
    }
}
