/*
 * Gives each Do Not Disturb layout an int constant equal to the R.layout id of the same name.
 */
package appinfo;

import com.oplus.notificationmanager.R;

/**
 * The app's layout resources under the names the Do Not Disturb screens use.
 */
public final class LayoutRes {

    public static final int coui_chip_tab_preference = R.layout.coui_chip_tab_preference;
    public static final int coui_preference = R.layout.coui_preference;
    public static final int coui_preference_widget_switch = R.layout.coui_preference_widget_switch;
    public static final int coui_switch_with_divider_preference = R.layout.coui_switch_with_divider_preference;
    public static final int item_chip_tab_choice = R.layout.item_chip_tab_choice;
    public static final int zen_schedule_day_time_preference = R.layout.zen_schedule_day_time_preference;

    /**
     * Private and empty: the class only holds constants.
     */
    private LayoutRes() {
    }
}
