/*
 * Screen for the lock-screen display type that hosts LockScreenShowTypeFragment.
 */
package com.oplus.notificationmanager;

import android.os.Bundle;

import com.oplus.notificationmanager.fragments.main.LockScreenShowTypeFragment;

public class LockScreenShowTypeActivity extends BaseAppListPreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen_show_type);

        // The fragment is added only on a fresh start, so a restored fragment is not replaced.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new LockScreenShowTypeFragment())
                    .commit();
        }
    }
}
