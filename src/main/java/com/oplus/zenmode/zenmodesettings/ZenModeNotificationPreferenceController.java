/*
 * Wires the allowed-notifications jump preference to open the notification settings screen.
 * displayPreference attaches the click listener, and each tap starts that activity.
 */
package com.oplus.zenmode.zenmodesettings;

import android.content.Intent;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;
import com.oplus.zenmode.zenmodenotification.ZenModeNotificationActivity;

public class ZenModeNotificationPreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceClickListener {

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        ((COUIJumpPreference) screen.findPreference("allowed_notification")).setOnPreferenceClickListener(this::onPreferenceClick);
    }


    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Both the intent and the start call use the preference's own context, not this.context.
        Intent notifyInter = new Intent(preference.getContext(), ZenModeNotificationActivity.class);
        preference.getContext().startActivity(notifyInter);
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    protected ZenModeNotificationPreferenceController() {
        super(null, null, null);
    }
}
