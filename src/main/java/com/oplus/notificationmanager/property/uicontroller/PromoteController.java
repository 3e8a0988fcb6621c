/*
 * Shows a single action row only for a demoted conversation channel. A tap clears the demotion
 * through the backend and then closes the host fragment's activity. setHostFragment must be called
 * before a tap for the activity to close; without it the demotion is still cleared.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreference;

/**
 * 提权对话的UI控制器
 */
public class PromoteController extends PropertyUIController implements Preference.OnPreferenceClickListener {

    private NotificationChannel mChannel;
    private Fragment mHostFragment;

    public PromoteController(UIControllerArgs args) {
        super(args);
    }

    @Override
    public void setUp() {
        mChannel = getChannel();
        COUIPreference preference = getPreference();
        if (preference != null) {
            preference.setVisible(isAvailable());
            preference.setOnPreferenceClickListener(this);
        }
    }

    /**
     * 是否可用.
     *
     * @return 是否可用.
     */
    private boolean isAvailable() {
        if (mChannel == null) {
            return false;
        }
        // Both conditions must hold: a non-empty conversation id and the demoted flag. A channel
        // with no conversation id keeps the row hidden.
        return !TextUtils.isEmpty(mChannel.getConversationId()) && mChannel.isDemoted();
    }

    public void setHostFragment(Fragment hostFragment) {
        mHostFragment = hostFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (mChannel == null) {
            return false;
        }
        // Passing false as the demote flag restores the conversation.
        getBackend().setConversationDemote(getPkg(), getUid(), getChannelId(), getConversationId(), false);
        if (mHostFragment != null) {
            mHostFragment.getActivity().finish();
        }
        return true;
    }

}
