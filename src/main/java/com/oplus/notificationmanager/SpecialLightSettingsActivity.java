/*
 * Shows the special light settings screen. It inflates its own layout, applies the theme overlays
 * and replaces the contents of fragment_container with a new SpecialLightSettingsFragment on every
 * onCreate call.
 */
package com.oplus.notificationmanager;

import android.os.Bundle;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.notificationmanager.fragments.SpecialLightSettingsFragment;

public class SpecialLightSettingsActivity extends BasePreferenceActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_lights_setting);
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new SpecialLightSettingsFragment()).commit();
    }
}
