/*
 * Shows the conversation list screen by inflating the notification-setting layout and putting a
 * new ConversationListFragment into its fragment container.
 */
package com.oplus.notificationmanager.conversation;

import android.os.Bundle;

import com.oplus.notificationmanager.BasePreferenceActivity;
import com.oplus.notificationmanager.R;

public class ConversationListActivity extends BasePreferenceActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_notification_setting);

        // A fresh fragment is made on every onCreate, recreation included, and replace swaps out
        // whatever the container holds.
        final ConversationListFragment fragment = new ConversationListFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
