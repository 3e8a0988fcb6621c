/*
 * Binds one switch preference to a system setting stored as an integer. setUp reads the stored
 * value and checks the switch when it is nonzero. It clears the summary unless dual-SIM support is
 * on and both card slots hold a card. It then installs a listener that writes each toggle back to
 * the same key.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.telephony.OplusOSTelephonyManager;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.Utils.SettingsUtil;
import com.oplus.notificationmanager.config.FeatureOption;

public class ShowDataUsageInfoController extends PropertyUIController {
    public static final String DISPLAY_CALCULATE_DATA_TRAFFIC = "oplus_customize_disaplay_calculate_data_traffic";
    private static final String TAG = "ShowDataUsageInfoController";

    ShowDataUsageInfoController(UIControllerArgs args) {
        super(args);
    }

    @Override
    public void setUp() {
        Preference p = getPreference();
        if (p != null) {
            // Any nonzero stored value counts as on and 0 as off, so a value of 2 still shows the
            // switch checked.
            setChecked(SettingsUtil.getSystemValue(getContext(), DISPLAY_CALCULATE_DATA_TRAFFIC) != 0);
            updateDataUsageInfoSummary(p);
            setOnPreferenceChangeListener(p);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The cast assumes the bound preference is a COUISwitchPreference; any other preference
        // type throws ClassCastException here.
        COUISwitchPreference usageInfoPref = (COUISwitchPreference) getPreference();
        if (usageInfoPref != null) {
            usageInfoPref.setChecked(checked);
        }
    }

    private void updateDataUsageInfoSummary(Preference p) {
        boolean showSummary;
        // The summary is kept only for a count above 1. With both slots filled the count is 2 and
        // the summary stays; with one card the count is 1 and the summary is blanked.
        if (FeatureOption.isSimGeminiSupport() && getInsertedSimCardCount() > 1) {
            showSummary = true;
        } else {
            showSummary = false;
        }
        // When the summary is kept, whatever summary the preference already had is left untouched.
        if (!showSummary) {
            p.setSummary("");
        }
    }

    /**
     * Checks only slots 0 and 1, so the result is always 0, 1 or 2.
     */
    private int getInsertedSimCardCount() {
        OplusOSTelephonyManager telephonyManager = OplusOSTelephonyManager.getDefault(
                getContext().getApplicationContext());
        int simCount = 0;
        if (telephonyManager.hasIccCardGemini(0)) {
            simCount = 1;
        }
        return telephonyManager.hasIccCardGemini(1) ? simCount + 1 : simCount;
    }

    private void setOnPreferenceChangeListener(Preference p) {
        p.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isChecked = (Boolean) newValue;
            SettingsUtil.setSystemValue(getContext(), DISPLAY_CALCULATE_DATA_TRAFFIC, isChecked);
            // Returning true lets the preference accept the new checked state after the setting is
            // written.
            return true;
        });
    }
}
