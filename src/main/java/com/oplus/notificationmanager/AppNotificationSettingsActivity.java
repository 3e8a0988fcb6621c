/*
 * Per-app notification settings screen: AppFragmentFactory picks the fragment from the parsed
 * arguments, and every read of the launch intent carries the channel id "miscellaneous".
 */
package com.oplus.notificationmanager;

import android.content.Intent;
import android.provider.Settings;

import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.app.AppFragmentFactory;
import com.oplus.notificationmanager.fragments.app.AppPreferenceFragment;

public class AppNotificationSettingsActivity extends AppPreferenceActivity {
    private static final String TAG = AppNotificationSettingsActivity.class.getSimpleName();

    @Override
    protected AppPreferenceFragment getFragmentFor(FragmentArgs args) {
        return AppFragmentFactory.getAppFragment(args);
    }

    @Override
    public Intent getIntent() {
        // putExtra changes the stored intent on every read, overwriting any channel id the caller
        // passed. A null intent is returned as is.
        Intent intent = super.getIntent();
        if (intent != null) {
            intent.putExtra(Settings.EXTRA_CHANNEL_ID,
                    "miscellaneous");
        }
        return intent;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
