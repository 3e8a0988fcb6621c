/*
 * Binds a switch to the system setting "oplus_customize_status_bar_enable_when_lock". setUp reads
 * the value, where any nonzero value means on, and then installs a listener that writes each new
 * switch state back to the setting.
 */
package com.oplus.notificationmanager.property.uicontroller;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.Utils.SettingsUtil;

public class DragDownShadeWhenLockController extends PropertyUIController {
    private static final String TAG = "DragDownShadeWhenLockController";

    public static final String STATUS_BAR_ENABLE_WHEN_LOCK =
            "oplus_customize_status_bar_enable_when_lock";

    DragDownShadeWhenLockController(UIControllerArgs args) {
        super(args);
    }

    private void setOnPreferenceChangeListener(Preference preference) {
        preference.
                setOnPreferenceChangeListener((preference1, newValue) -> {
                    // newValue is cast to Boolean, so this listener is only valid on a two-state
                    // preference.
                    boolean isEnabled = (Boolean) newValue;
                    SettingsUtil.setSystemValue(getContext(), STATUS_BAR_ENABLE_WHEN_LOCK, isEnabled);
                    // Returning true lets the switch take the new state after the setting is
                    // written.
                    return true;
                });
    }

    @Override
    public void setChecked(boolean checked){
        super.setChecked(checked);
        // Assumes the bound preference is a COUISwitchPreference; a null preference only updates
        // the superclass state.
        TwoStatePreference preference = ((COUISwitchPreference) getPreference());
        if (null != preference) {
            preference.setChecked(checked);
        }
    }

    @Override
    public void setUp() {
        Preference preference = (Preference) getPreference();
        if (null != preference) {
            // The state is set before the listener is attached, so this initial setChecked is not
            // written back to the setting.
            setChecked(SettingsUtil.getSystemValue(getContext(), STATUS_BAR_ENABLE_WHEN_LOCK) != 0);
            setOnPreferenceChangeListener(preference);
        }
    }
}
