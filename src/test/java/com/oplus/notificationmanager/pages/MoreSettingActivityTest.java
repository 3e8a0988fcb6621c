/*
 * Checks that each switch on the more-settings page matches NotificationBackend before a click and
 * flips with it after. It also checks that tapping one option of the unimportant-notification
 * style stores that style. Finally, the history row must start the history page. The page's list
 * is laid out tall enough that the style row's views exist before they are searched.
 */
package com.oplus.notificationmanager.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.oplus.notificationmanager.MoreSettingActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.notificationhistory.history.NotificationHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {

    @After
    public void closePages() {
        Pages.closeAll();
    }
    /** The switches and the unimportant-notification style store their settings; the history row opens the history page. */
    @Test
    public void moreSettingsStoreSwitchesAndOpenHistory() {
        NotificationBackend backend = NotificationBackend.getInstance();
        MoreSettingActivity activity = Pages.start(MoreSettingActivity.class);
        PreferenceFragmentCompat screen = Pages.screen(activity);

        SwitchPreference feedback = screen.findPreference("key_notification_feedback_when_full_screen");
        // Each switch is checked both ways: its initial state equals the backend, and the backend
        // follows one click.
        assertEquals(backend.getNotificationFeedback(), feedback.isChecked());
        feedback.performClick();
        assertEquals(feedback.isChecked(), backend.getNotificationFeedback());

        SwitchPreference hideSilent = screen.findPreference("hide_silence_notification_icon_enable");
        boolean hidden = backend.shouldHideSilentStatusIcons(activity);
        assertEquals(hidden, hideSilent.isChecked());
        hideSilent.performClick();
        assertEquals(!hidden, backend.shouldHideSilentStatusIcons(activity));

        SwitchPreference bubbles = screen.findPreference("key_notification_bubbles_switch");
        assertEquals(backend.isShowBubbleGlobal(), bubbles.isChecked());
        bubbles.performClick();
        assertEquals(bubbles.isChecked(), backend.isShowBubbleGlobal());

        // the delay row needs the system UI's meta-data, which this device lacks
        assertFalse(screen.findPreference("key_delayed_switch").isVisible());

        // The list is measured and laid out 6000 pixels tall so rows far down the page, including
        // the style row, exist as child views that findViewById can reach.
        RecyclerView rows = screen.getListView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 6000);
        rows.findViewById(R.id.ll_fold_type_bottom).performClick();
        // Tapping the bottom fold type stores style 1.
        assertEquals(1, backend.getUnimportantNotificationStyle());

        screen.findPreference("key_notification_history").performClick();
        // Robolectric records the started intent instead of running it; its component must name
        // the history page.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationHistoryActivity.class.getName(), next.getComponent().getClassName());
    }
}
