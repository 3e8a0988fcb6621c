/*
 * Controls the repeat-callers switch. Its summary states the configured repeat-call threshold, a
 * change flips priority category 16, and updateState enables, disables and checks the switch from
 * the current zen mode and call settings. The controller is unavailable when ZenModeFeatureFlags
 * reports restricted. displayPreference must run before updateState, because updateState uses the
 * switch it captures.
 */
package com.oplus.zenmode.zenmodesettings;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import app.appinfo.DimenRes;
import app.appinfo.ZenModeStringResources;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

import app.appinfo.util.ZenModeFeatureFlags;

public class ZenModeRepeatCallPreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {
    private SwitchPreference repeatCallPreference;
    private static final String TAG = "ZenModeRepeatCallPrefer";

    public ZenModeRepeatCallPreferenceController(Context context, Lifecycle lifecycle) {
        super(context, "repeat_callers", lifecycle);
    }

    private void updateSummary(Preference preference) {
        // The threshold is read from an integer resource and formatted into the summary, e.g. a
        // threshold of 3 puts 3 into the text.
        preference.setSummary(this.context.getString(ZenModeStringResources.zen_mode_repeat_call_summary_simplify, Integer.valueOf(this.context.getResources().getInteger(DimenRes.config_zen_repeat_callers_threshold))));
    }

    private void setRepeatCallersState(boolean isChecked) {
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        this.repeatCallPreference = (SwitchPreference) screen.findPreference("repeat_callers");
        updateSummary(this.repeatCallPreference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object isChecked) {
        boolean onPrefChecked = ((Boolean) isChecked).booleanValue();
        Log.d(TAG, "onPrefChange allowRepeatCallers=" + onPrefChecked);
        // Category 16 follows the switch directly: checked adds it, unchecked removes it.
        this.backend.updatePriorityCategories(16, onPrefChecked);
        setRepeatCallersState(onPrefChecked);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return !ZenModeFeatureFlags.isRestricted();
    }

    @Override
    public void updateState(Preference preference) {
        super.updateState(preference);
        int zenModeType = getZenMode();
        // This check comes first, so in zen mode 2 or 3 the switch is disabled and unchecked
        // whatever the call settings are.
        if (zenModeType == 2 || zenModeType == 3) {
            this.repeatCallPreference.setEnabled(false);
            this.repeatCallPreference.setChecked(false);
        } else if (this.backend.hasPriorityCategory(8) && this.backend.getPriorityCallSenders() == 0) {
            // All calls are already allowed, so repeat callers are implied
            this.repeatCallPreference.setEnabled(false);
            this.repeatCallPreference.setChecked(true);
        } else {
            // In every other case the user can toggle the switch, and it mirrors whether category
            // 16 is set.
            this.repeatCallPreference.setEnabled(true);
            this.repeatCallPreference.setChecked(this.backend.hasPriorityCategory(16));
        }
    }
}
