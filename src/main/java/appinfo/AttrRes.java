package appinfo;

import com.oplus.notificationmanager.R;

/**
 * The app's attr resources under the names the Do Not Disturb screens use.
 */
public final class AttrRes {

    public static final int couiColorPrimary = R.attr.couiColorPrimary;
    public static final int couiSwitchWithDividerPreferenceStyle = R.attr.couiSwitchWithDividerPreferenceStyle;

    private AttrRes() {
    }
}
