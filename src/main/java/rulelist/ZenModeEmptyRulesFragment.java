/*
 * The automatic-rules page shown when there are no rules. It uses the empty-rules preference XML
 * and menu under the same title as the rule list. A click on any toolbar menu item starts the
 * add-rule activity.
 */
package rulelist;

import android.content.Intent;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.R;
import com.oplus.zenmode.settings.BaseSettingsFragment;
import com.oplus.zenmode.zenmodeautorules.addrules.ZenModeAddRulesActivity;

/**
 * The automatic rules page while there is no rule; the menu adds one.
 */
public class ZenModeEmptyRulesFragment extends BaseSettingsFragment {

    public static ZenModeEmptyRulesFragment newInstance() {
        return new ZenModeEmptyRulesFragment();
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.zen_mode_empty_rules;
    }

    @Override
    protected String getLogTag() {
        return "ZenModeEmptyRulesFragment";
    }

    @Override
    protected String getTitle() {
        return getString(R.string.zen_mode_automatic_rules_title);
    }

    @Override
    protected Integer getMenuResId() {
        return R.menu.zen_mode_empty_menu;
    }

    @Override
    protected void onToolbarReady(COUIToolbar toolbar) {
        // Returning true marks the click as handled, and the clicked item is not checked.
        toolbar.setOnMenuItemClickListener(item -> {
            startActivity(new Intent(requireContext(), ZenModeAddRulesActivity.class));
            return true;
        });
    }
}
