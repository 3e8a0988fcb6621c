/*
 * Binds the manual Do Not Disturb switch to the zen mode. updateState checks the switch when the
 * zen mode is 1, 2 or 3 and unchecks it otherwise. Turning the switch on sets zen mode 1, and
 * turning it off sets 0. displayPreference captures the switch, which updateState then uses.
 */
package com.oplus.zenmode.zenmodesettings;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

public class ZenModeSwitchPreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {
    private SwitchPreference manualTogglePreference;

    public ZenModeSwitchPreferenceController(Context context, Lifecycle lifecycle) {
        super(context, "manal_toggle", lifecycle);
    }

    /**
     * Modes 1, 2 and 3 all show as on. A mode set elsewhere, e.g. 3, still reads as enabled here,
     * even though turning the switch on only ever sets mode 1.
     */
    private void updateToggleState() {
        switch (getZenMode()) {
            case 1:
            case 2:
            case 3:
                this.manualTogglePreference.setChecked(true);
                return;
            default:
                this.manualTogglePreference.setChecked(false);
                return;
        }
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        this.manualTogglePreference = (SwitchPreference) screen.findPreference(getPreferenceKey());
    }

    @Override
    public String getPreferenceKey() {
        return "manal_toggle";
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isChecked = ((Boolean) newValue).booleanValue();
        Log.d("ZenModeSwitchPreference", "setOnPreferenceChangeListener_preference = " + getPreferenceKey() + ", val = " + isChecked);
        // Turning the switch off sets mode 0, whichever of 1, 2 or 3 was active.
        if (isChecked) {
            this.backend.setZenMode(1);
        } else {
            this.backend.setZenMode(0);
        }
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void updateState(Preference preference) {
        super.updateState(preference);
        updateToggleState();
    }
}
