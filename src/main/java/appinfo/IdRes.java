/*
 * Gives each view id of the Do Not Disturb layouts an int constant equal to the R.id value of the
 * same name.
 */
package appinfo;

import com.oplus.notificationmanager.R;

/**
 * The app's id resources under the names the Do Not Disturb screens use.
 */
public final class IdRes {

    public static final int close_time = R.id.close_time;
    public static final int close_time_picker = R.id.close_time_picker;
    public static final int close_time_root = R.id.close_time_root;
    public static final int day_picker_root = R.id.day_picker_root;
    public static final int main_layout = R.id.main_layout;
    public static final int open_time = R.id.open_time;
    public static final int open_time_picker = R.id.open_time_picker;
    public static final int open_time_root = R.id.open_time_root;
    public static final int repeat_day = R.id.repeat_day;
    public static final int repeat_day_root = R.id.repeat_day_root;
    public static final int switch_layout = R.id.switch_layout;
    public static final int tab_root = R.id.tab_root;

    /**
     * Private and empty: the class only holds constants.
     */
    private IdRes() {
    }
}
