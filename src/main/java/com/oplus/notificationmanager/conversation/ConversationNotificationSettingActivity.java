/*
 * Opens the settings for one conversation. Whatever the args say, the fragment is always a new
 * ConversationNotificationSettingFragment, and this class's tag is used for logging.
 */
package com.oplus.notificationmanager.conversation;

import com.oplus.notificationmanager.AppPreferenceActivity;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.app.AppPreferenceFragment;

public class ConversationNotificationSettingActivity extends AppPreferenceActivity {
    private static final String TAG = "ConversationNotificationSettingActivity";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected AppPreferenceFragment getFragmentFor(FragmentArgs args) {
        return new ConversationNotificationSettingFragment();
    }

}
