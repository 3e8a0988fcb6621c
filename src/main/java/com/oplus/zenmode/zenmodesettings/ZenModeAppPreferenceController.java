/*
 * Shows, on a jump preference, how many apps may bypass Do Not Disturb, and opens the app list
 * screen when it is tapped. updateState keeps the preference, then a background task counts the
 * apps through the backend and posts the summary back to the UI thread through the hosting
 * Activity. displayPreference only attaches the click listener, so the summary first appears after
 * updateState.
 */
package com.oplus.zenmode.zenmodesettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.appinfo.StringRes;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;
import com.oplus.zenmode.zenmodeapp.ZenModeAppActivity;

import app.appinfo.util.BackgroundExecutor;

public class ZenModeAppPreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceClickListener {
    /**
     * Set by updateState and read by the background summary task; updateSummary does nothing while
     * it is null, which holds until updateState receives a COUIJumpPreference.
     */
    private COUIJumpPreference appPreference;

    public ZenModeAppPreferenceController(Context context, Lifecycle lifecycle) {
        super(context, "app", lifecycle);
    }

    /**
     * Runs on the background executor and needs the context to be an Activity, because
     * runOnUiThread belongs to Activity. If that Activity is already destroyed when the count is
     * ready, the summary is dropped instead of being posted.
     */
    private void updateSummary() {
        if (this.appPreference == null || !(this.context instanceof Activity)) {
            return;
        }
        int appCount = this.backend.countBypassDndApps();
        // The count both selects the plural form and fills the format argument, e.g. 3 apps
        // selects the plural form for 3 with 3 inserted.
        String summary = this.context.getResources().getQuantityString(StringRes.zen_mode_apply_app_summary, appCount, Integer.valueOf(appCount));
        Activity activity = (Activity) this.context;
        if (activity.isDestroyed()) {
            return;
        }

        ZenModeAppPreferenceController controller = ZenModeAppPreferenceController.this;
        activity.runOnUiThread(() -> {
            controller.setSummaryText(summary);
        });
    }

    private void setSummaryText(String summary) {
        this.appPreference.setAssignment(summary);
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        // If no preference has the key "app", no click listener is attached.
        Preference preference = (COUIJumpPreference) screen.findPreference("app");
        if (preference != null) {
            preference.setOnPreferenceClickListener(this);
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent showAllActivity = new Intent(this.context, ZenModeAppActivity.class);
        this.context.startActivity(showAllActivity);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void updateState(Preference preference) {
        super.updateState(preference);
        if (preference instanceof COUIJumpPreference) {
            this.appPreference = (COUIJumpPreference) preference;
            // The app count is computed off the main thread
            BackgroundExecutor.getInstance().execute(() -> {
                this.updateSummary();
            });
        }
    }
}
