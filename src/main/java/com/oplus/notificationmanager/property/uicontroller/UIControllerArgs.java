/*
 * Extends the fragment arguments with a property key, the preference to control and a cached
 * notification channel. The channel is looked up from the backend by package, uid, channel id and
 * conversation id at construction. getChannel(true) repeats the lookup and replaces the cache,
 * while getChannel(false) returns the cached value.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import androidx.preference.Preference;

import com.oplus.notificationmanager.fragments.FragmentArgs;

public class UIControllerArgs extends FragmentArgs {

    private NotificationChannel mChannel;

    private String mPropertyKey;

    /**
     * Final, so a given args object always refers to the same preference.
     */
    private final Preference mPreference;

    public UIControllerArgs(FragmentArgs args, String propertyKey, Preference preference) {
        super(args);
        mPropertyKey = propertyKey;
        mPreference = preference;
        mChannel = getBackend().getChannel(getPkg(), getUid(), getChannelId(), getConversationId());
    }

    public NotificationChannel getChannel(boolean checkNull) {
        if (checkNull) {
            mChannel = getBackend().getChannel(getPkg(), getUid(), getChannelId(), getConversationId());
        }
        return mChannel;
    }

    public Preference getPreference() {
        return mPreference;
    }

    String getPropertyKey() {
        return mPropertyKey;
    }

    /**
     * Changing the key after construction alters which controller UIControllerFactory would build
     * from these args.
     */
    void setPropertyKey(String propertyKey) {
        mPropertyKey = propertyKey;
    }

    @Override
    public String toString() {
        // Prints as, for example, "[sound|" followed by the channel's own string and "]".
        return "[" + mPropertyKey + "|" + mChannel + "]";
    }
}
