/*
 * Exercises the badge settings page, whose per-app rows change kind with the global badge type: a
 * list of choices per app, a switch per app, or no rows at all. A helper opens the global type's
 * selection sheet and taps a choice by position, as a user would. The test reads every stored
 * value back through NotificationBackend or Settings.Secure.
 */
package com.oplus.notificationmanager.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.notificationmanager.GlobalBadgeSettingsActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GlobalBadgeSettingsActivityTest {
    private static final String ON_LIST = "global_badge_settings_app_category";
    private static final String OFF_LIST = "global_badge_settings_disable_app_category";

    @After
    public void closePages() {
        Pages.closeAll();
    }

    /** Opens the badge-type sheet from the row and taps a choice, as the user does. */
    private static void chooseInSheet(ListPreference global, int position) {
        // Clicking the row opens a dialog; idle lets it show before it is fetched as the latest
        // dialog.
        global.performClick();
        Pages.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView choices = sheet.findViewById(R.id.select_dialog_listview);
        // A RecyclerView creates no child rows until it is measured and laid out; 1080 wide and at
        // most 1920 tall leaves room for every choice.
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 1080, 1920);
        // The sheet must offer exactly four choices, so valid positions run from 0 to 3.
        assertEquals(4, choices.getChildCount());
        choices.getChildAt(position).performClick();
        Pages.idle();
        // Tapping a choice must also close the sheet.
        assertFalse(sheet.isShowing());
    }

    /** The per-app rows follow the global badge type (type list, switch, none); each stores the app's option. */
    @Test
    public void badgePageFollowsGlobalType() {
        // News is turned off first so it shows up in the disabled-apps list.
        Host.notifications().setNotificationsEnabledForPackage(Host.NEWS, Host.NEWS_UID, false);
        NotificationBackend backend = NotificationBackend.getInstance();
        PreferenceFragmentCompat screen = Pages.screen(Pages.start(GlobalBadgeSettingsActivity.class));
        PreferenceCategory apps = screen.findPreference(ON_LIST);
        ListPreference global = screen.findPreference("key_badge_type_global");
        // the host is an export build: each app chooses number or dot
        assertEquals("1", global.getValue());
        // Per-app rows are keyed by package name joined to uid; in the starting type each one is a
        // ListPreference.
        Pages.waitFor("badge type rows", () -> apps.findPreference(Host.CHAT + Host.CHAT_UID) instanceof ListPreference);
        Pages.waitFor("disabled-apps list", () -> Pages.titles(screen, OFF_LIST).contains("News"));

        ListPreference chat = apps.findPreference(Host.CHAT + Host.CHAT_UID);
        // callChangeListener runs the page's change handler directly with value "0" and must
        // return true to accept it; the backend then holds option 0 for Chat.
        assertTrue(chat.callChangeListener("0"));
        assertEquals(0, backend.getBadgeOptionForPackage(Host.CHAT, Host.CHAT_UID));

        chooseInSheet(global, 3);
        // Choosing position 3 stores 3 under badge_type_global; the default of -1 makes a missing
        // value fail the check.
        assertEquals(3, Settings.Secure.getInt(Pages.context().getContentResolver(), "badge_type_global", -1));
        // After type 3 the package-and-uid keyed row for Weather is gone, while a Weather row is
        // still found by title, which the next line expects to be a switch.
        Pages.waitFor("badge switches", () -> apps.findPreference(Host.WEATHER + Host.WEATHER_UID) == null
                && Pages.titles(screen, ON_LIST).contains(Host.WEATHER_LABEL));
        SwitchPreference weather = (SwitchPreference) Pages.row(screen, ON_LIST, Host.WEATHER_LABEL);
        // The Weather switch starts on, and one click stores option 0 for Weather.
        assertTrue(weather.isChecked());
        weather.performClick();
        assertEquals(0, backend.getBadgeOptionForPackage(Host.WEATHER, Host.WEATHER_UID));

        chooseInSheet(global, 0);
        // Position 0 hides both the per-app category and the disabled-apps category.
        assertFalse(apps.isVisible());
        assertFalse(screen.findPreference(OFF_LIST).isVisible());
    }
}
