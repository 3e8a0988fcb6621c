/*
 * Checks the history page's switch against the notification_history_enabled secure setting: it
 * starts off, and one click stores 1. A second instance of the page, built afterwards, must show
 * the switch on. Unlike the other page tests, it builds the activity with
 * Robolectric.setupActivity instead of Pages.
 */
package com.oplus.notificationmanager.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.notificationhistory.history.NotificationHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHistoryActivityTest {
    /** The history switch shows and stores Settings.Secure notification_history_enabled. */
    @Test
    public void historySwitchStoresTheSetting() {
        NotificationHistoryActivity activity = Robolectric.setupActivity(NotificationHistoryActivity.class);
        CompoundButton historySwitch = activity.findViewById(R.id.pages_history_switch);
        assertFalse(historySwitch.isChecked());
        historySwitch.performClick();
        assertEquals(1, Settings.Secure.getInt(RuntimeEnvironment.getApplication().getContentResolver(),
                "notification_history_enabled", 0));
        // A fresh activity shows the value is read back from the setting and not kept only in the
        // first page's view.
        assertTrue(Robolectric.setupActivity(NotificationHistoryActivity.class)
                .<CompoundButton>findViewById(R.id.pages_history_switch).isChecked());
        // With no history recorded, the empty view is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pages_history_empty).getVisibility());
    }
}
