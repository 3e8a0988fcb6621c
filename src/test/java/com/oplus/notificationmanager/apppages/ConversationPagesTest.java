/*
 * Checks the conversation list and the page of one conversation against the chat app's channels in
 * the host's notification service. The list test adds a second conversation, Bob, next to the
 * host's Alice. It expects Alice under the important list and Bob under the other one, and checks
 * that clicking Alice's row starts the conversation page with her channel and conversation ids.
 * The page test flips the important and alerting switches, then clicks demote, reading the channel
 * again after each step.
 */
package com.oplus.notificationmanager.apppages;

import static com.oplus.notificationmanager.apppages.AppPages.channelIntent;
import static com.oplus.notificationmanager.apppages.AppPages.context;
import static com.oplus.notificationmanager.apppages.AppPages.screen;
import static com.oplus.notificationmanager.apppages.AppPages.start;
import static com.oplus.notificationmanager.apppages.AppPages.titles;
import static com.oplus.notificationmanager.apppages.AppPages.toggle;
import static com.oplus.notificationmanager.host.Host.CHAT;
import static com.oplus.notificationmanager.host.Host.CHAT_CONVERSATION;
import static com.oplus.notificationmanager.host.Host.CHAT_GROUP_CHATS;
import static com.oplus.notificationmanager.host.Host.CHAT_MESSAGES;
import static com.oplus.notificationmanager.host.Host.CHAT_UID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.provider.Settings;

import androidx.preference.PreferenceFragmentCompat;

import com.oplus.notificationmanager.conversation.ConversationListActivity;
import com.oplus.notificationmanager.conversation.ConversationNotificationSettingActivity;
import com.oplus.notificationmanager.host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The list of conversations and the page of one conversation. */
@RunWith(RobolectricTestRunner.class)
public class ConversationPagesTest {

    /**
     * Reads Alice's channel again from the service on each call, so each check sees what the page
     * wrote.
     */
    private static NotificationChannel alice() {
        return Host.notifications().getNotificationChannelForPackage(CHAT, CHAT_UID, CHAT_CONVERSATION, null, false);
    }

    @Test
    public void listShowsImportantAndOtherConversationsAndOpensOne() {
        // Bob is created as a conversation of the messages channel in the group chats group. He is
        // not marked important, so he is expected in the other list even at IMPORTANCE_HIGH.
        NotificationChannel bob = new NotificationChannel("messages : bob", "Bob", NotificationManager.IMPORTANCE_HIGH);
        bob.setGroup(CHAT_GROUP_CHATS);
        bob.setConversationId(CHAT_MESSAGES, "bob");
        Host.notifications().createNotificationChannelsForPackage(CHAT, CHAT_UID,
                new ParceledListSlice<>(new ArrayList<>(List.of(bob))));
        ConversationListActivity activity = start(ConversationListActivity.class,
                new Intent(context(), ConversationListActivity.class));
        PreferenceFragmentCompat page = screen(activity);
        assertEquals(List.of("Alice"), titles(page.findPreference("important_conversations_list")));
        assertEquals(List.of("Bob"), titles(page.findPreference("unimportant_conversations_list")));

        // Alice's row is keyed by her channel id. Clicking it starts the next activity from the
        // application, where the shadow records the intent.
        page.findPreference(CHAT_CONVERSATION).performClick();
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ConversationNotificationSettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(CHAT_CONVERSATION, opened.getStringExtra(Settings.EXTRA_CHANNEL_ID));
        assertEquals("alice", opened.getStringExtra(Settings.EXTRA_CONVERSATION_ID));
    }

    @Test
    public void conversationPageMarksImportantAlertingAndDemoted() {
        ConversationNotificationSettingActivity activity = start(ConversationNotificationSettingActivity.class,
                channelIntent(ConversationNotificationSettingActivity.class, CHAT, CHAT_UID, CHAT_CONVERSATION, "alice"));
        PreferenceFragmentCompat page = screen(activity);
        // Switching important off is expected to clear the channel's important-conversation flag.
        toggle(page.findPreference("important"), false);
        assertFalse(alice().isImportantConversation());
        // Switching alerting off is expected to drop the channel to IMPORTANCE_LOW.
        toggle(page.findPreference("alerting"), false);
        assertEquals(NotificationManager.IMPORTANCE_LOW, alice().getImportance());
        // Demote is a click, not a switch. It must mark the channel demoted and also finish the
        // page.
        page.findPreference("demote").performClick();
        assertTrue(alice().isDemoted());
        assertTrue(activity.isFinishing());
    }
}
