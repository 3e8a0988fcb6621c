/*
 * Drives the banner settings page through Pages. The tests start the page and wait for its worker
 * threads to fill the enabled-apps and disabled-apps categories. They then click rows and check
 * that NotificationBackend follows each change. App state is set in the host's notification
 * service before the page opens, because Pages.start copies that state for the sample apps into
 * the backend's cache.
 */
package com.oplus.notificationmanager.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.BannerShowTypeActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerShowTypeActivityTest {
    /**
     * Preference keys of the category of per-app banner switches and of the category of apps whose
     * notifications are off.
     */
    private static final String ON_LIST = "banner_notification_enable_list_category";
    private static final String OFF_LIST = "banner_notification_disable_list_category";

    @After
    public void closePages() {
        Pages.closeAll();
    }

    /** The two global switches, per-app banner switches and the disabled-apps list. */
    @Test
    public void bannerPageListsAppsAndStoresChoices() {
        // Weather is turned off before the page opens, so it belongs in the disabled-apps list
        // rather than among the banner switches.
        Host.notifications().setNotificationsEnabledForPackage(Host.WEATHER, Host.WEATHER_UID, false);
        NotificationBackend backend = NotificationBackend.getInstance();
        PreferenceFragmentCompat screen = Pages.screen(Pages.start(BannerShowTypeActivity.class));
        // Both lists fill asynchronously, so waitFor polls until the rows appear instead of
        // asserting right after start.
        Pages.waitFor("banner app rows", () -> Pages.titles(screen, ON_LIST).contains("News"));
        Pages.waitFor("disabled-apps list", () -> Pages.titles(screen, OFF_LIST).contains(Host.WEATHER_LABEL));

        SwitchPreference news = (SwitchPreference) Pages.row(screen, ON_LIST, "News");
        // The switch must start equal to the backend value and the backend must follow it after
        // one click, so the row both reads and writes the same per-app setting.
        assertEquals(backend.canShowAppBanner(Host.NEWS, Host.NEWS_UID), news.isChecked());
        news.performClick();
        assertEquals(news.isChecked(), backend.canShowAppBanner(Host.NEWS, Host.NEWS_UID));

        SwitchPreference fullScreen = screen.findPreference("key_full_screen_simple_banner_switch");
        boolean wasOn = backend.getFullscreenBannerSwitchState();
        assertEquals(wasOn, fullScreen.isChecked());
        // The full-screen switch is global: one click must flip the backend state from whatever it
        // started as.
        fullScreen.performClick();
        assertEquals(!wasOn, backend.getFullscreenBannerSwitchState());

        // the host is an export build, which has no floating-window reply
        assertFalse(screen.findPreference("key_reply_in_floating_window").isVisible());
        // A disabled app gets no banner switch in the enabled list.
        assertFalse(Pages.titles(screen, ON_LIST).contains(Host.WEATHER_LABEL));
    }

    /** An app turned off on its own page, while this page stays open, moves to the disabled-apps list. */
    @Test
    public void appTurnedOffElsewhereMovesToDisabledList() {
        PreferenceFragmentCompat screen = Pages.screen(Pages.start(BannerShowTypeActivity.class));
        Pages.waitFor("banner app rows", () -> Pages.titles(screen, ON_LIST).contains("News"));

        // News is turned off in three places: the notification service, the backend's cached
        // permission, and the change notification sent while the page stays open.
        Host.notifications().setNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID, false);
        NotificationBackend.getInstance().updateAppPermissionLocally(Host.NEWS, Host.NEWS_UID, false);
        AppModificationReceiver.notifyAppNotificationPermissionChanged(Pages.context(), Host.NEWS, Host.NEWS_UID, false);
        // The page must both add News to the disabled list and drop it from the banner list. The
        // move is not immediate, so waitFor keeps polling.
        Pages.waitFor("News among the disabled apps", () -> Pages.titles(screen, OFF_LIST).contains("News")
                && !Pages.titles(screen, ON_LIST).contains("News"));
    }
}
