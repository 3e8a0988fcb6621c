/*
 * Tests the page that lists automatic DND rules. It shows ZenModeEmptyRulesFragment while no rule
 * exists and ZenModeAutomaticRulesFragment once a rule is added and the activity resumes. Its rows
 * toggle a rule, tap to open the rule editor, and long-press to open the delete page. Started
 * intents are read through Robolectric's getNextStartedActivity, which hands them out in order, so
 * each check consumes one. longPress maps a rule id to its row through the preference order and
 * returns the "position" extra handed to ZenModeEditRulesActivity.
 */
package com.oplus.zenmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.R;
import com.oplus.zenmode.preference.ZenModeAutomaticSwitchPreference;
import com.oplus.zenmode.zenmodeautorules.addrules.ZenModeAddRulesActivity;
import com.oplus.zenmode.zenmodeautorules.editrules.ZenModeEditRulesActivity;
import com.oplus.zenmode.zenmodeautorules.showrules.ZenModeAutomaticRulesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rulelist.ZenModeAutomaticRulesFragment;
import rulelist.ZenModeEmptyRulesFragment;
import util.RuleIntentFactory;

@RunWith(RobolectricTestRunner.class)
public class ZenModeAutomaticRulesActivityTest {

    @Before
    public void setUp() {
        ZenHost.defaultPolicy();
    }

    /** The empty page while there is no rule, the list once one is added; a row enables and opens its rule. */
    @Test
    public void rulesPageListsAndEnablesRules() {
        ActivityController<ZenModeAutomaticRulesActivity> controller = ZenHost.start(ZenModeAutomaticRulesActivity.class);
        ZenModeAutomaticRulesActivity activity = controller.get();
        PreferenceFragmentCompat screen = ZenHost.screen(activity);
        assertTrue(screen instanceof ZenModeEmptyRulesFragment);
        ((COUIToolbar) screen.requireView().findViewById(R.id.toolbar)).getMenu()
                .performIdentifierAction(R.id.zen_rules_add, 0);
        assertEquals(ZenModeAddRulesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The rule is added outside the page. The pause and resume that follows is what lets the
        // test expect the page to reload and swap fragments.
        String id = ZenHost.addRule("Sleep", 22, 7, 1, 2, 3, 4, 5, 6, 7);
        controller.pause().resume();
        ZenHost.idle();
        screen = ZenHost.screen(activity);
        assertTrue(screen instanceof ZenModeAutomaticRulesFragment);
        // Rows are keyed by rule id. addRule creates the rule enabled, so the switch starts
        // checked.
        ZenModeAutomaticSwitchPreference row = screen.findPreference(id);
        assertEquals("Sleep", row.getTitle().toString());
        assertTrue(row.isChecked());

        // Tapping the row's switch disables the rule in NotificationManager at once, without an
        // idle.
        row.performClick();
        assertFalse(ZenHost.nm().getAutomaticZenRule(id).isEnabled());

        // A tap on the row body, as opposed to its switch, opens the editor with the rule's id in
        // EXTRA_RULE_ID.
        screen.getListView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_layout).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZenModeAddRulesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra(RuleIntentFactory.EXTRA_RULE_ID));
    }

    /** A long press opens the delete page with that row selected, or none once its rule is gone. */
    @Test
    public void longPressOpensEditorAtTheRow() {
        ZenHost.addRule("A", 22, 7, 1);
        String second = ZenHost.addRule("B", 8, 9, 2);
        String third = ZenHost.addRule("C", 10, 11, 3);
        ZenModeAutomaticRulesActivity activity = ZenHost.start(ZenModeAutomaticRulesActivity.class).get();
        PreferenceFragmentCompat screen = ZenHost.screen(activity);
        // B was added second and sits at order 1, so its long press passes position 1. The list
        // activity also finishes.
        assertEquals(1, longPress(activity, screen, second));
        assertTrue(activity.isFinishing());

        ZenHost.nm().removeAutomaticZenRule(third);
        // The third rule is removed while the page still shows its row, so the page passes -1 to
        // mean no row selected.
        assertEquals(-1, longPress(activity, screen, third));
    }

    private static int longPress(ZenModeAutomaticRulesActivity activity, PreferenceFragmentCompat screen, String id) {
        // Uses the preference order as the adapter position, which holds only while rows start at
        // 0 with nothing above them.
        int row = screen.findPreference(id).getOrder();
        screen.getListView().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.main_layout).performLongClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZenModeEditRulesActivity.class.getName(), edit.getComponent().getClassName());
        // The -2 default tells a missing extra apart from the -1 the page sends for no selection.
        return edit.getIntExtra("position", -2);
    }
}
