/*
 * Drives the rule editor opened by ZenModeAddRulesActivity through its views and checks the
 * automatic zen rules it writes to NotificationManager. open builds the activity from an intent,
 * and editor walks the dialog, panel and child fragment managers down to the editor fragment. save
 * fires the toolbar's save action and then waits with ZenHost.idle. One test creates a rule from
 * an empty intent. The other passes an existing rule's id and shows that a save with no days
 * selected leaves the stored rule unchanged.
 */
package com.oplus.zenmode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AutomaticZenRule;
import android.content.Intent;
import android.service.notification.ZenModeConfig;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.R;
import com.oplus.zenmode.preference.SingleInputPreference;
import com.oplus.zenmode.zenmodeautorules.addrules.ZenModeAddRulesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import addrules.ZenModeAddRulesFragment;
import util.RuleIntentFactory;

@RunWith(RobolectricTestRunner.class)
public class ZenModeAddRulesActivityTest {

    @Before
    public void setUp() {
        ZenHost.defaultPolicy();
    }

    /** A name, start and end time and days make a schedule rule. */
    @Test
    public void addingRuleCreatesSchedule() {
        ZenModeAddRulesActivity activity = open(new Intent());
        ZenModeAddRulesFragment editor = editor(activity);
        ((SingleInputPreference) editor.findPreference("zen_mode_rule_name")).setContent(" Work ");
        View sheet = editor.requireView();
        click(sheet, R.id.open_time_root);
        timePicker(sheet, R.id.open_time_picker).setHour(9);
        timePicker(sheet, R.id.close_time_picker).setHour(18);
        ViewGroup days = sheet.findViewById(R.id.day_picker_root);
        // Chip child i stands for day i+1, as the edit test shows (child 3 gives day 4). Toggling
        // days 1 and 7 ends at {2..6}, so a new rule's editor starts with all seven days selected.
        days.getChildAt(0).performClick();
        days.getChildAt(6).performClick();
        // Lets queued background work and the UI updates it posts finish before save reads the
        // selection.
        ZenHost.idle();
        save(editor);

        Map<String, AutomaticZenRule> rules = ZenHost.nm().getAutomaticZenRules();
        assertEquals(1, rules.size());
        AutomaticZenRule rule = rules.values().iterator().next();
        assertEquals("Work", rule.getName());
        ZenModeConfig.ScheduleInfo schedule = ZenHost.schedule(rule);
        assertEquals(9, schedule.startHour);
        assertEquals(18, schedule.endHour);
        assertArrayEquals(new int[]{2, 3, 4, 5, 6}, schedule.days);
        // A successful save closes the editor.
        assertTrue(activity.isFinishing());
    }

    /** Editing changes the rule whose id the intent carries; a rule without days is not saved. */
    @Test
    public void editingChangesRule() {
        // An existing rule from 22 to 7 on days 1 and 7, whose id goes into the intent.
        String id = ZenHost.addRule("Sleep", 22, 7, 1, 7);
        ZenModeAddRulesActivity activity = open(new Intent().putExtra(RuleIntentFactory.EXTRA_RULE_ID, id));
        ZenModeAddRulesFragment editor = editor(activity);
        ((SingleInputPreference) editor.findPreference("zen_mode_rule_name")).setContent("Night");
        ViewGroup days = editor.requireView().findViewById(R.id.day_picker_root);
        // Toggling children 0 and 6 clears days 1 and 7, so the rule now has no days.
        days.getChildAt(0).performClick();
        days.getChildAt(6).performClick();
        save(editor);
        // With no days the save is refused, so the stored name is still "Sleep" although the field
        // says "Night".
        assertEquals("Sleep", ZenHost.nm().getAutomaticZenRule(id).getName());

        // Child 3 adds day 4. This save goes through with the new name and only that day, and
        // keeps the start hour 22 loaded from the rule.
        days.getChildAt(3).performClick();
        save(editor);
        AutomaticZenRule rule = ZenHost.nm().getAutomaticZenRule(id);
        assertEquals("Night", rule.getName());
        assertArrayEquals(new int[]{4}, ZenHost.schedule(rule).days);
        assertEquals(22, ZenHost.schedule(rule).startHour);
    }

    private static ZenModeAddRulesActivity open(Intent intent) {
        ZenModeAddRulesActivity activity = Robolectric.buildActivity(ZenModeAddRulesActivity.class,
                intent.setClass(ZenHost.context(), ZenModeAddRulesActivity.class)).setup().get();
        ZenHost.idle();
        return activity;
    }

    private static ZenModeAddRulesFragment editor(ZenModeAddRulesActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ZenModeAddRulesActivity");
        Fragment panel = dialog.getChildFragmentManager().findFragmentById(R.id.zen_add_rules_panel);
        // The editor is taken as the first fragment of the panel's child manager. The cast fails
        // if anything else is added there first.
        return (ZenModeAddRulesFragment) panel.getChildFragmentManager().getFragments().get(0);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static TimePicker timePicker(View root, int id) {
        // The picker is the second child of the container with that id, not the container itself.
        return (TimePicker) ((ViewGroup) root.findViewById(id)).getChildAt(1);
    }

    private static void save(ZenModeAddRulesFragment editor) {
        ((COUIToolbar) editor.requireView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.zen_rules_add_save, 0);
        ZenHost.idle();
    }
}
