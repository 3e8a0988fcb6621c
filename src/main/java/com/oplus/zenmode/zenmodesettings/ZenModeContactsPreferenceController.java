/*
 * Binds a menu preference, which chooses which contacts may break through Do Not Disturb, to the
 * zen policy. displayPreference reads the current policy, takes the larger of the converted call
 * and message sender values, and selects the matching entry. onPreferenceChange maps the chosen
 * entry back to a sender value and writes one policy that gives calls and messages the same value.
 */
package com.oplus.zenmode.zenmodesettings;

import android.app.NotificationManager;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import app.appinfo.ZenModeBackend;

import com.garberex.appcompat.preference.COUIMenuPreference;
import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

public class ZenModeContactsPreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {
    /**
     * Captured in displayPreference; onPreferenceChange writes nothing while it is null.
     */
    private COUIMenuPreference contactsPreference;


    public ZenModeContactsPreferenceController(Context context, Lifecycle lifecycle) {
        super(context, "contacts", lifecycle);
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        this.contactsPreference = (COUIMenuPreference) screen.findPreference("contacts");
        if (this.contactsPreference != null) {
            CharSequence[] contactsEntries = this.contactsPreference.getEntryValues();
            if (contactsEntries != null && contactsEntries.length > 0) {
                NotificationManager.Policy policy = getPolicy();
                if (policy != null) {
                    // Each sender value passes through convertIfEnabled together with whether
                    // calls or messages are allowed, and the larger result becomes the entry
                    // index.
                    int prioritySender = Math.max(ZenModeBackend.convertIfEnabled(policy.priorityCallSenders, policy.allowCalls()),
                            ZenModeBackend.convertIfEnabled(policy.priorityMessageSenders, policy.allowMessages()));
                    // Capped at the last entry so the index stays within the array, e.g. a value
                    // of 5 with 3 entries selects index 2.
                    int i = Math.min(prioritySender, contactsEntries.length - 1);
                    this.contactsPreference.setValueIndex(i);
                    this.contactsPreference.setAssignment(contactsEntries[i]);
                }
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        NotificationManager.Policy policy;
        int which;
        if (this.contactsPreference != null
                && (policy = getPolicy()) != null) {
            String contactVal = value.toString();
            // The chosen entry's index is converted by convertZenMode. A result of -1 makes
            // isChecked false, and computePriorityCategories then receives false for category 12.
            which = ZenModeBackend.convertZenMode(this.contactsPreference.findIndexOfValue(contactVal));
            boolean isChecked = which != -1;
            if (!isChecked) {
                // When the categories are turned off, the sender value becomes the smaller of the
                // current call and message senders, so the policy keeps one of its existing
                // values.
                which = Math.min(policy.priorityCallSenders, policy.priorityMessageSenders);
            }
            this.backend.await();
            // Calls and messages get the same sender value. Suppressed visual effects and
            // conversation senders are carried over unchanged from the current policy.
            this.backend.applyPolicy(this.backend.computePriorityCategories(isChecked, 12), which, which, policy.suppressedVisualEffects, policy.priorityConversationSenders);
            this.contactsPreference.setAssignment(contactVal);
        }
        // Returns true even when no policy was written, so the menu always accepts the new value.
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
