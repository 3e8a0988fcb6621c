/*
 * Gives each Do Not Disturb string an int constant equal to the R.string id of the same name, so
 * callers read them from one class.
 */
package app.appinfo;

import com.oplus.notificationmanager.R;

/**
 * The app's string resources under the names the Do Not Disturb screens use.
 */
public final class ZenModeStringResources {

    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int all = R.string.all;
    public static final int allowed = R.string.allowed;
    public static final int zen_mode_end_time_next_day_summary_format_new = R.string.zen_mode_end_time_next_day_summary_format_new;
    public static final int zen_mode_no_rule = R.string.zen_mode_no_rule;
    public static final int zen_mode_no_rules_enabled = R.string.zen_mode_no_rules_enabled;
    public static final int zen_mode_repeat_call_summary_simplify = R.string.zen_mode_repeat_call_summary_simplify;
    public static final int zen_mode_select_rules = R.string.zen_mode_select_rules;
    public static final int zen_mode_settings_title = R.string.zen_mode_settings_title;

    /**
     * Private and empty: the class only holds constants and is never instantiated.
     */
    private ZenModeStringResources() {
    }
}
