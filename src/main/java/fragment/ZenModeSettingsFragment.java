/*
 * Supplies the Do Not Disturb page's parts to BaseSettingsFragment: the preference XML, a log tag,
 * the title and the controllers that drive its rows. Each controller is built with the context and
 * this fragment's lifecycle, except the notification controller, which the anonymous subclass only
 * gives a key.
 */
package fragment;

import android.content.Context;

import com.oplus.notificationmanager.R;
import com.oplus.zenmode.settings.BaseSettingsFragment;
import com.oplus.zenmode.zenmodesettings.ZenModeAppPreferenceController;
import com.oplus.zenmode.zenmodesettings.ZenModeAutomationPreferenceController;
import com.oplus.zenmode.zenmodesettings.ZenModeContactsPreferenceController;
import com.oplus.zenmode.zenmodesettings.ZenModeMediaPreferenceController;
import com.oplus.zenmode.zenmodesettings.ZenModeNotificationPreferenceController;
import com.oplus.zenmode.zenmodesettings.ZenModeRepeatCallPreferenceController;
import com.oplus.zenmode.zenmodesettings.ZenModeSwitchPreferenceController;

import java.util.Arrays;
import java.util.List;

import controller.PreferenceController;

/**
 * The Do Not Disturb page: manual switch, allowed apps, who may reach me, repeat callers, media,
 * automatic rules and allowed notifications.
 */
public class ZenModeSettingsFragment extends BaseSettingsFragment {

    /**
     * Takes no arguments, since the page carries no state of its own.
     */
    public static ZenModeSettingsFragment newInstance() {
        return new ZenModeSettingsFragment();
    }

    @Override
    protected int getPreferenceResId() {
        return R.xml.zen_mode_settings;
    }

    @Override
    protected String getLogTag() {
        return "ZenModeSettingsFragment";
    }

    @Override
    protected String getTitle() {
        // getString reads from the attached context, so this is valid only while the fragment is
        // attached.
        return getString(R.string.zen_mode_settings_title);
    }

    @Override
    protected List<PreferenceController> createControllers(Context context) {
        // Arrays.asList gives a fixed-size list: code that receives it can replace entries but
        // can't add or remove controllers.
        return Arrays.asList(
                new ZenModeSwitchPreferenceController(context, getLifecycle()),
                new ZenModeAppPreferenceController(context, getLifecycle()),
                new ZenModeContactsPreferenceController(context, getLifecycle()),
                new ZenModeRepeatCallPreferenceController(context, getLifecycle()),
                new ZenModeMediaPreferenceController(context, getLifecycle()),
                new ZenModeAutomationPreferenceController(context, getLifecycle()),
                // Its only constructor gives no key; the screen finds it under its preference's.
                new ZenModeNotificationPreferenceController() {
                    @Override
                    public String getPreferenceKey() {
                        // Must equal the key of that row in zen_mode_settings, since controllers
                        // find their preference by key; with any other key this controller finds
                        // no row.
                        return "allowed_notification";
                    }
                });
    }
}
