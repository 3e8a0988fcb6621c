/*
 * Chooses the fragment for a channel's settings page: a PreferenceFragmentEmpty when the arguments
 * are null or name an invalid channel, otherwise a new ChannelNotificationSettingsFragment.
 */
package com.oplus.notificationmanager.fragments.channel;

import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.PreferenceFragmentEmpty;
import com.oplus.notificationmanager.fragments.app.AppPreferenceFragment;

public class ChannelFragmentFactory {
    public static AppPreferenceFragment getAppFragment(FragmentArgs args) {
        if (args == null) {
            return new PreferenceFragmentEmpty();
        }

        // channel invalid
        if (!args.isValidChannel()) {
            return new PreferenceFragmentEmpty();
        }

        return new ChannelNotificationSettingsFragment();
    }
}
