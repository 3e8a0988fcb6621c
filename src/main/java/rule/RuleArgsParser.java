/*
 * Builds display text for a schedule rule. getSummary parses the rule's condition id into a
 * schedule and passes it to parseAssignment, which joins the formatted days with the start and end
 * times. Days read "every day" when all seven are present, and otherwise as abbreviated weekday
 * names from Sunday onward. Times use the device's time format, and an end at or before the start
 * is marked as next day.
 */
package rule;

import android.app.AutomaticZenRule;
import android.content.Context;
import android.icu.text.DateFormatSymbols;
import android.service.notification.ZenModeConfig;
import android.text.format.DateFormat;

import com.oplus.notificationmanager.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Summaries of an automatic rule's schedule: its repeat days, and its start and end time.
 */
public final class RuleArgsParser {

    private RuleArgsParser() {
    }

    /**
     * Days and times of a schedule rule; empty for other rules.
     */
    public static CharSequence getSummary(AutomaticZenRule rule, Context context) {
        // A null rule, or a condition id that does not parse as a schedule, gives an empty
        // summary.
        ZenModeConfig.ScheduleInfo schedule = rule == null ? null
                : ZenModeConfig.tryParseScheduleConditionId(rule.getConditionId());
        return schedule == null ? "" : parseAssignment(schedule, context, true);
    }

    /**
     * The repeat days, for example "Mon, Tue" or "Every day", followed by the time span when
     * withTime is set, for example "Every day, 22:00 - 07:00 next day".
     */
    public static CharSequence parseAssignment(ZenModeConfig.ScheduleInfo schedule, Context context, boolean withTime) {
        String days = formatDays(schedule.days, context);
        if (!withTime) {
            return days;
        }
        String start = formatTime(context, schedule.startHour, schedule.startMinute);
        String end = formatTime(context, schedule.endHour, schedule.endMinute);
        // Compares minutes since midnight. From 22:00 (1320) to 07:00 (420) ends the next day. An
        // equal start and end, such as 09:00 to 09:00, also counts as next day.
        if (schedule.startHour * 60 + schedule.startMinute >= schedule.endHour * 60 + schedule.endMinute) {
            end = context.getString(R.string.zen_mode_end_time_next_day_summary_format_new, end);
        }
        return context.getString(R.string.zen_mode_rule_summary_format, days, start, end);
    }

    private static String formatDays(int[] days, Context context) {
        if (days == null || days.length == 0) {
            return context.getString(R.string.zen_mode_no_repeat_days);
        }
        // Sorts a copy so the caller's array keeps its order.
        int[] sorted = days.clone();
        Arrays.sort(sorted);
        // A duplicate or out-of-range value fails this match, so the days are listed by name
        // instead.
        if (Arrays.equals(sorted, new int[]{1, 2, 3, 4, 5, 6, 7})) {
            return context.getString(R.string.zen_mode_every_day);
        }
        // Indexes follow the Calendar day constants, so names[1] is Sunday and names[7] is
        // Saturday.
        String[] names = new DateFormatSymbols().getWeekdays(DateFormatSymbols.FORMAT, DateFormatSymbols.ABBREVIATED);
        StringBuilder text = new StringBuilder();
        for (int day : sorted) {
            // Values outside 1 to 7 are skipped. If every value is out of range, the result is
            // empty text.
            if (day >= Calendar.SUNDAY && day <= Calendar.SATURDAY) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(names[day]);
            }
        }
        return text.toString();
    }

    private static String formatTime(Context context, int hour, int minute) {
        // Only the hour and minute are set. The date stays today, and the time-only format ignores
        // it.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return DateFormat.getTimeFormat(context).format(c.getTime());
    }
}
