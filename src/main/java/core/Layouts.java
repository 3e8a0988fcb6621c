package core;

import com.oplus.notificationmanager.R;

/**
 * The app's layout resources under the names the Do Not Disturb screens use.
 */
public final class Layouts {

    public static final int zen_mode_edit_rules = R.layout.zen_mode_edit_rules;
    public static final int zen_mode_rules_footer_view = R.layout.zen_mode_rules_footer_view;
    public static final int zen_mode_rules_item = R.layout.zen_mode_rules_item;

    private Layouts() {
    }
}
