/*
 * Hosts the Do Not Disturb settings screen. Every time the activity is created, it applies the
 * theme overlay, then clears the exit-at-alarm flag on the every-night default schedule rule. The
 * settings fragment is added only on a fresh start, so a recreated activity keeps its restored
 * fragment.
 */
package com.oplus.zenmode.zenmodesettings;

import android.app.AutomaticZenRule;
import android.os.Bundle;
import android.service.notification.ZenModeConfig;

import app.appinfo.ZenModeBackend;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.zenmode.settings.BaseSettingsActivity;

import fragment.ZenModeSettingsFragment;

public class ZenModeSettingsActivity extends BaseSettingsActivity {
    /**
     * Parses the rule's condition id as a schedule. Only when parsing succeeds and exitAtAlarm is
     * set does it clear the flag, rebuild the condition id and write the rule back. A missing rule
     * or a non-schedule condition leaves everything unchanged.
     */
    private void resetScheduleExitAtAlarm() {
        ZenModeBackend zenModeBackend = ZenModeBackend.getInstance(this);
        AutomaticZenRule rule = zenModeBackend.getZenRule("EVERY_NIGHT_DEFAULT_RULE");
        if (rule != null) {
            ZenModeConfig.ScheduleInfo schedule = ZenModeConfig.tryParseScheduleConditionId(rule.getConditionId());
            if (schedule != null && schedule.exitAtAlarm) {
                schedule.exitAtAlarm = false;
                rule.setConditionId(ZenModeConfig.toScheduleConditionId(schedule));
                ZenModeBackend.getInstance(this).updateZenRule("EVERY_NIGHT_DEFAULT_RULE", rule);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        resetScheduleExitAtAlarm();
        if (savedInstanceState == null) {
            showFragment(ZenModeSettingsFragment.newInstance());
        }
    }
}
