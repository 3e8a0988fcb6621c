/*
 * Links the chip tab preference keyed "zen_mode_app_tab" to ZenAppListViewModel. displayPreference
 * shows the view model's current mode as the selected tab, fills the tab labels from the
 * companion's mode options, and registers this controller. From then on, each tab tap passes its
 * index to setZenMode.
 */
package com.oplus.zenmode.zenmodeapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceScreen;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;
import com.oplus.zenmode.preference.ChipTabPreference;

public class ZenModeAppTabController extends AbstractZenModePreferenceController implements ChipTabPreference.ChipTabSelectListener {

    private ChipTabPreference tabPreference;
    private ZenAppListViewModel listener;

    public ZenModeAppTabController(Context context, ZenAppListViewModel listener, Lifecycle lifecycle) {
        super(context, "zen_mode_app_tab", lifecycle);
        this.listener = listener;
    }

    @Override
    public void onTabSelected(int index) {
        // With a null view model, taps are dropped and the tab keeps its default selection.
        if (listener != null) {
            listener.setZenMode(context, index);
        }
    }

    @Override
    public void displayPreference(@NonNull PreferenceScreen screen) {
        super.displayPreference(screen);
        tabPreference = (ChipTabPreference) screen.findPreference("zen_mode_app_tab");
        if (tabPreference != null) {
            if (listener != null) {
                tabPreference.setSelectedIndex(listener.getZenMode());
            }
            tabPreference.setTabValues(ZenAppListViewModel.Companion.getModeOptions());
            tabPreference.setOnTabSelectedListener(this);
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
