/*
 * Shows the zen notification settings fragment with the theme overlays applied.
 */
package com.oplus.zenmode.zenmodenotification;

import android.os.Bundle;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.zenmode.settings.BaseSettingsActivity;

import notification.ZenModeNotificationFragment;

public class ZenModeNotificationActivity extends BaseSettingsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        //初始化fragment
        if (savedInstanceState == null) {
            showFragment(ZenModeNotificationFragment.newInstance());
        }
    }
}
