/*
 * Exercises the allowed-apps page of DND: the app list, the per-app switch that lets an app bypass
 * DND, the tab that narrows the list to allowed apps, and the count shown on the main DND page.
 * Each action is followed by ZenHost.idle so that background loads and posted UI updates land
 * before the asserts. The helpers read titles from the list category, pick a tab chip by index,
 * and find a RecyclerView row by its title.
 */
package com.oplus.zenmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.host.Host;
import com.oplus.zenmode.zenmodeapp.ZenModeAppActivity;
import com.oplus.zenmode.zenmodesettings.ZenModeSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.appinfo.ZenModeBackend;

@RunWith(RobolectricTestRunner.class)
public class ZenModeAppActivityTest {

    @Before
    public void setUp() {
        ZenHost.defaultPolicy();
    }

    /** All apps listed; a switch allows an app, the allowed tab shows it and the DND page counts it. */
    @Test
    public void switchAllowsAppAndCountFollows() {
        ZenModeAppActivity activity = ZenHost.start(ZenModeAppActivity.class).get();
        PreferenceFragmentCompat screen = ZenHost.screen(activity);
        PreferenceCategory apps = screen.findPreference("zen_mode_app_list");
        // containsAll rather than equals, because the list may also hold other apps.
        assertTrue(titles(apps).containsAll(List.of("Chat", "News", Host.WEATHER_LABEL)));

        // The switch is found by its title's position, since the test does not know the row's key.
        SwitchPreference chat = (SwitchPreference) apps.getPreference(titles(apps).indexOf("Chat"));
        assertFalse(chat.isChecked());
        chat.performClick();
        ZenHost.idle();
        // Checks the state in ZenModeBackend, not only the switch, so the tap must actually reach
        // the backend.
        assertTrue(ZenModeBackend.getInstance(activity).isBypassDndEnabled(Host.CHAT, Host.CHAT_UID));

        // Tab chip 1 is expected to narrow the list to allowed apps, which is only Chat at this
        // point.
        chip(screen, 1).performClick();
        ZenHost.idle();
        assertEquals(List.of("Chat"), titles(apps));
        // the notices of the notification center keep the "Allowed" tab to the allowed apps
        AppModificationReceiver.notifyAppModified(activity, Host.NEWS, Host.NEWS_UID, false);
        ZenHost.idle();
        assertEquals(List.of("Chat"), titles(apps));
        AppModificationReceiver.notifyAppNotificationPermissionChanged(activity, Host.NEWS, Host.NEWS_UID, false);
        ZenHost.idle();
        assertEquals(List.of("Chat"), titles(apps));

        // A fresh settings page is opened so its count reflects the bypass set above; one app
        // reads "1 app".
        ZenModeSettingsActivity settings = ZenHost.start(ZenModeSettingsActivity.class).get();
        ZenHost.idle();
        View row = findRow(ZenHost.screen(settings).getListView(), settings.getString(R.string.zen_mode_app_title));
        TextView count = row.findViewById(R.id.coui_assignment);
        assertEquals("1 app", count.getText().toString());
    }

    private static List<String> titles(PreferenceCategory apps) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < apps.getPreferenceCount(); i++) {
            titles.add(apps.getPreference(i).getTitle().toString());
        }
        return titles;
    }

    private static View chip(PreferenceFragmentCompat screen, int index) {
        ViewGroup tabs = screen.getListView().findViewById(R.id.tab_root);
        return tabs.getChildAt(index);
    }

    private static View findRow(RecyclerView list, String title) {
        // Walks only the rows the RecyclerView has laid out, so a row scrolled off screen is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleView = list.getChildAt(i).findViewById(android.R.id.title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return list.getChildAt(i);
            }
        }
        // Fails with the missing title instead of returning null.
        throw new AssertionError("no row " + title);
    }
}
