/*
 * A settings page that lists the automatic rules. For each rule the backend returns,
 * createControllers adds a switch row keyed by the rule id to the extra preferences, and a
 * controller with the same key. All controllers share one intent factory. A click on any toolbar
 * menu item starts the add-rule activity.
 */
package rulelist;

import android.app.AutomaticZenRule;
import android.content.Context;
import android.content.Intent;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.R;
import com.oplus.zenmode.preference.ZenModeAutomaticSwitchPreference;
import com.oplus.zenmode.settings.BaseSettingsFragment;
import com.oplus.zenmode.zenmodeautorules.addrules.ZenModeAddRulesActivity;
import com.oplus.zenmode.zenmodeautorules.showrules.ZenModeRulesSwitchPreferenceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.appinfo.ZenModeBackend;
import controller.PreferenceController;
import util.RuleIntentFactory;

/**
 * The automatic rules, one switch row each; the menu adds a rule.
 */
public class ZenModeAutomaticRulesFragment extends BaseSettingsFragment {

    public static ZenModeAutomaticRulesFragment newInstance(Context context) {
        return new ZenModeAutomaticRulesFragment();
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.zen_mode_automatic_rules;
    }

    @Override
    protected String getLogTag() {
        return "ZenModeAutomaticRulesFragment";
    }

    @Override
    protected String getTitle() {
        return getString(R.string.zen_mode_automatic_rules_title);
    }

    @Override
    protected Integer getMenuResId() {
        return R.menu.zen_mode_auto_rules_menu;
    }

    @Override
    protected List<PreferenceController> createControllers(Context context) {
        List<PreferenceController> controllers = new ArrayList<>();
        // One intent factory is built per call and shared by every rule controller.
        RuleIntentFactory ruleIntentFactory = new RuleIntentFactory();
        // The rule id in each entry keys both the new switch row and its controller.
        for (Map.Entry<String, AutomaticZenRule> entry : ZenModeBackend.getInstance(context).getZenRules()) {
            ZenModeAutomaticSwitchPreference preference = new ZenModeAutomaticSwitchPreference(context);
            preference.setKey(entry.getKey());
            // Rows go into the extra preferences rather than the XML, because their number depends
            // on how many rules the backend returns.
            getExtraPreferences().add(preference);
            controllers.add(new ZenModeRulesSwitchPreferenceController(context, entry.getKey(), getLifecycle(),
                    ruleIntentFactory));
        }
        return controllers;
    }

    @Override
    protected void onToolbarReady(COUIToolbar toolbar) {
        // Whichever item is clicked, the add-rule page opens and the click is reported as handled.
        toolbar.setOnMenuItemClickListener(item -> {
            // requireContext throws if the fragment is no longer attached when the click arrives.
            startActivity(new Intent(requireContext(), ZenModeAddRulesActivity.class));
            return true;
        });
    }
}
