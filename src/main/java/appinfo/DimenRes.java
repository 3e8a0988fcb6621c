package appinfo;

import com.oplus.notificationmanager.R;

/**
 * The app's dimen resources under the names the Do Not Disturb screens use.
 */
public final class DimenRes {

    public static final int coui_list_to_ex_top_padding = R.dimen.coui_list_to_ex_top_padding;

    private DimenRes() {
    }
}
