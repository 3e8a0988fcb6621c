/*
 * Screen for the banner display type that hosts BannerShowTypeFragment in its container.
 */
package com.oplus.notificationmanager;

import android.os.Bundle;

import com.oplus.notificationmanager.fragments.main.BannerShowTypeFragment;

public class BannerShowTypeActivity extends BaseAppListPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_show_type);
        // Runs on every creation without checking savedInstanceState, so after recreation a new
        // fragment replaces the restored one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new BannerShowTypeFragment())
                .commit();
    }

}
