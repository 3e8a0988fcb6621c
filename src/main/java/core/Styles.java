package core;

import com.oplus.notificationmanager.R;

/**
 * The app's style resources under the names the Do Not Disturb screens use.
 */
public final class Styles {

    public static final int ZenDarkForceStyle = R.style.ZenDarkForceStyle;

    private Styles() {
    }
}
