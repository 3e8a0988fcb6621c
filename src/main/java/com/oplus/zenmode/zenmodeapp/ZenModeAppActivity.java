/*
 * Settings activity that applies the theme overlays and then hosts ZenModeAppFragment.
 */
package com.oplus.zenmode.zenmodeapp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.zenmode.settings.BaseSettingsActivity;
import zenmode.app.ui.ZenModeAppFragment;

public class ZenModeAppActivity extends BaseSettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        // After recreation the fragment manager restores the fragment, so adding it again here
        // would show a duplicate.
        if (savedInstanceState == null) {
            final ZenModeAppFragment fragment = ZenModeAppFragment.newInstance();
            showFragment(fragment);
        }
    }
}
