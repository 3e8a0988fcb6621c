// Temporary placeholder for the first-commit ChannelNotificationSettingsActivity (still excluded: its fragment's preference screen is missing); delete this file when that file leaves excluded-sources.txt.
package com.oplus.notificationmanager;

public class ChannelNotificationSettingsActivity extends android.app.Activity {
}
