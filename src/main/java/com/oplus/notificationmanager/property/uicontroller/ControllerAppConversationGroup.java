package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.service.notification.ConversationChannelWrapper;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.GroupLoader;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.conversation.ConversationNotificationSettingActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ControllerAppConversationGroup extends PropertyUIController {
    private COUIPreferenceCategory mConversationContainer;
    private List<ConversationChannelWrapper> mConversations;
    private Comparator<ConversationChannelWrapper> mConversationComparator = (o1, o2) -> compareConversations(o1, o2);

    // Important conversations first, then by channel id.
    private static int compareConversations(ConversationChannelWrapper o1, ConversationChannelWrapper o2) {
        if (o1.getNotificationChannel().isImportantConversation() != o2.getNotificationChannel().isImportantConversation()) {
            // The arguments are swapped so that true sorts first. For example, o1 important and o2
            // not gives Boolean.compare(false, true) = -1, so o1 comes first.
            return Boolean.compare(o2.getNotificationChannel().isImportantConversation(), o1.getNotificationChannel().isImportantConversation());
        }
        // Ties on importance fall back to ordinal channel-id order.
        return o1.getNotificationChannel().getId().compareTo(o2.getNotificationChannel().getId());
    }

    public ControllerAppConversationGroup(UIControllerArgs args) {
        super(args);
    }

    /**
     * The field and the sort share the same list, so mConversations ends up sorted in place.
     */
    private void loadConversations() {
        List<ConversationChannelWrapper> conversationsWithoutDemote = getBackend().getConversationsWithoutDemote(getPkg(), getUid());
        this.mConversations = conversationsWithoutDemote;
        Collections.sort(conversationsWithoutDemote, this.mConversationComparator);
    }

    private void showConversations() {
        // Returns before touching mConversations, which must already have been set by
        // loadConversations.
        if (this.mConversationContainer == null) {
            return;
        }
        if (this.mConversations.isEmpty()) {
            this.mConversationContainer.setVisible(false);
            return;
        }
        this.mConversationContainer.setVisible(true);
        this.mConversationContainer.setTitle(R.string.conversations_category_title);
        populateConversations();
    }

    /**
     * A null channel gives an empty summary. Separators only go between parts, because one is
     * added only when the builder already holds text. For example, an important conversation with
     * banner and sound gives important, separator, banner, separator, sound.
     */
    private String getConversationSummary(NotificationChannel channel) {
        if (channel == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Importance 0 is NotificationManager.IMPORTANCE_NONE; a blocked channel shows only that
        // one string and none of the feature parts.
        if (channel.getImportance() == 0) {
            sb.append(getContext().getString(R.string.location_null));
        } else {
            if (channel.isImportantConversation()) {
                sb.append(getContext().getString(R.string.notification_conversation_important));
            }
            NotificationBackend instance = NotificationBackend.getInstance();
            String channelId = channel.getId();
            if (instance.canShowChannelBannerInFact(getPkg(), getUid(), channelId)) {
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.location_banner));
            }
            if (instance.canShowChannelLockScreenInFact(getPkg(), getUid(), channel)) {
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.location_lockscreen));
            }
            // Bubbles count only when both the channel allows them and bubbles are enabled for the
            // app.
            if (channel.canBubble() && getBackend().isChannelBubbleEnabled(getPkg(), getUid())) {
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.location_bubble));
            }
            if (instance.canSound(getPkg(), getUid(), channelId)) {
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.sound_only_switch));
            }
            // Vibration is listed only on devices that support it, checked per conversation id.
            if (FeatureOption.isSupportVibrate(getContext()) && instance.canVibrate(getPkg(), getUid(), channelId, channel.getConversationId())) {
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.vibrate_only_switch));
            }
        }
        return sb.toString();
    }

    private void populateConversations() {
        // Clearing first keeps repeated calls from adding duplicate preferences.
        this.mConversationContainer.removeAll();
        for (ConversationChannelWrapper conv : this.mConversations) {
            // Demoted channels are filtered out again here, in addition to the backend's own
            // filtering.
            if (!conv.getNotificationChannel().isDemoted()) {
                Preference pref = createConversationPref(conv);
                this.mConversationContainer.addPreference(pref);
            }
        }
    }

    protected Preference createConversationPref(final ConversationChannelWrapper conversation) {
        COUIJumpPreference pref = new COUIJumpPreference(getContext());
        pref.setIsCustomIconRadius(true);
        ShortcutInfo info = conversation.getShortcutInfo();
        pref.setTitle(info != null ? info.getShortLabel() : conversation.getNotificationChannel().getName());
        pref.setSummary(getConversationSummary(conversation.getNotificationChannel()));
        pref.setIcon(getBackend().getConversationDrawable(getContext(), conversation.getShortcutInfo(), conversation.getPkg(), conversation.getUid(), conversation.getNotificationChannel().isImportantConversation()));
        // This key lets refreshChannelSummary find the preference again with findPreference.
        pref.setKey(conversation.getNotificationChannel().getId());
        // The channel is captured when the preference is built, so a click sends the ids from that
        // moment.
        final NotificationChannel notificationChannel = conversation.getNotificationChannel();
        pref.setOnPreferenceClickListener(preference -> openConversationSettings(conversation, notificationChannel, preference));
        return pref;
    }

    private boolean openConversationSettings(ConversationChannelWrapper conversation, NotificationChannel notificationChannel, Preference p) {
        Intent intent = new Intent(getContext(), ConversationNotificationSettingActivity.class);
        intent.putExtra("uid", conversation.getUid());
        intent.putExtra("pkg_name", conversation.getPkg());
        intent.putExtra("app_name", UserUtil.getAppName(getContext(), conversation.getPkg(), conversation.getUid()));
        intent.putExtra("android.provider.extra.CHANNEL_ID", notificationChannel.getId());
        intent.putExtra("android.provider.extra.CONVERSATION_ID", notificationChannel.getConversationId());
        getContext().startActivity(intent);
        // Returning false leaves the click unconsumed, so default preference handling still runs.
        return false;
    }

    @Override
    public void notifySummaryChanged() {
        // The new list is not sorted, and no preferences are added or removed. Only summaries of
        // conversations that already have a preference change.
        this.mConversations = getBackend().getConversationsWithoutDemote(getPkg(), getUid());
        for (ConversationChannelWrapper conversation : this.mConversations) {
            if (!conversation.getNotificationChannel().isDemoted()) {
                refreshChannelSummary(conversation);
            }
        }
    }

    public void refreshChannelSummary(ConversationChannelWrapper conversation) {
        // Does nothing before setContainer or for a null conversation; a missing key is skipped.
        if (conversation != null && this.mConversationContainer != null) {
            String channelId = conversation.getNotificationChannel().getId();
            Preference pref = this.mConversationContainer.findPreference(channelId);
            if (pref != null) {
                pref.setSummary(getConversationSummary(conversation.getNotificationChannel()));
            }
        }
    }

    public void setContainer(COUIPreferenceCategory category) {
        this.mConversationContainer = category;
    }

    @Override
    public void setUp() {
        // GroupLoader receives the load step and the show step as separate callbacks.
        new GroupLoader(() -> loadConversations(), () -> showConversations()).execute(new Void[0]);
    }
}
