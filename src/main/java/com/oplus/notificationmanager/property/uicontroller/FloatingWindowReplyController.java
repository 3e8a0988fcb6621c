/*
 * Binds a switch to the system integer setting "small_reply_settings". setUp reads it, treating a
 * missing value as enabled, and then installs a listener that writes 1 or 0 for each new switch
 * state.
 */
package com.oplus.notificationmanager.property.uicontroller;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.Utils.SettingsUtil;

public class FloatingWindowReplyController extends PropertyUIController {
    private static final String TAG = "FloatingWindowReplyController";
    public static final String FLOAT_WINDOW_REPLY = "small_reply_settings";

    /**
     * Only 0 counts as off when reading; 1 is what the listener writes for on.
     */
    private static final int FLOAT_WINDOW_REPLY_DISABLE = 0;
    private static final int FLOAT_WINDOW_REPLY_ENABLE = 1;

    FloatingWindowReplyController(UIControllerArgs args) {
        super(args);
    }

    private void setOnPreferenceChangeListener(Preference preference) {
        preference.
        setOnPreferenceChangeListener((preference1, newValue) -> {
            boolean isEnabled = (Boolean) newValue;
            // Maps the Boolean switch value to 1 for on and 0 for off.
            SettingsUtil.setSystemIntValue(getContext(), FLOAT_WINDOW_REPLY,
                    isEnabled ? FLOAT_WINDOW_REPLY_ENABLE : FLOAT_WINDOW_REPLY_DISABLE);
            return true;
        });
    }

    @Override
    public void setChecked(boolean checked){
        super.setChecked(checked);
        // Assumes a COUISwitchPreference; a null preference only updates the superclass state.
        TwoStatePreference preference = ((COUISwitchPreference) getPreference());
        if (null != preference) {
            preference.setChecked(checked);
        }
    }

    @Override
    public void setUp() {
        Preference preference = (Preference) getPreference();
        if (null != preference) {
            // Any value other than 0 reads as on, for example 2; an absent setting defaults to 1,
            // so the switch starts checked.
            setChecked(SettingsUtil.getSystemIntValue(getContext(), FLOAT_WINDOW_REPLY,
                    FLOAT_WINDOW_REPLY_ENABLE) != FLOAT_WINDOW_REPLY_DISABLE);
            setOnPreferenceChangeListener(preference);
        }
    }
}
