/*
 * Walks the Chat app's page in one test. It reads the channel and conversation lists, uses each
 * row, and checks the change in the host's notification service or the backend. It ends by turning
 * the app switch off, which hides the per-app rows. AppPages helpers start the activity, fetch the
 * preference screen, tap a view inside a row, toggle a two-state row, list a group's row titles
 * and idle the main looper.
 */
package com.oplus.notificationmanager.apppages;

import static com.oplus.notificationmanager.apppages.AppPages.appIntent;
import static com.oplus.notificationmanager.apppages.AppPages.idle;
import static com.oplus.notificationmanager.apppages.AppPages.screen;
import static com.oplus.notificationmanager.apppages.AppPages.start;
import static com.oplus.notificationmanager.apppages.AppPages.tap;
import static com.oplus.notificationmanager.apppages.AppPages.titles;
import static com.oplus.notificationmanager.apppages.AppPages.toggle;
import static com.oplus.notificationmanager.host.Host.CHAT;
import static com.oplus.notificationmanager.host.Host.CHAT_CONVERSATION;
import static com.oplus.notificationmanager.host.Host.CHAT_MESSAGES;
import static com.oplus.notificationmanager.host.Host.CHAT_UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;

import com.oplus.notificationmanager.AppNotificationSettingsActivity;
import com.oplus.notificationmanager.ChannelNotificationSettingsActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.conversation.ConversationNotificationSettingActivity;
import com.android.internal.widget.LockPatternUtils;
import com.oplus.notificationmanager.host.AntiPeepingHost;
import com.oplus.notificationmanager.host.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app page of an app with channels in two groups and a conversation. */
@RunWith(RobolectricTestRunner.class)
public class AppNotificationSettingsActivityTest {

    @Test
    public void appPageRowsChangeTheAppAndTheAppSwitchHidesThem() {
        AntiPeepingHost.lockSettings().setCredentialType(0, LockPatternUtils.CREDENTIAL_TYPE_PIN);
        AppNotificationSettingsActivity activity = start(AppNotificationSettingsActivity.class,
                appIntent(CHAT, CHAT_UID, "Chat", false));
        PreferenceFragmentCompat page = screen(activity);
        NotificationBackend backend = NotificationBackend.getInstance();
        TwoStatePreference appSwitch = page.findPreference("notification_enable_key");
        assertTrue(appSwitch.isChecked());
        PreferenceGroup channels = page.findPreference("channel_category");
        // each group with its channels
        assertEquals(List.of("Calls", "Calls", "Chats", "Messages"), titles(channels));
        assertEquals(List.of("Alice"), titles(page.findPreference("conversations")));
        // a channel row's switch turns the channel off; the row opens the channel's page
        tap(page, CHAT_MESSAGES, R.id.switchWidget);
        assertEquals(NotificationManager.IMPORTANCE_NONE, Host.notifications()
                .getNotificationChannelForPackage(CHAT, CHAT_UID, CHAT_MESSAGES, null, false).getImportance());
        tap(page, CHAT_MESSAGES, R.id.ll_jump_container);
        // getNextStartedActivity takes the intent off the queue, so the later read gets the
        // conversation page's intent.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ChannelNotificationSettingsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(CHAT_MESSAGES, opened.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        // The default of 0 keeps a missing uid extra from passing.
        assertEquals(CHAT_UID, opened.getIntExtra("uid", 0));
        // the conversation row opens the conversation's page
        page.findPreference(CHAT_CONVERSATION).performClick();
        opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ConversationNotificationSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("alice", opened.getStringExtra(Settings.EXTRA_CONVERSATION_ID));

        toggle(page.findPreference("app_hide_detail"), true);
        assertTrue(backend.canAppHideDetail(CHAT, CHAT_UID));
        // Each checkbox in the combined row is tapped once and its permission then reads false, so
        // lock screen, banner and bubble were all on before.
        tap(page, "app_lock_banner_bubble_preference", R.id.cb_lock_screen_notification);
        assertFalse(backend.canShowAppLockScreen(CHAT, CHAT_UID));
        tap(page, "app_lock_banner_bubble_preference", R.id.cb_banner);
        assertFalse(backend.canShowAppBanner(CHAT, CHAT_UID));
        tap(page, "app_lock_banner_bubble_preference", R.id.cb_bubble);
        assertFalse(backend.canBubble(CHAT, CHAT_UID));
        // the badge row (keyed by the app once set up) offers the badge types in a dialog
        page.findPreference(CHAT + CHAT_UID).performClick();
        idle();
        AlertDialog badgeTypes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the dialog's last list item; the stored badge option then reads 2.
        badgeTypes.getListView().performItemClick(null, badgeTypes.getListView().getCount() - 1, 0);
        idle();
        assertEquals(2, backend.getBadgeOptionForPackage(CHAT, CHAT_UID));
        toggle(page.findPreference("app_noise_alert"), false);
        assertFalse(backend.isAppRingtonePermissionGranted(CHAT, CHAT_UID));
        toggle(page.findPreference("app_vibration_alert"), false);
        assertFalse(backend.isAppVibrationPermissionGranted(CHAT, CHAT_UID));

        // Turning the app switch off disables the package's notifications and hides both the
        // channel group and the combined row.
        toggle(appSwitch, false);
        assertFalse(Host.notifications().areNotificationsEnabledForPackage(CHAT, CHAT_UID));
        assertFalse(channels.isVisible());
        assertFalse(page.findPreference("app_lock_banner_bubble_preference").isVisible());
    }
}
