/*
 * Drives each kind of control on the page of the chat app's messages channel and re-reads the
 * channel from the notification service after every step. Switches go through toggle, row check
 * boxes through tap, and the ringtone row through a result sent back to the activity. All steps
 * run in one order on one page, so each assertion sees the state the earlier steps left, ending
 * with the channel switched off.
 */
package com.oplus.notificationmanager.apppages;

import static com.oplus.notificationmanager.apppages.AppPages.channelIntent;
import static com.oplus.notificationmanager.apppages.AppPages.idle;
import static com.oplus.notificationmanager.apppages.AppPages.screen;
import static com.oplus.notificationmanager.apppages.AppPages.start;
import static com.oplus.notificationmanager.apppages.AppPages.tap;
import static com.oplus.notificationmanager.apppages.AppPages.titles;
import static com.oplus.notificationmanager.apppages.AppPages.toggle;
import static com.oplus.notificationmanager.host.Host.CHAT;
import static com.oplus.notificationmanager.host.Host.CHAT_MESSAGES;
import static com.oplus.notificationmanager.host.Host.CHAT_UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.preference.PreferenceFragmentCompat;

import com.oplus.notificationmanager.ChannelNotificationSettingsActivity;
import com.oplus.notificationmanager.R;
import com.android.internal.widget.LockPatternUtils;
import com.oplus.notificationmanager.host.AntiPeepingHost;
import com.oplus.notificationmanager.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page of one channel changes that channel in the notification service. */
@RunWith(RobolectricTestRunner.class)
public class ChannelNotificationSettingsActivityTest {

    /**
     * Fetches the messages channel again on each call, so every check reads the service's current
     * copy.
     */
    private static NotificationChannel messages() {
        return Host.notifications().getNotificationChannelForPackage(CHAT, CHAT_UID, CHAT_MESSAGES, null, false);
    }

    @Test
    public void channelSwitchesChangeTheChannel() {
        // A PIN is set for user 0 before the page opens, so the hide-content switch is tried with
        // a secure lock screen in place.
        AntiPeepingHost.lockSettings().setCredentialType(0, LockPatternUtils.CREDENTIAL_TYPE_PIN);
        ChannelNotificationSettingsActivity activity = start(ChannelNotificationSettingsActivity.class,
                channelIntent(ChannelNotificationSettingsActivity.class, CHAT, CHAT_UID, CHAT_MESSAGES, null));
        PreferenceFragmentCompat page = screen(activity);
        // Hiding content is expected to leave the channel's lock screen visibility at private.
        toggle(page.findPreference("lock_screen_hide_content_enable"), true);
        assertEquals(Notification.VISIBILITY_PRIVATE, messages().getLockscreenVisibility());
        toggle(page.findPreference("notification_vibrate_enable_key"), true);
        assertTrue(messages().shouldVibrate());
        toggle(page.findPreference("priority_enable_key"), true);
        assertTrue(messages().canBypassDnd());
        // Tapping the lock screen box after that is expected to move visibility from the private
        // state set above to secret.
        tap(page, "channel_lock_banner_bubble_key", R.id.cb_lock_screen_notification);
        assertEquals(Notification.VISIBILITY_SECRET, messages().getLockscreenVisibility());
        // After the banner box is tapped, the channel's importance is expected at
        // IMPORTANCE_DEFAULT.
        tap(page, "channel_lock_banner_bubble_key", R.id.cb_banner);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, messages().getImportance());

        // the user picks a ringtone
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        // Clicking the sound row starts the ringtone picker for a result. The test takes that
        // intent from the activity's shadow and runs no picker.
        page.findPreference("notification_channel_sound_key").performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        // The picked Uri is sent back as a result. idle then lets the page write it to the channel
        // before messages() reads it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        idle();
        assertEquals(tone, messages().getSound());

        // Switching the channel off comes last, and its importance then reads IMPORTANCE_NONE.
        toggle(page.findPreference("notification_enable_key"), false);
        assertEquals(NotificationManager.IMPORTANCE_NONE, messages().getImportance());
    }
}
