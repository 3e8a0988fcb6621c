/*
 * Edits the days and start and end times of an automatic zen rule's schedule through
 * ZenModeScheduleDayTimePreference. displayPreference loads the inherited scheduleInfo into the
 * preference and registers this controller as its listener. The time and repeat-day callbacks
 * change scheduleInfo in place and rebuild the rule's condition id with
 * ZenModeConfig.toScheduleConditionId. validateRule is called before each change.
 */
package com.oplus.zenmode.zenmodeautorules.addrules;

import android.app.AutomaticZenRule;
import android.content.Context;
import android.service.notification.ZenModeConfig;
import android.util.ArraySet;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceScreen;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;
import com.oplus.zenmode.preference.ZenModeScheduleDayTimePreference;

import java.util.Map;

import rule.RuleArgsParser;

public class ZenModeScheduleDayTimeController extends AbstractZenModePreferenceController implements ZenModeScheduleDayTimePreference.ScheduleChangeListener {

    private ZenModeScheduleDayTimePreference preference;

    public ZenModeScheduleDayTimeController(@NonNull Context context, @NonNull Map.Entry<String, AutomaticZenRule> ruleEntry, Lifecycle lifecycle) {
        super(context, "zen_schedule_day_time_settings", ruleEntry, lifecycle);
    }

    private void setEndTime(int hour, int minute) {
        // ZenModeConfig accepts hours 0 to 23 and minutes 0 to 59; a value outside these ranges is
        // dropped without notice.
        if (!ZenModeConfig.isValidHour(hour)) {
            return;
        }
        if (!ZenModeConfig.isValidMinute(minute)) {
            return;
        }
        // If the time is unchanged, the condition id is not rebuilt.
        if (hour != scheduleInfo.endHour || minute != scheduleInfo.endMinute) {
            validateRule();
            // newSchedule is the same object as scheduleInfo, not a copy, so later comparisons see
            // the new values. Example: the end time goes from 22:00 to 23:30, then a second set to
            // 23:30 does nothing.
            ZenModeConfig.ScheduleInfo newSchedule = scheduleInfo;
            newSchedule.endHour = hour;
            newSchedule.endMinute = minute;
            rule.setConditionId(ZenModeConfig.toScheduleConditionId(newSchedule));
        }
    }

    private void setStartTime(int hour, int minute) {
        if (!ZenModeConfig.isValidHour(hour)) {
            return;
        }
        if (!ZenModeConfig.isValidMinute(minute)) {
            return;
        }
        if (hour != scheduleInfo.startHour || minute != scheduleInfo.startMinute) {
            validateRule();
            ZenModeConfig.ScheduleInfo newSchedule = scheduleInfo;
            newSchedule.startHour = hour;
            newSchedule.startMinute = minute;
            rule.setConditionId(ZenModeConfig.toScheduleConditionId(newSchedule));
        }
    }

    public boolean isScheduleChecked() {
        // True only while one of the preference's time pickers is visible; false before
        // displayPreference.
        return preference != null && preference.isAnyPickerVisible();
    }

    @Override
    public void onCloseTimeSet(int endHour, int endMinute) {
        setEndTime(endHour, endMinute);
    }

    @Override
    public void onOpenTimeSet(int startHour, int startMinute) {
        setStartTime(startHour, startMinute);
    }

    @Override
    public void onRepeatDaysChanged(ArraySet<Integer> repeatDays) {
        validateRule();
        // The days are stored in the set's iteration order; an empty set gives an empty days
        // array.
        scheduleInfo.days = repeatDays.stream().mapToInt(Integer::valueOf).toArray();
        rule.setConditionId(ZenModeConfig.toScheduleConditionId(scheduleInfo));
        if (preference != null) {
            // The summary text is built again so it matches the changed days.
            preference.setAssignment(RuleArgsParser.parseAssignment(scheduleInfo, context, false));
        }
    }

    @Override
    public void displayPreference(@NonNull PreferenceScreen screen) {
        super.displayPreference(screen);
        preference = (ZenModeScheduleDayTimePreference) screen.findPreference("zen_schedule_day_time_settings");
        if (preference != null) {
            preference.setScheduleChangeListener(this);

            preference.setScheduleInfo(scheduleInfo);

            preference.setSelectedDays(scheduleInfo.days);

            preference.setAssignment(RuleArgsParser.parseAssignment(scheduleInfo, context, false));
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public boolean hasNoDays() {
        // Returns false when the preference has not been found, so a missing preference never
        // counts as having no days.
        return preference != null && preference.getSelectedDays().size() <= 0;
    }
}
