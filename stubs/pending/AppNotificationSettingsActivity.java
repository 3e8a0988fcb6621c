// Temporary placeholder for the first-commit AppNotificationSettingsActivity (still excluded: its fragment chain does not compile yet); delete this file when that file leaves excluded-sources.txt.
package com.oplus.notificationmanager;

public class AppNotificationSettingsActivity extends android.app.Activity {
}
