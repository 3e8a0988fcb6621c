// Temporary placeholder for the first-commit ConversationListActivity (still excluded: its fragment's preference screen is missing); delete this file when that file leaves excluded-sources.txt.
package com.oplus.notificationmanager.conversation;

public class ConversationListActivity extends android.app.Activity {
}
