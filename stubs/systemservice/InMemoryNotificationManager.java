// Stand-in for the device's notification service (INotificationManager): apps, channels, groups, conversations and history kept in memory; an app's switch moves its notification permission with it.
package systemservice;

import android.Manifest;
import android.app.ActivityThread;
import android.app.Application;
import android.app.INotificationManager;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationHistory;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.ParceledListSlice;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.UserHandle;
import android.permission.PermissionManager;
import android.service.notification.Adjustment;
import android.service.notification.ConversationChannelWrapper;
import android.service.notification.INotificationListener;
import android.service.notification.NotificationListenerService;
import android.service.notification.NotificationRankingUpdate;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class InMemoryNotificationManager extends INotificationManager.Default {
    private static final String TAG = "InMemoryNotificationManager";
    private static final int ADDED = 1;
    private static final int UPDATED = 2;

    /** What the service holds for one package of one user (key: package and uid). */
    private static final class App {
        final String pkg;
        final int uid;
        boolean enabled = true;
        boolean showBadge = true;
        int bubblePreference = NotificationManager.BUBBLE_PREFERENCE_NONE;
        boolean sentValidMsg;
        boolean sentInvalidMsg;
        boolean userDemotedMsgApp;
        final Map<String, NotificationChannel> channels = new LinkedHashMap<>();
        final Map<String, NotificationChannelGroup> groups = new LinkedHashMap<>();

        App(String pkg, int uid) {
            this.pkg = pkg;
            this.uid = uid;
        }
    }

    private final Map<String, App> mApps = new LinkedHashMap<>();
    private final Set<String> mFixedPermissions = new HashSet<>();
    private final List<INotificationListener> mListeners = new ArrayList<>();
    private final List<String> mAllowedAdjustments = new ArrayList<>();
    private final List<NotificationHistory.HistoricalNotification> mHistory = new ArrayList<>();
    private ComponentName mAssistant;
    private boolean mHideSilentStatusIcons;

    public InMemoryNotificationManager() {
        reset();
    }

    /** Forgets everything, as a freshly set-up device. */
    public synchronized void reset() {
        mApps.clear();
        mFixedPermissions.clear();
        mListeners.clear();
        mAllowedAdjustments.clear();
        mHistory.clear();
        // the adjustments a device allows its assistant by default
        mAllowedAdjustments.addAll(Arrays.asList(Adjustment.KEY_CONTEXTUAL_ACTIONS, Adjustment.KEY_TEXT_REPLIES,
                Adjustment.KEY_NOT_CONVERSATION, Adjustment.KEY_IMPORTANCE, Adjustment.KEY_RANKING_SCORE));
        mAssistant = null;
        mHideSilentStatusIcons = false;
    }

    /** Messaging state that the device learns from the notifications an app posts. */
    public synchronized void setMessageState(String pkg, int uid, boolean sentValid, boolean sentInvalid) {
        App app = app(pkg, uid);
        app.sentValidMsg = sentValid;
        app.sentInvalidMsg = sentInvalid;
    }

    /** A notification that an app posted, kept in the history in the order posted. */
    public synchronized void addToHistory(NotificationHistory.HistoricalNotification notification) {
        mHistory.add(notification);
    }

    /** The notification permission of the package is fixed by the system or a policy. */
    public synchronized void setPermissionFixed(String pkg, int userId, boolean fixed) {
        if (fixed) {
            mFixedPermissions.add(pkg + "|" + userId);
        } else {
            mFixedPermissions.remove(pkg + "|" + userId);
        }
    }

    private App app(String pkg, int uid) {
        String key = pkg + "|" + uid;
        App app = mApps.get(key);
        if (app == null) {
            app = new App(pkg, uid);
            mApps.put(key, app);
            // apps made for Android 7.1 or older get the default channel
            ApplicationInfo info = applicationInfo(pkg);
            if (info != null && info.targetSdkVersion < Build.VERSION_CODES.O) {
                app.channels.put(NotificationChannel.DEFAULT_CHANNEL_ID, new NotificationChannel(
                        NotificationChannel.DEFAULT_CHANNEL_ID,
                        Resources.getSystem().getString(com.android.internal.R.string.default_notification_channel_label),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return app;
    }

    private static ApplicationInfo applicationInfo(String pkg) {
        Application context = ActivityThread.currentApplication();
        try {
            return context == null ? null : context.getPackageManager().getApplicationInfo(pkg, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The uid of a package named without one: the uid it is installed with. */
    private static int uidOf(String pkg) {
        ApplicationInfo info = applicationInfo(pkg);
        return info != null ? info.uid : Binder.getCallingUid();
    }

    private static <T extends Parcelable> ParceledListSlice<T> slice(List<T> list) {
        return new ParceledListSlice<>(list);
    }

    private void notifyChannel(App app, NotificationChannel channel, int type) {
        for (INotificationListener listener : new ArrayList<>(mListeners)) {
            try {
                listener.onNotificationChannelModification(app.pkg, UserHandle.getUserHandleForUid(app.uid),
                        channel.copy(), type);
            } catch (RemoteException | RuntimeException e) {
                Log.w(TAG, "listener failed: " + e);
            }
        }
    }

    private void notifyGroup(App app, NotificationChannelGroup group, int type) {
        for (INotificationListener listener : new ArrayList<>(mListeners)) {
            try {
                listener.onNotificationChannelGroupModification(app.pkg, UserHandle.getUserHandleForUid(app.uid),
                        copyWithoutChannels(group), type);
            } catch (RemoteException | RuntimeException e) {
                Log.w(TAG, "listener failed: " + e);
            }
        }
    }

    @Override
    public synchronized void registerListener(INotificationListener listener, ComponentName component, int userId) {
        mListeners.add(listener);
        try {
            // no notification is showing, so the ranking is empty
            listener.onListenerConnected(new NotificationRankingUpdate(new NotificationListenerService.Ranking[0]));
        } catch (RemoteException e) {
            Log.w(TAG, "listener failed: " + e);
        }
    }

    @Override
    public synchronized void unregisterListener(INotificationListener listener, int userId) {
        mListeners.remove(listener);
    }

    // ---- the app as a whole

    @Override
    public synchronized boolean areNotificationsEnabledForPackage(String pkg, int uid) {
        return app(pkg, uid).enabled;
    }

    @Override
    public synchronized void setNotificationsEnabledForPackage(String pkg, int uid, boolean enabled) {
        setEnabled(pkg, uid, enabled);
    }

    @Override
    public synchronized void setNotificationsEnabledWithImportanceLockForPackage(String pkg, int uid, boolean enabled) {
        // the lock only keeps apps from changing their importance, which no app does here
        setEnabled(pkg, uid, enabled);
    }

    /** As on the device, the app's notification permission is the same state and follows a change. */
    private void setEnabled(String pkg, int uid, boolean enabled) {
        App app = app(pkg, uid);
        if (app.enabled == enabled) {
            return;
        }
        app.enabled = enabled;
        PermissionManager permissions = ActivityThread.currentApplication().getSystemService(PermissionManager.class);
        UserHandle user = UserHandle.getUserHandleForUid(uid);
        try {
            if (enabled) {
                permissions.grantRuntimePermission(pkg, Manifest.permission.POST_NOTIFICATIONS, user);
            } else {
                permissions.revokeRuntimePermission(pkg, Manifest.permission.POST_NOTIFICATIONS, user, TAG);
            }
        } catch (SecurityException e) {
            // the app does not request the permission
        }
    }

    /**
     * Answers only from setPermissionFixed, not from any permission flags, unlike the platform's
     * service, which reads the system-fixed and policy-fixed flags of POST_NOTIFICATIONS.
     */
    @Override
    public synchronized boolean isPermissionFixed(String pkg, int userId) {
        return mFixedPermissions.contains(pkg + "|" + userId);
    }

    @Override
    public synchronized boolean canShowBadge(String pkg, int uid) {
        return app(pkg, uid).showBadge;
    }

    @Override
    public synchronized void setShowBadge(String pkg, int uid, boolean showBadge) {
        app(pkg, uid).showBadge = showBadge;
    }

    @Override
    public synchronized void setBubblesAllowed(String pkg, int uid, int bubblePreference) {
        app(pkg, uid).bubblePreference = bubblePreference;
    }

    @Override
    public synchronized int getBubblePreferenceForPackage(String pkg, int uid) {
        return app(pkg, uid).bubblePreference;
    }

    @Override
    public synchronized boolean hasSentValidMsg(String pkg, int uid) {
        return app(pkg, uid).sentValidMsg;
    }

    @Override
    public synchronized boolean isInInvalidMsgState(String pkg, int uid) {
        App app = app(pkg, uid);
        return app.sentInvalidMsg && !app.sentValidMsg;
    }

    @Override
    public synchronized boolean hasUserDemotedInvalidMsgApp(String pkg, int uid) {
        return isInInvalidMsgState(pkg, uid) && app(pkg, uid).userDemotedMsgApp;
    }

    @Override
    public synchronized void setInvalidMsgAppDemoted(String pkg, int uid, boolean isDemoted) {
        app(pkg, uid).userDemotedMsgApp = isDemoted;
    }

    @Override
    public void cancelAllNotifications(String pkg, int userId) {
        // the notifications the apps post are kept by Robolectric's NotificationManager, not here
    }

    // ---- channels

    @Override
    public synchronized void createNotificationChannelsForPackage(String pkg, int uid, ParceledListSlice channels) {
        App app = app(pkg, uid);
        for (Object o : channels.getList()) {
            NotificationChannel channel = (NotificationChannel) o;
            if (channel.getGroup() != null && !app.groups.containsKey(channel.getGroup())) {
                throw new IllegalArgumentException("NotificationChannelGroup doesn't exist");
            }
            NotificationChannel existing = app.channels.get(channel.getId());
            if (existing != null && !existing.isDeleted()) {
                // an app may rename its channel, set its group once, and lower an importance the user never set
                existing.setName(channel.getName());
                existing.setDescription(channel.getDescription());
                if (existing.getGroup() == null) {
                    existing.setGroup(channel.getGroup());
                }
                if (existing.getUserLockedFields() == 0 && channel.getImportance() < existing.getImportance()) {
                    existing.setImportance(channel.getImportance());
                }
            } else {
                NotificationChannel added = channel.copy();
                added.unlockFields(added.getUserLockedFields());
                added.setDeleted(false);
                app.channels.put(added.getId(), added);
                notifyChannel(app, added, ADDED);
            }
        }
    }

    @Override
    public synchronized void updateNotificationChannelForPackage(String pkg, int uid, NotificationChannel channel) {
        App app = app(pkg, uid);
        NotificationChannel old = app.channels.get(channel.getId());
        if (old == null || old.isDeleted()) {
            throw new IllegalArgumentException("Channel does not exist");
        }
        NotificationChannel updated = channel.copy();
        // what the user changes stays locked against later changes by the app
        updated.lockFields(old.getUserLockedFields() | changedFields(old, updated));
        app.channels.put(updated.getId(), updated);
        notifyChannel(app, updated, UPDATED);
    }

    private static int changedFields(NotificationChannel a, NotificationChannel b) {
        int fields = 0;
        if (a.getImportance() != b.getImportance()) {
            fields |= NotificationChannel.USER_LOCKED_IMPORTANCE;
        }
        if (a.canBypassDnd() != b.canBypassDnd()) {
            fields |= NotificationChannel.USER_LOCKED_PRIORITY;
        }
        if (a.getLockscreenVisibility() != b.getLockscreenVisibility()) {
            fields |= NotificationChannel.USER_LOCKED_VISIBILITY;
        }
        if (a.shouldShowLights() != b.shouldShowLights() || a.getLightColor() != b.getLightColor()) {
            fields |= NotificationChannel.USER_LOCKED_LIGHTS;
        }
        if (a.shouldVibrate() != b.shouldVibrate() || !Arrays.equals(a.getVibrationPattern(), b.getVibrationPattern())) {
            fields |= NotificationChannel.USER_LOCKED_VIBRATION;
        }
        if (!Objects.equals(a.getSound(), b.getSound())) {
            fields |= NotificationChannel.USER_LOCKED_SOUND;
        }
        if (a.canShowBadge() != b.canShowBadge()) {
            fields |= NotificationChannel.USER_LOCKED_SHOW_BADGE;
        }
        if (a.getAllowBubbles() != b.getAllowBubbles()) {
            fields |= NotificationChannel.USER_LOCKED_ALLOW_BUBBLE;
        }
        return fields;
    }

    @Override
    public synchronized NotificationChannel getNotificationChannelForPackage(String pkg, int uid, String channelId,
            String conversationId, boolean includeDeleted) {
        App app = app(pkg, uid);
        String id = channelId == null ? NotificationChannel.DEFAULT_CHANNEL_ID : channelId;
        NotificationChannel channel = null;
        if (conversationId != null) {
            for (NotificationChannel c : app.channels.values()) {
                if (id.equals(c.getParentChannelId()) && conversationId.equals(c.getConversationId())) {
                    channel = c;
                }
            }
        }
        if (channel == null) {
            channel = app.channels.get(id);
        }
        return channel != null && (includeDeleted || !channel.isDeleted()) ? channel.copy() : null;
    }

    @Override
    public synchronized ParceledListSlice getNotificationChannelsForPackage(String pkg, int uid, boolean includeDeleted) {
        List<NotificationChannel> list = new ArrayList<>();
        for (NotificationChannel c : app(pkg, uid).channels.values()) {
            if (includeDeleted || !c.isDeleted()) {
                list.add(c.copy());
            }
        }
        return slice(list);
    }

    @Override
    public synchronized int getNumNotificationChannelsForPackage(String pkg, int uid, boolean includeDeleted) {
        return getNotificationChannelsForPackage(pkg, uid, includeDeleted).getList().size();
    }

    @Override
    public synchronized int getDeletedChannelCount(String pkg, int uid) {
        int count = 0;
        for (NotificationChannel c : app(pkg, uid).channels.values()) {
            if (c.isDeleted()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized boolean onlyHasDefaultChannel(String pkg, int uid) {
        App app = app(pkg, uid);
        return app.channels.size() == 1 && app.channels.containsKey(NotificationChannel.DEFAULT_CHANNEL_ID);
    }

    // ---- channel groups

    @Override
    public synchronized void createNotificationChannelGroups(String pkg, ParceledListSlice groups) {
        // The caller is not checked against pkg, and the uid comes from the installed package,
        // unlike the platform, which accepts only the system or the app itself and uses the
        // calling uid.
        int uid = uidOf(pkg);
        for (Object o : groups.getList()) {
            updateNotificationChannelGroupForPackage(pkg, uid, (NotificationChannelGroup) o);
        }
    }

    @Override
    public synchronized void updateNotificationChannelGroupForPackage(String pkg, int uid, NotificationChannelGroup group) {
        App app = app(pkg, uid);
        NotificationChannelGroup old = app.groups.get(group.getId());
        NotificationChannelGroup stored = copyWithoutChannels(group);
        if (old != null) {
            stored.lockFields(old.getUserLockedFields());
            if (old.isBlocked() != stored.isBlocked()) {
                stored.lockFields(NotificationChannelGroup.USER_LOCKED_BLOCKED_STATE);
            }
        }
        app.groups.put(stored.getId(), stored);
        notifyGroup(app, stored, old == null ? ADDED : UPDATED);
    }

    @Override
    public synchronized ParceledListSlice getNotificationChannelGroupsForPackage(String pkg, int uid, boolean includeDeleted) {
        return slice(groupsWithChannels(app(pkg, uid), includeDeleted, true, false));
    }

    @Override
    public synchronized ParceledListSlice getNotificationChannelGroups(String pkg) {
        return slice(groupsWithChannels(app(pkg, uidOf(pkg)), false, false, true));
    }

    /** clone() shares the list of channels with its original. */
    private static NotificationChannelGroup copyWithoutChannels(NotificationChannelGroup group) {
        NotificationChannelGroup copy = group.clone();
        copy.setChannels(new ArrayList<>());
        return copy;
    }

    /** Copies of the groups holding copies of their channels; channels of no group in a group with a null id. */
    private static List<NotificationChannelGroup> groupsWithChannels(App app, boolean includeDeleted,
            boolean includeNonGrouped, boolean includeEmpty) {
        Map<String, NotificationChannelGroup> groups = new LinkedHashMap<>();
        NotificationChannelGroup nonGrouped = new NotificationChannelGroup(null, null);
        for (NotificationChannel c : app.channels.values()) {
            if (c.isDeleted() && !includeDeleted) {
                continue;
            }
            NotificationChannelGroup stored = c.getGroup() == null ? null : app.groups.get(c.getGroup());
            if (stored == null) {
                nonGrouped.addChannel(c.copy());
                continue;
            }
            NotificationChannelGroup group = groups.get(stored.getId());
            if (group == null) {
                group = copyWithoutChannels(stored);
                groups.put(group.getId(), group);
            }
            group.addChannel(c.copy());
        }
        List<NotificationChannelGroup> list = new ArrayList<>();
        for (NotificationChannelGroup stored : app.groups.values()) {
            if (groups.containsKey(stored.getId())) {
                list.add(groups.get(stored.getId()));
            } else if (includeEmpty) {
                list.add(copyWithoutChannels(stored));
            }
        }
        if (includeNonGrouped && !nonGrouped.getChannels().isEmpty()) {
            list.add(nonGrouped);
        }
        return list;
    }

    // ---- conversations

    @Override
    public synchronized ParceledListSlice getConversationsForPackage(String pkg, int uid) {
        return slice(conversations(app(pkg, uid), false));
    }

    @Override
    public synchronized ParceledListSlice getConversations(boolean onlyImportant) {
        List<ConversationChannelWrapper> list = new ArrayList<>();
        for (App app : mApps.values()) {
            list.addAll(conversations(app, onlyImportant));
        }
        return slice(list);
    }

    private static List<ConversationChannelWrapper> conversations(App app, boolean onlyImportant) {
        List<ConversationChannelWrapper> list = new ArrayList<>();
        for (NotificationChannel c : app.channels.values()) {
            if (TextUtils.isEmpty(c.getConversationId()) || c.isDeleted() || c.isDemoted()
                    || (onlyImportant && !c.isImportantConversation())) {
                continue;
            }
            NotificationChannelGroup group = c.getGroup() == null ? null : app.groups.get(c.getGroup());
            if (group != null && group.isBlocked()) {
                continue;
            }
            ConversationChannelWrapper conversation = new ConversationChannelWrapper();
            conversation.setPkg(app.pkg);
            conversation.setUid(app.uid);
            conversation.setNotificationChannel(c.copy());
            NotificationChannel parent = app.channels.get(c.getParentChannelId());
            conversation.setParentChannelLabel(parent != null ? parent.getName() : null);
            conversation.setGroupLabel(group != null ? group.getName() : null);
            list.add(conversation);
        }
        return list;
    }

    // ---- device-wide settings

    @Override
    public synchronized NotificationHistory getNotificationHistory(String callingPkg, String attributionTag) {
        // No permission is asked of the caller, and the whole history is returned for every user,
        // unlike the platform's service, which requires ACCESS_NOTIFICATIONS.
        NotificationHistory history = new NotificationHistory();
        for (NotificationHistory.HistoricalNotification notification : mHistory) {
            history.addNotificationToWrite(notification);
        }
        history.poolStringsFromNotifications();
        // a history is read back from the parcel it crosses the binder in
        Parcel parcel = Parcel.obtain();
        try {
            history.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return NotificationHistory.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public synchronized void setHideSilentStatusIcons(boolean hide) {
        mHideSilentStatusIcons = hide;
    }

    @Override
    public synchronized boolean shouldHideSilentStatusIcons(String callingPkg) {
        return mHideSilentStatusIcons;
    }

    @Override
    public synchronized ComponentName getAllowedNotificationAssistant() {
        return mAssistant;
    }

    @Override
    public synchronized void setNotificationAssistantAccessGranted(ComponentName assistant, boolean granted) {
        if (granted) {
            mAssistant = assistant;
        } else if (Objects.equals(mAssistant, assistant)) {
            mAssistant = null;
        }
    }

    /** Not in android-all's interface; NotificationBackend reaches it by reflection. */
    public synchronized void allowAssistantAdjustment(String adjustment) {
        if (!mAllowedAdjustments.contains(adjustment)) {
            mAllowedAdjustments.add(adjustment);
        }
    }

    /** Not in android-all's interface; NotificationBackend reaches it by reflection. */
    public synchronized void disallowAssistantAdjustment(String adjustment) {
        mAllowedAdjustments.remove(adjustment);
    }

    @Override
    public synchronized List<String> getAllowedAssistantAdjustments(String pkg) {
        return new ArrayList<>(mAllowedAdjustments);
    }

    /** Do Not Disturb, kept where the system keeps it for everyone to read: Settings.Global zen_mode. */
    @Override
    public void setZenMode(int mode, android.net.Uri conditionId, String reason, boolean fromUser) {
        // conditionId, reason and fromUser are ignored, so a timed Do Not Disturb never ends here,
        // unlike the platform's service, which keeps the condition on its manual rule.
        android.provider.Settings.Global.putInt(ActivityThread.currentApplication().getContentResolver(),
                android.provider.Settings.Global.ZEN_MODE, mode);
    }

    @Override
    public int getZenMode() {
        return android.provider.Settings.Global.getInt(ActivityThread.currentApplication().getContentResolver(),
                android.provider.Settings.Global.ZEN_MODE, android.provider.Settings.Global.ZEN_MODE_OFF);
    }
}
