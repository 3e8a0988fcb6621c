/*
 * Screen for global badge settings that hosts GlobalBadgeSettingsFragment.
 */
package com.oplus.notificationmanager;

import android.os.Bundle;

import com.oplus.notificationmanager.fragments.main.GlobalBadgeSettingsFragment;

public class GlobalBadgeSettingsActivity extends BaseAppListPreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_badge_settings);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new GlobalBadgeSettingsFragment())
                    .commit();
        }
    }
}
