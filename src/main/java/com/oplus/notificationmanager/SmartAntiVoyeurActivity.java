/*
 * Hosts the smart anti-voyeur settings screen. Once the base preference activity is created, it
 * inflates the shared notification-setting layout and applies the theme overlays. It then replaces
 * whatever sits in fragment_container with a new SmartAntiVoyeurFragment, committing the
 * transaction in the same step.
 */
package com.oplus.notificationmanager;

import android.os.Bundle;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.notificationmanager.fragments.antivoyeur.SmartAntiVoyeurFragment;

public class SmartAntiVoyeurActivity extends BasePreferenceActivity {
    public static final String TAG = "SmartAntiVoyeurActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_notification_setting);
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        // A new fragment is built on every onCreate call, including recreation, and replace()
        // leaves it as the only fragment in the container.
        SmartAntiVoyeurFragment smartAntiVoyeurFragment = new SmartAntiVoyeurFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.fragment_container,
                        smartAntiVoyeurFragment)
                .commit();
    }
}
