/*
 * Screen for extra settings that shows MoreSettingFragment.
 */
package com.oplus.notificationmanager;

import android.os.Bundle;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.notificationmanager.fragments.main.MoreSettingFragment;

public class MoreSettingActivity extends BasePreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_notification_setting);
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        // Runs without checking savedInstanceState, so after recreation a new fragment replaces
        // the restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new MoreSettingFragment())
                .commit();
    }
}
