/*
 * Binds one automatic zen rule, whose id is the preference key, to a switch row. updateState
 * reloads the rule from the backend, sets the checked state, title and summary, and asks the
 * intent factory for the intent that a tap on the row starts. Toggling the switch writes the
 * enabled flag back through the backend. A long press opens the edit screen at the rule's position
 * and finishes the current activity. The cached rule and intent are refreshed on each updateState,
 * so toggles and taps act on whatever that call last loaded.
 */
package com.oplus.zenmode.zenmodeautorules.showrules;

import android.app.AutomaticZenRule;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;

import util.RuleIntentFactory;
import rule.RuleArgsParser;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;
import com.oplus.zenmode.preference.ZenModeAutomaticSwitchPreference;
import com.oplus.zenmode.zenmodeautorules.editrules.ZenModeEditRulesActivity;

import java.util.Map;

public class ZenModeRulesSwitchPreferenceController extends AbstractZenModePreferenceController implements ZenModeAutomaticSwitchPreference.SwitchInteractionListener, Preference.OnPreferenceChangeListener {

    private final RuleIntentFactory ruleIntentFactory;

    private String ruleId;

    private AutomaticZenRule rule;

    /**
     * Intent started by a row tap. It is null when the factory returns none; taps then do nothing
     * and the row is put in compact mode.
     */
    private Intent pendingIntent;

    /**
     * Time in milliseconds of the last accepted row tap, used to drop taps less than 200 ms after
     * it. It only moves on accepted taps: with taps at 1000, 1150 and 1250 ms, the intent starts
     * at 1000 and at 1250, and the tap at 1150 is ignored.
     */
    private long lastClickTime = 0;

    public ZenModeRulesSwitchPreferenceController(Context context, String preferenceKey, Lifecycle lifecycle,
                                                  RuleIntentFactory ruleIntentFactory) {
        super(context, preferenceKey, lifecycle);
        this.ruleId = preferenceKey;
        this.ruleIntentFactory = ruleIntentFactory;
        this.rule = backend.getZenRule(preferenceKey);
    }

    @Override
    public boolean onLongPressed() {
        // Only an activity context can start the editor and finish itself; with any other context
        // the press is still reported as handled.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            Intent intent = new Intent(context, ZenModeEditRulesActivity.class);
            Map.Entry<String, AutomaticZenRule>[] rules = backend.getZenRules();
            // Stays -1 (none) when no entry matches; when several match, the last one wins.
            int position = -1;
            for (int i = 0; i < rules.length; i++) {
                if (TextUtils.equals(rules[i].getKey(), ruleId)) {
                    position = i;
                }
            }
            // The editor is given the rule's index in the array from getZenRules, not its id.
            intent.putExtra("position", position);
            activity.startActivity(intent);
            // Zero animation resources turn off the transition, and finishing the current activity
            // leaves the editor in its place instead of on top of it.
            activity.overridePendingTransition(0, 0);
            activity.finish();
        }
        return true;
    }

    @Override
    public String getRuleId() {
        return ruleId;
    }

    @Override
    public void onMainLayoutClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 200) {
            // 在短暂的时间间隔内发生多次点击，不启动 Intent
            return;
        }
        lastClickTime = currentTime;
        if (pendingIntent != null) {
            context.startActivity(pendingIntent);
        }
    }

    //switch状态更新
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isChecked = (Boolean) newValue;
        // Returning false tells the preference framework to reject the change, so the switch keeps
        // its old state when the rule was missing at the last refresh.
        if (rule == null) {
            return false;
        }
        // Mutates the cached rule object, then passes it to the backend under the same id.
        rule.setEnabled(isChecked);
        backend.updateZenRule(ruleId, rule);
        return true;
    }

    @Override
    public boolean isAvailable() {
        // Looks the rule up again instead of using the cache, so a rule removed since construction
        // hides the row.
        return ruleId != null && (backend.getZenRule(ruleId) != null);
    }

    @Override
    public void updateState(Preference preference) {
        super.updateState(preference);
        if (preference instanceof ZenModeAutomaticSwitchPreference) {
            ZenModeAutomaticSwitchPreference switchPreference = (ZenModeAutomaticSwitchPreference) preference;
            switchPreference.setSwitchInteractionListener(this);
            // Reloaded on every refresh so that edits made elsewhere show up. If the rule is gone,
            // the row keeps its previous title, summary and intent.
            rule = backend.getZenRule(ruleId);
            if (rule != null) {
                //switch的检查状态
                switchPreference.setChecked(rule.isEnabled());
                //设置标题
                switchPreference.setTitle(rule.getName());
                switchPreference.setSummary(RuleArgsParser.getSummary(rule, context));
                //设置发送的Intent
                pendingIntent = ruleIntentFactory.createIntent(context, rule, ruleId);
                //根据是否有值来控制简单模式设置
                switchPreference.setCompactMode(pendingIntent == null);
            }
        }
    }
}
