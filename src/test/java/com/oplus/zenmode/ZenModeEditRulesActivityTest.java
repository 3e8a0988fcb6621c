/*
 * Tests the delete page for automatic rules. Started with a "position" extra, it preselects that
 * row and shows the selection count as its title. The bottom navigation's delete item removes the
 * selected rules. Once every rule is gone, the page finishes and starts the rules list activity.
 */
package com.oplus.zenmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garberex.appcompat.bottomnavigation.COUINavigationView;
import com.garberex.appcompat.checkbox.COUICheckBox;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.R;
import com.oplus.zenmode.zenmodeautorules.editrules.ZenModeEditRulesActivity;
import com.oplus.zenmode.zenmodeautorules.showrules.ZenModeAutomaticRulesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenModeEditRulesActivityTest {

    @Before
    public void setUp() {
        ZenHost.defaultPolicy();
    }

    /** The row of the intent's position is selected; delete removes the selected rules, then all. */
    @Test
    public void selectedRulesAreDeleted() {
        String first = ZenHost.addRule("A", 22, 7, 1);
        String second = ZenHost.addRule("B", 8, 9, 2);
        String third = ZenHost.addRule("C", 10, 11, 3);
        ZenModeEditRulesActivity activity = Robolectric.buildActivity(ZenModeEditRulesActivity.class,
                new Intent(ZenHost.context(), ZenModeEditRulesActivity.class).putExtra("position", 1)).setup().get();
        ZenHost.idle();
        assertEquals("1 selected", activity.getSupportActionBar().getTitle().toString());

        COUINavigationView bar = activity.findViewById(R.id.zen_navigation_tool);
        // Selecting the delete item acts like a tap. Removal is checked right away without an
        // idle, so it is expected to be synchronous.
        bar.setSelectedItemId(R.id.zen_navigation_delete);
        // Only B is gone; A and C remain.
        assertEquals(2, ZenHost.nm().getAutomaticZenRules().size());
        assertTrue(ZenHost.nm().getAutomaticZenRules().containsKey(first));
        assertTrue(ZenHost.nm().getAutomaticZenRules().containsKey(third));

        COUICheckBox selectAll = (COUICheckBox) ((COUIToolbar) activity.findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.zen_rules_select_all).getActionView();
        // The select-all checkbox is the toolbar item's action view. With two rules left it
        // selects both.
        selectAll.performClick();
        assertEquals("2 selected", activity.getSupportActionBar().getTitle().toString());
        bar.setSelectedItemId(R.id.zen_navigation_delete);
        assertTrue(ZenHost.nm().getAutomaticZenRules().isEmpty());
        // Deleting the last rules finishes the page and starts the rules list in its place.
        assertTrue(activity.isFinishing());
        assertEquals(ZenModeAutomaticRulesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
