/*
 * Summarizes the automatic Do Not Disturb rules on a jump preference and opens the rules list
 * screen when it is tapped. displayPreference sets the summary from getRulesSummary. That method
 * gets a count from getActiveRuleCount, which reads every automatic rule from NotificationManager,
 * and turns the count into one of three strings.
 */
package com.oplus.zenmode.zenmodesettings;

import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.appinfo.StringRes;
import app.appinfo.ZenModeStringResources;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;
import com.oplus.zenmode.zenmodeautorules.showrules.ZenModeAutomaticRulesActivity;

import java.util.Map;

public class ZenModeAutomationPreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceClickListener {
    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        Preference preference = screen.findPreference(getPreferenceKey());
        // If the found preference is not a COUIJumpPreference, neither the summary nor the click
        // listener is set.
        if (preference instanceof COUIJumpPreference) {
            COUIJumpPreference jumpPreference = (COUIJumpPreference) preference;
            jumpPreference.setAssignment(getRulesSummary());
            jumpPreference.setOnPreferenceClickListener(this);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent ruleIntent = new Intent(this.context, ZenModeAutomaticRulesActivity.class);
        this.context.startActivity(ruleIntent);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public ZenModeAutomationPreferenceController(Context context, Lifecycle lifecycle) {
        super(context, "auto_rules", lifecycle);
    }

    /**
     * Picks the text by count. -1 means no rules exist and gives the no-rule text. 0 gives the
     * none-enabled text. A positive count selects a plural string with the count inserted, e.g. 2
     * enabled rules out of 5 give the plural form for 2.
     */
    public String getRulesSummary() {
        int newRules = getActiveRuleCount();
        Context globalContext = this.context;
        if (newRules == -1) {
            return globalContext.getString(ZenModeStringResources.zen_mode_no_rule);
        } else if (newRules == 0) {
            return globalContext.getString(ZenModeStringResources.zen_mode_no_rules_enabled);
        } else {
            return globalContext.getResources().getQuantityString(StringRes.zen_mode_settings_summary_on_new, newRules, newRules);
        }
    }

    /**
     * Returns the number of enabled automatic rules, or -1 if there are no rules at all.
     */
    public int getActiveRuleCount() {
        int count = 0;
        Map<String, AutomaticZenRule> automaticZenRules = NotificationManager.from(this.context).getAutomaticZenRules();
        // A null map counts as 0, so it shows the none-enabled text, not the no-rule text.
        if (automaticZenRules == null) {
            return 0;
        }
        if (automaticZenRules.isEmpty()) {
            return -1;
        }
        // Null entries and disabled rules are skipped, so only enabled rules add to the count.
        for (Map.Entry<String, AutomaticZenRule> entry : automaticZenRules.entrySet()) {
            AutomaticZenRule rule = entry.getValue();
            if (rule != null && rule.isEnabled()) {
                count++;
            }
        }
        return count;
    }
}
