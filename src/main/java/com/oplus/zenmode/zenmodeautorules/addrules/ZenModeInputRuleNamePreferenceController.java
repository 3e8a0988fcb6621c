/*
 * Manages the name input for an automatic zen rule. displayPreference finds the
 * SingleInputPreference and fills it with the rule's current name. Every other method checks for
 * that preference first, so they do nothing, or return "", before displayPreference runs.
 * getInputText reads the text on display and getRuleName reads the stored content; both trim the
 * text.
 */
package com.oplus.zenmode.zenmodeautorules.addrules;

import android.app.Activity;
import android.app.AutomaticZenRule;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceScreen;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;
import com.oplus.zenmode.preference.SingleInputPreference;

import java.util.Map;

public class ZenModeInputRuleNamePreferenceController extends AbstractZenModePreferenceController {
    private SingleInputPreference preference;

    public ZenModeInputRuleNamePreferenceController(@NonNull Context context, @NonNull Map.Entry<String, AutomaticZenRule> ruleEntry, Lifecycle lifecycle) {
        super(context, "zen_mode_rule_name", ruleEntry, lifecycle);
    }

    /**
     * Replaces the text in the field; the call is lost if displayPreference has not yet found the
     * preference.
     */
    public void setRuleName(CharSequence ruleName) {
        if (preference != null) {
            preference.setContent(ruleName);
        }
    }

    public void attachActivity(Activity activity) {
        if (preference != null) {
            // Focus is requested with a delay through the given activity.
            preference.requestFocusDelayed(activity);
        }
    }

    @Override
    public void displayPreference(@NonNull PreferenceScreen screen) {
        super.displayPreference(screen);
        this.preference = (SingleInputPreference) screen.findPreference("zen_mode_rule_name");
        if (this.preference != null) {
            this.preference.setContent(rule.getName());
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public String getInputText() {
        if (preference != null) {
            CharSequence ruleNameChar = preference.getDisplayContent();
            if (!TextUtils.isEmpty(ruleNameChar)) {
                // Trimming turns "  Work " into "Work" and turns a whitespace-only name such as "
                // " into "", the same result as an empty field.
                return ruleNameChar.toString().trim();
            }
        }
        return "";
    }

    public String getRuleName() {
        if (preference != null) {
            CharSequence ruleNameChar = preference.getContent();
            if (!TextUtils.isEmpty(ruleNameChar)) {
                return ruleNameChar.toString().trim();
            }
        }
        return "";
    }

    /**
     * Only hides the keyboard; the text in the field stays as it is.
     */
    public void clearInput() {
        if (preference != null) {
            preference.hideKeyboard();
        }
    }
}
