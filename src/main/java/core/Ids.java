/*
 * Each constant holds the same int as the R.id field it copies, so findViewById gives the same
 * view with either name. If an id is renamed or removed from the layouts, this class no longer
 * compiles.
 */
package core;

import com.oplus.notificationmanager.R;

/**
 * The app's id resources under the names the Do Not Disturb screens use.
 */
public final class Ids {

    public static final int appbar_layout = R.id.appbar_layout;
    public static final int divider_line = R.id.divider_line;
    public static final int toolbar = R.id.toolbar;
    public static final int zen_listView = R.id.zen_listView;
    public static final int zen_mode_edit_container = R.id.zen_mode_edit_container;
    public static final int zen_navigation_delete = R.id.zen_navigation_delete;
    public static final int zen_navigation_tool = R.id.zen_navigation_tool;
    public static final int zen_rule_name = R.id.zen_rule_name;
    public static final int zen_rule_summary = R.id.zen_rule_summary;
    public static final int zen_rules_cancel = R.id.zen_rules_cancel;
    public static final int zen_rules_check = R.id.zen_rules_check;
    public static final int zen_rules_select_all = R.id.zen_rules_select_all;

    /**
     * Private constructor: the class only carries static constants and is never instantiated.
     */
    private Ids() {
    }
}
