/*
 * A settings page built from the zen_mode_notification preference XML and titled with the
 * allowed-notification string. It gives the base settings fragment six controllers, one per
 * notification option, and each gets the context and this fragment's lifecycle.
 */
package notification;

import android.content.Context;

import com.oplus.notificationmanager.R;
import com.oplus.zenmode.settings.BaseSettingsFragment;
import com.oplus.zenmode.zenmodenotification.ZenModeBadgePreferenceController;
import com.oplus.zenmode.zenmodenotification.ZenModeBannerPreferenceController;
import com.oplus.zenmode.zenmodenotification.ZenModeKeyguardNotificationController;
import com.oplus.zenmode.zenmodenotification.ZenModeNotificationPanelsContorller;
import com.oplus.zenmode.zenmodenotification.ZenModeScreenDisplayLabelController;
import com.oplus.zenmode.zenmodenotification.ZenModeStatusBarPreferenceController;

import java.util.Arrays;
import java.util.List;

import controller.PreferenceController;

/**
 * Notifications allowed during Do Not Disturb: the panel, banners, badges, status-bar icons,
 * lock-screen style and the curved-display label.
 */
public class ZenModeNotificationFragment extends BaseSettingsFragment {

    /**
     * Takes no arguments, so each call returns the same fresh page.
     */
    public static ZenModeNotificationFragment newInstance() {
        return new ZenModeNotificationFragment();
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.zen_mode_notification;
    }

    @Override
    protected String getLogTag() {
        return "ZenModeNotificationFragment";
    }

    @Override
    protected String getTitle() {
        // Fragment.getString needs an attached context, so this must not run before the fragment
        // is attached.
        return getString(R.string.zen_mode_allowed_notification_title);
    }

    @Override
    protected List<PreferenceController> createControllers(Context context) {
        // Arrays.asList gives a fixed-size list: entries can be replaced but not added or removed.
        // Only the curved-display controller gets a preference key here, zen_mode_curved_display.
        return Arrays.asList(
                new ZenModeNotificationPanelsContorller(context, getLifecycle()),
                new ZenModeBannerPreferenceController(context, getLifecycle()),
                new ZenModeBadgePreferenceController(context, getLifecycle()),
                new ZenModeStatusBarPreferenceController(context, getLifecycle()),
                new ZenModeKeyguardNotificationController(context, getLifecycle()),
                new ZenModeScreenDisplayLabelController(context, "zen_mode_curved_display", getLifecycle()));
    }
}
