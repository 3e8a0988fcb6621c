/*
 * Drives a switch that is checked when priority category 64 is absent from the zen policy, and
 * flips that category when the switch changes. On display, a per-user secure setting with the same
 * key is checked first. If it is 1, it is cleared and the category removed before the switch state
 * is read.
 */
package com.oplus.zenmode.zenmodesettings;

import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

public class ZenModeMediaPreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {
    private SwitchPreference mediaPreference;

    public ZenModeMediaPreferenceController(Context context, Lifecycle lifecycle) {
        super(context, "no_media", lifecycle);
    }

    private void setNoMediaState(boolean isChecked) {
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        // setChecked below relies on a SwitchPreference with key no_media being on the screen.
        this.mediaPreference = (SwitchPreference) screen.findPreference("no_media");
        // Migrate the legacy secure setting into the zen policy
        if (Settings.Secure.getIntForUser(this.context.getContentResolver(), "no_media", 0, this.userId) == 1) {
            // Resetting the setting to 0 means the migration runs only once per user. Removing the
            // category then leaves the switch checked.
            Settings.Secure.putIntForUser(this.context.getContentResolver(), "no_media", 0, this.userId);
            this.backend.updatePriorityCategories(64, false);
        }
        // The switch is the inverse of the category: it is checked when category 64 is not
        // present.
        this.mediaPreference.setChecked(!this.backend.hasPriorityCategory(64));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object isChecked) {
        boolean noNeedPlay = ((Boolean) isChecked).booleanValue();
        setNoMediaState(noNeedPlay);
        // The value is inverted again on write, so checking the switch removes category 64 and
        // unchecking it adds the category back.
        this.backend.updatePriorityCategories(64, !noNeedPlay);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
