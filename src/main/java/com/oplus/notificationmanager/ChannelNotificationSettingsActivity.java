/*
 * Channel-level variant of the settings screen: AppPreferenceActivity parses the intent and hosts
 * the fragment, while ChannelFragmentFactory chooses the fragment from the parsed arguments.
 */
package com.oplus.notificationmanager;

import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.app.AppPreferenceFragment;
import com.oplus.notificationmanager.fragments.channel.ChannelFragmentFactory;

public class ChannelNotificationSettingsActivity extends AppPreferenceActivity {

    private static final String TAG = ChannelNotificationSettingsActivity.class.getSimpleName();

    @Override
    protected AppPreferenceFragment getFragmentFor(FragmentArgs args) {
        return ChannelFragmentFactory.getAppFragment(args);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
