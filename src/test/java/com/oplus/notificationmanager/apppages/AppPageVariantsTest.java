/*
 * Opens AppNotificationSettingsActivity for different kinds of app and checks which fragment class
 * lands in its container, which rows it shows and where its switches write. The compat app's page
 * writes vibration, banner and badge to its single miscellaneous channel in the notification
 * service. Small apps are sent with uid -1 and the small_app flag, and the page they get depends
 * on the engine addSmallApp sets up; their switches write to InstantAppSettingsProvider. A channel
 * the app does not have, or a small app that was never added, yields PreferenceFragmentEmpty.
 */
package com.oplus.notificationmanager.apppages;

import static com.oplus.notificationmanager.apppages.AppPages.appIntent;
import static com.oplus.notificationmanager.apppages.AppPages.channelIntent;
import static com.oplus.notificationmanager.apppages.AppPages.context;
import static com.oplus.notificationmanager.apppages.AppPages.screen;
import static com.oplus.notificationmanager.apppages.AppPages.start;
import static com.oplus.notificationmanager.apppages.AppPages.tap;
import static com.oplus.notificationmanager.apppages.AppPages.titles;
import static com.oplus.notificationmanager.apppages.AppPages.toggle;
import static com.oplus.notificationmanager.host.AppPagesHost.COMPAT;
import static com.oplus.notificationmanager.host.AppPagesHost.COMPAT_UID;
import static com.oplus.notificationmanager.host.AppPagesHost.SMALL_APP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.preference.PreferenceFragmentCompat;

import com.oplus.notificationmanager.AppNotificationSettingsActivity;
import com.oplus.notificationmanager.ChannelNotificationSettingsActivity;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.fragments.PreferenceFragmentEmpty;
import com.oplus.notificationmanager.fragments.app.AppNotificationSettingsFragmentCompat;
import com.oplus.notificationmanager.fragments.app.AppNotificationSettingsFragmentSmallAppNew;
import com.oplus.notificationmanager.fragments.app.AppNotificationSettingsFragmentSmallAppOld;
import com.oplus.notificationmanager.host.AppPagesHost;
import com.oplus.notificationmanager.host.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import instantapp.InstantAppSettingsProvider;

/** The app page's variants: a compat app, small apps of a new and an old engine, and a page about nothing. */
@RunWith(RobolectricTestRunner.class)
public class AppPageVariantsTest {

    /**
     * Re-reads the compat app's one channel from the service on each call, so checks see what the
     * page wrote.
     */
    private static NotificationChannel other() {
        return Host.notifications().getNotificationChannelForPackage(COMPAT, COMPAT_UID, "miscellaneous", null, false);
    }

    @Test
    public void compatAppGetsItsOwnPage() {
        AppPagesHost.installCompatApp(context());
        PreferenceFragmentCompat page = screen(start(AppNotificationSettingsActivity.class,
                appIntent(COMPAT, COMPAT_UID, "Old Timer", false)));
        assertTrue(page instanceof AppNotificationSettingsFragmentCompat);
        // The vibrate switch on this app page writes to the channel, which is read back through
        // other().
        toggle(page.findPreference("notification_vibrate_enable_key"), true);
        assertTrue(other().shouldVibrate());
        // its lock screen, badge and banner boxes are its one channel's
        tap(page, "lock_badge_banner_enable", R.id.cb_banner);
        // The banner box is checked through the channel's importance, which is expected at
        // IMPORTANCE_HIGH after one tap.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, other().getImportance());
        tap(page, "lock_badge_banner_enable", R.id.cb_circle_badge);
        // A second box on the same row writes the channel's badge flag, and one tap leaves it off.
        assertFalse(other().canShowBadge());
    }

    @Test
    public void smallAppOfNewEngineHasFiveRows() {
        // Judged by the fragment class each test expects, false here yields the new-engine page
        // and true below the old-engine one.
        AppPagesHost.addSmallApp(false);
        PreferenceFragmentCompat page = screen(start(AppNotificationSettingsActivity.class,
                appIntent(SMALL_APP, -1, "Quick Game", true)));
        assertTrue(page instanceof AppNotificationSettingsFragmentSmallAppNew);
        // titles keeps only visible rows, nested ones included, so this fixes both the order and
        // the count of rows.
        assertEquals(List.of("Allow notifications", "Show icon in status bar", "Show on lock screen",
                "Show as banner", "App icon badge"), titles(page.getPreferenceScreen()));
        toggle(page.findPreference("banner"), false);
        // The banner switch writes 0 under the key banner in the provider for this small app.
        assertEquals(0, (int) InstantAppSettingsProvider.get(SMALL_APP, "banner"));
    }

    @Test
    public void smallAppOfOldEngineHasThreeRows() {
        AppPagesHost.addSmallApp(true);
        PreferenceFragmentCompat page = screen(start(AppNotificationSettingsActivity.class,
                appIntent(SMALL_APP, -1, "Quick Game", true)));
        assertTrue(page instanceof AppNotificationSettingsFragmentSmallAppOld);
        assertEquals(List.of("Allow notifications", "Show on lock screen", "Show as banner"),
                titles(page.getPreferenceScreen()));
        // The old engine's master switch writes 0 under notify and not under a key of its own
        // name.
        toggle(page.findPreference("notification_enable_key"), false);
        assertEquals(0, (int) InstantAppSettingsProvider.get(SMALL_APP, "notify"));
        // With notifications off, the banner row still exists but is hidden. findPreference must
        // not return null here or the check would throw.
        assertFalse(page.findPreference("banner").isVisible());
    }

    @Test
    public void goneChannelAndUnknownAppGetAnEmptyPage() {
        // NEWS has no channel with the id gone, so the channel page falls back to the empty
        // fragment.
        assertTrue(screen(start(ChannelNotificationSettingsActivity.class, channelIntent(
                ChannelNotificationSettingsActivity.class, Host.NEWS, Host.NEWS_UID, "gone", null)))
                instanceof PreferenceFragmentEmpty);
        // No small app was added in this test, so the small-app intent names nothing known and
        // gets the empty fragment too.
        assertTrue(screen(start(AppNotificationSettingsActivity.class,
                appIntent(SMALL_APP, -1, "Quick Game", true))) instanceof PreferenceFragmentEmpty);
    }
}
