/*
 * Checks the rules behind the DND page's rows: when the repeat callers switch is enabled and
 * checked, how the rules row summary follows the count of enabled rules, and the one-time move of
 * the Secure "no_media" flag into the policy. open starts a new ZenModeSettingsActivity on each
 * call, so each read reflects state written just before it. rulesSummary finds rows only among
 * laid-out children, and the tall screen qualifier leaves room for more rows.
 */
package com.oplus.zenmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.notificationmanager.R;
import com.oplus.zenmode.zenmodesettings.ZenModeSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules the DND page's rows rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ZenModeSettingsRulesTest {
    /**
     * Shared by the tests to write Global and Secure settings before a page is opened.
     */
    private ContentResolver resolver;

    @Before
    public void setUp() {
        ZenHost.defaultPolicy();
        resolver = ZenHost.context().getContentResolver();
    }

    /** Repeat callers cannot be set in total silence, and are implied while anyone may call. */
    @Test
    public void repeatCallersFollowModeAndCallers() {
        // zen_mode 2 is the total silence case named in the test's comment, where the switch is
        // disabled and unchecked.
        Settings.Global.putInt(resolver, "zen_mode", 2);
        SwitchPreference repeat = open().findPreference("repeat_callers");
        assertFalse(repeat.isEnabled());
        assertFalse(repeat.isChecked());

        Settings.Global.putInt(resolver, "zen_mode", 0);
        // DND off with only calls allowed, from anyone. Repeat callers is then shown checked but
        // cannot be changed.
        ZenHost.nm().setNotificationPolicy(new NotificationManager.Policy(ZenHost.CALLS,
                NotificationManager.Policy.PRIORITY_SENDERS_ANY, NotificationManager.Policy.PRIORITY_SENDERS_ANY));
        repeat = open().findPreference("repeat_callers");
        assertFalse(repeat.isEnabled());
        assertTrue(repeat.isChecked());
    }

    /** The rules row tells no rule, none on, or how many are on. */
    @Test
    public void rulesSummaryCountsEnabledRules() {
        // No rules at all gives "No schedule".
        assertEquals("No schedule", rulesSummary());
        String sleep = ZenHost.addRule("Sleep", 22, 7, 1);
        ZenHost.addRule("Work", 9, 18, 2);
        AutomaticZenRule rule = ZenHost.nm().getAutomaticZenRule(sleep);
        rule.setEnabled(false);
        ZenHost.nm().updateAutomaticZenRule(sleep, rule);
        // Two rules with one disabled gives "1 schedule on".
        assertEquals("1 schedule on", rulesSummary());
        for (String id : ZenHost.nm().getAutomaticZenRules().keySet()) {
            rule = ZenHost.nm().getAutomaticZenRule(id);
            rule.setEnabled(false);
            ZenHost.nm().updateAutomaticZenRule(id, rule);
        }
        // Rules that exist but are all disabled give "Off", not "No schedule".
        assertEquals("Off", rulesSummary());
    }

    /** The old no_media setting moves into the policy once. */
    @Test
    public void legacyNoMediaMovesIntoPolicy() {
        NotificationManager.Policy p = ZenHost.nm().getNotificationPolicy();
        ZenHost.nm().setNotificationPolicy(new NotificationManager.Policy(
                p.priorityCategories | NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA,
                p.priorityCallSenders, p.priorityMessageSenders));
        // Both the policy's media bit and the Secure "no_media" flag are set before the page
        // opens.
        Settings.Secure.putInt(resolver, "no_media", 1);
        SwitchPreference media = open().findPreference("no_media");
        // The page resets the flag to 0, so the move does not run again on the next open.
        assertEquals(0, Settings.Secure.getInt(resolver, "no_media", -1));
        // The move clears the media bit, and the switch then shows checked, so a checked
        // "no_media" means media is not allowed through.
        assertEquals(0, ZenHost.nm().getNotificationPolicy().priorityCategories
                & NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA);
        assertTrue(media.isChecked());
    }

    private static PreferenceFragmentCompat open() {
        return ZenHost.screen(ZenHost.start(ZenModeSettingsActivity.class).get());
    }

    private static String rulesSummary() {
        RecyclerView list = open().getListView();
        String title = ZenHost.context().getString(R.string.zen_mode_automatic_rules_title);
        // Only laid-out rows are searched, so the rules row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = row.findViewById(android.R.id.title);
            if (titleView != null && title.contentEquals(titleView.getText())) {
                return ((TextView) row.findViewById(R.id.coui_assignment)).getText().toString();
            }
        }
        throw new AssertionError("no rules row");
    }
}
