/*
 * Base class for a preference list of conversations. A subclass fills mConversations and hands
 * over the target category through setContainer. It then calls populateConversations, which adds
 * one jump preference for each conversation that belongs to a user shown to the current user and
 * whose channel is not demoted. conversationGroupEmpty applies that same filter to say whether a
 * list would show anything. Each preference shows the shortcut label or the channel name, with the
 * app name as its summary. Tapping it opens the conversation settings screen for that channel.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;
import android.service.notification.ConversationChannelWrapper;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.conversation.ConversationNotificationSettingActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class ControllerAbstractConversationsList extends PropertyUIController {
    private static final String TAG = "ControllerImportantConv";
    protected COUIPreferenceCategory mConversationContainer;
    protected List<ConversationChannelWrapper> mConversations = new ArrayList();
    // Conversations with a shortcut come first, sorted by label; the rest are sorted by channel id.
    protected Comparator<ConversationChannelWrapper> mConversationComparator = new Comparator<ConversationChannelWrapper>() {
        // The Collator follows the default locale, so labels sort in the locale's order rather
        // than by raw character codes; with an English locale, "apple" comes before "Banana",
        // whereas String.compareTo would put "Banana" first.
        private final Collator mCollator = Collator.getInstance();

        @Override
        public int compare(ConversationChannelWrapper o1, ConversationChannelWrapper o2) {
            if (o1.getShortcutInfo() != null && o2.getShortcutInfo() == null) {
                return -1;
            }
            if (o1.getShortcutInfo() == null && o2.getShortcutInfo() != null) {
                return 1;
            }
            if (o1.getShortcutInfo() == null && o2.getShortcutInfo() == null) {
                return o1.getNotificationChannel().getId().compareTo(o2.getNotificationChannel().getId());
            }
            // Reached only when both conversations have a shortcut, so both short labels can be
            // read.
            return this.mCollator.compare(o1.getShortcutInfo().getShortLabel(), o2.getShortcutInfo().getShortLabel());
        }
    };

    public ControllerAbstractConversationsList(UIControllerArgs args) {
        super(args);
    }

    /**
     * Returns true when no conversation passes the filter used by populateConversations. For
     * example, a list holding one demoted conversation and one from a user not shown to the
     * current user gives true. An empty list returns before the current user is looked up.
     */
    protected boolean conversationGroupEmpty(List<ConversationChannelWrapper> conversations) {
        if (conversations.isEmpty()) {
            return true;
        }
        boolean empty = true;
        // The foreground user id; it is compared with the user id derived from each conversation's
        // uid.
        int currentUserId = ActivityManager.getCurrentUser();
        for (ConversationChannelWrapper conv : conversations) {
            if (UserUtil.showForUser(currentUserId, UserHandle.getUserId(conv.getUid())) && !conv.getNotificationChannel().isDemoted()) {
                // The loop does not stop at the first match, but the result is the same, since
                // empty only ever changes from true to false.
                empty = false;
            }
        }
        return empty;
    }

    /**
     * Needs setContainer to have been called first, since addPreference is called on
     * mConversationContainer. New preferences are added after whatever the container already
     * holds, in the current order of mConversations.
     */
    protected void populateConversations() {
        int currentUserId = ActivityManager.getCurrentUser();
        for (ConversationChannelWrapper conv : this.mConversations) {
            if (UserUtil.showForUser(currentUserId, UserHandle.getUserId(conv.getUid())) && !conv.getNotificationChannel().isDemoted()) {
                Preference pref = createConversationPref(conv);
                this.mConversationContainer.addPreference(pref);
            }
        }
    }

    private Preference createConversationPref(final ConversationChannelWrapper conversation) {
        COUIJumpPreference pref = new COUIJumpPreference(getContext());
        pref.setIsCustomIconRadius(true);
        pref.setTitle(getTitle(conversation));
        pref.setSummary(getSummary(conversation));
        pref.setIcon(getBackend().getConversationDrawable(getContext(), conversation.getShortcutInfo(), conversation.getPkg(), conversation.getUid(), conversation.getNotificationChannel().isImportantConversation()));
        // The channel id doubles as the preference key, so a preference can be found again by
        // channel id.
        pref.setKey(conversation.getNotificationChannel().getId());
        pref.setOnPreferenceClickListener(p -> {
            Intent intent = new Intent(getContext(), ConversationNotificationSettingActivity.class);
            intent.putExtra("uid", conversation.getUid());
            intent.putExtra("pkg_name", conversation.getPkg());
            // The app name is resolved when the preference is clicked, not when it is built.
            intent.putExtra("app_name", UserUtil.getAppName(getContext(), conversation.getPkg(), conversation.getUid()));
            intent.putExtra("android.provider.extra.CHANNEL_ID", conversation.getNotificationChannel().getId());
            intent.putExtra("android.provider.extra.CONVERSATION_ID", conversation.getNotificationChannel().getConversationId());
            getContext().startActivity(intent);
            // Returning false reports the click as not handled, so the Preference's default click
            // handling still runs after the activity is started.
            return false;
        });
        return pref;
    }

    /**
     * Falls back to the channel name when the conversation has no shortcut.
     */
    private CharSequence getTitle(ConversationChannelWrapper conversation) {
        ShortcutInfo info = conversation.getShortcutInfo();
        if (info != null) {
            return info.getShortLabel();
        }
        NotificationChannel channel = conversation.getNotificationChannel();
        return channel.getName();
    }

    private CharSequence getSummary(ConversationChannelWrapper conversation) {
        return UserUtil.getAppName(getContext(), conversation.getPkg(), conversation.getUid());
    }

    public void setContainer(COUIPreferenceCategory category) {
        this.mConversationContainer = category;
    }
}
