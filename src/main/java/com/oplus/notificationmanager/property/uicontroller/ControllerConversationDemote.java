/*
 * Handles a click-only preference that demotes the current conversation and closes the host
 * screen. setUp caches the channel, shows the preference only for a non-demoted channel that has a
 * conversation id, and registers itself as the click listener. A click on the demote key writes
 * the demotion and finishes the host fragment's activity.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.Activity;
import android.app.NotificationChannel;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreference;

public class ControllerConversationDemote extends PropertyUIController implements Preference.OnPreferenceClickListener {

    private static final String KEY = "demote";

    private Fragment mHostFragment;

    private NotificationChannel mChannel;

    public ControllerConversationDemote(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);
    }

    public void setHostFragment(Fragment fragment) {
        mHostFragment = fragment;
    }

    @Override
    public void setUp() {
        mChannel = getChannel();
        COUIPreference preference = (COUIPreference) getPreference();
        if (preference != null) {
            setVisible(isAvailable());
            preference.setOnPreferenceClickListener(this);
        }
    }

    /**
     * Returns true on every path, so the click is consumed even when the key differs or no channel
     * was cached.
     */
    @Override
    public boolean onPreferenceClick(Preference pref) {
        final String key = pref.getKey();
        if (!KEY.equals(key)) {
            return true;
        }
        if (mChannel == null) {
            return true;
        }
        getBackend().setConversationDemote(getPkg(), getUid(),
                getChannelId(), getConversationId(), true);
        // getActivity returns null once the fragment is detached, hence the check. setHostFragment
        // must have been called before any click reaches this point.
        Activity activity = mHostFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
        return true;
    }

    private boolean isAvailable() {
        if (mChannel == null) {
            return false;
        }
        return !TextUtils.isEmpty(mChannel.getConversationId()) && !mChannel.isDemoted();
    }

}
