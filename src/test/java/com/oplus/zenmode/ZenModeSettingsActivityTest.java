/*
 * Tests the main DND page. The manual toggle reads and writes Global zen_mode, and the contacts
 * list maps onto call and message senders. The repeat callers and media switches flip priority
 * category bits, and the entries start each sub-page. opened clicks an entry and turns the next
 * started intent into a class; has tests one priority category bit of the current policy.
 */
package com.oplus.zenmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.provider.Settings;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.oplus.zenmode.zenmodeapp.ZenModeAppActivity;
import com.oplus.zenmode.zenmodeautorules.showrules.ZenModeAutomaticRulesActivity;
import com.oplus.zenmode.zenmodenotification.ZenModeNotificationActivity;
import com.oplus.zenmode.zenmodesettings.ZenModeSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenModeSettingsActivityTest {

    @Before
    public void setUp() {
        ZenHost.defaultPolicy();
    }

    /** The DND state, who may reach me, repeat callers and media. */
    @Test
    public void settingsPageShowsModeAndChangesPolicy() {
        // Written before the activity starts, so the page reads DND as on when it loads.
        Settings.Global.putInt(ZenHost.context().getContentResolver(), "zen_mode", 1);
        ZenModeSettingsActivity activity = ZenHost.start(ZenModeSettingsActivity.class).get();
        PreferenceFragmentCompat screen = ZenHost.screen(activity);
        SwitchPreference manual = screen.findPreference("manal_toggle");
        assertTrue(manual.isChecked());
        manual.performClick();
        // Turning the toggle off writes 0.
        assertEquals(0, Settings.Global.getInt(ZenHost.context().getContentResolver(), "zen_mode", -1));
        manual.performClick();
        // Turning it on is only checked as nonzero, since which on-mode the page picks is left to
        // it.
        assertTrue(Settings.Global.getInt(ZenHost.context().getContentResolver(), "zen_mode", 0) != 0);

        ListPreference contacts = screen.findPreference("contacts");
        // The default policy's contacts senders show as "Contacts".
        assertEquals("Contacts", contacts.getValue());
        // "Starred contacts" sets both the call and the message senders to starred.
        contacts.callChangeListener("Starred contacts");
        NotificationManager.Policy policy = ZenHost.nm().getNotificationPolicy();
        assertEquals(NotificationManager.Policy.PRIORITY_SENDERS_STARRED, policy.priorityCallSenders);
        assertEquals(NotificationManager.Policy.PRIORITY_SENDERS_STARRED, policy.priorityMessageSenders);
        contacts.callChangeListener("No one");
        // "No one" clears the calls and messages categories rather than setting a sender value.
        assertEquals(0, ZenHost.nm().getNotificationPolicy().priorityCategories & (ZenHost.CALLS | ZenHost.MESSAGES));

        SwitchPreference repeatCallers = screen.findPreference("repeat_callers");
        assertTrue(repeatCallers.isEnabled());
        repeatCallers.performClick();
        assertTrue(has(NotificationManager.Policy.PRIORITY_CATEGORY_REPEAT_CALLERS));

        SwitchPreference media = screen.findPreference("no_media");
        // The media switch's starting state is not fixed here, so the test only asserts that a tap
        // flips the bit.
        boolean mediaBefore = has(NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA);
        media.performClick();
        assertFalse(mediaBefore == has(NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA));
    }

    /** The entries open the allowed apps, rules and allowed notifications pages. */
    @Test
    public void entriesOpenTheirPages() {
        ZenModeSettingsActivity activity = ZenHost.start(ZenModeSettingsActivity.class).get();
        PreferenceFragmentCompat screen = ZenHost.screen(activity);
        // Each click starts one activity, and opened consumes its intent, so the three checks stay
        // in step.
        assertEquals(ZenModeAppActivity.class, opened(activity, screen, "app"));
        assertEquals(ZenModeAutomaticRulesActivity.class, opened(activity, screen, "auto_rules"));
        assertEquals(ZenModeNotificationActivity.class, opened(activity, screen, "allowed_notification"));
    }

    private static Class<?> opened(ZenModeSettingsActivity activity, PreferenceFragmentCompat screen, String key) {
        screen.findPreference(key).performClick();
        try {
            // Turns the started component's class name into a Class for comparison.
            // ClassNotFoundException becomes a test failure.
            return Class.forName(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean has(int category) {
        return (ZenHost.nm().getNotificationPolicy().priorityCategories & category) != 0;
    }
}
