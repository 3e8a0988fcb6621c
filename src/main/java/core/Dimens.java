package core;

import com.oplus.notificationmanager.R;

/**
 * The app's dimen resources under the names the Do Not Disturb screens use.
 */
public final class Dimens {

    public static final int list_top_padding = R.dimen.list_top_padding;
    public static final int zen_bottom_tool_navigation_margin_horizontal = R.dimen.zen_bottom_tool_navigation_margin_horizontal;

    private Dimens() {
    }
}
