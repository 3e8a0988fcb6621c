/*
 * Another holder of compile-time int constants, with a private constructor. Values rise in
 * declaration order but leave gaps, jumping from 2130903054 to 2130903063, then to 2130903070 and
 * 2130903075.
 */
package app.appinfo;

public final class IntegerRes {

    public static final int coui_lunar_month = 2130903042;

    public static final int coui_number_keyboard_letters = 2130903043;

    public static final int coui_solor_mounth = 2130903044;

    public static final int coui_theme_arrays_default_patch = 2130903045;

    public static final int coui_theme_arrays_default_patch_r = 2130903046;

    public static final int coui_theme_arrays_fifth = 2130903047;

    public static final int coui_theme_arrays_first = 2130903048;

    public static final int coui_theme_arrays_fourth = 2130903049;

    public static final int coui_theme_arrays_ids = 2130903050;

    public static final int coui_theme_arrays_second = 2130903051;

    public static final int coui_theme_arrays_single = 2130903052;

    public static final int coui_theme_arrays_third = 2130903053;

    public static final int coui_time_picker_ampm = 2130903054;

    public static final int normal_touchsearch_keys = 2130903063;

    public static final int special_touchsearch_keys = 2130903070;

    /**
     * The five zen_mode constants from here on hold the consecutive values 2130903075 through
     * 2130903079.
     */
    public static final int zen_mode_contacts_entries = 2130903075;

    public static final int zen_mode_keyguard_notification_entries = 2130903076;

    public static final int zen_mode_keyguard_notification_values = 2130903077;

    public static final int zen_mode_repeat_days_entries = 2130903078;

    public static final int zen_mode_repeat_days_values = 2130903079;

    private IntegerRes() {
    }
}
