/*
 * Wraps the system notification service for Do Not Disturb. It covers the zen mode, the
 * notification policy, automatic zen rules and per-app "bypass DND" channel flags. One
 * process-wide instance is built from the application context; at construction it reads the
 * zen_mode setting and the current policy into fields. Policy changes compute new bit masks from
 * the kept policy, push a whole new Policy through NotificationManager and keep that new policy.
 * Bypass choices are applied to channels through INotificationManager and stored in ConfigManager
 * as "1" under keys like bypass_dnd_app|pkg|uid; countBypassDndApps later parses those keys back.
 */
package app.appinfo;

import android.app.AutomaticZenRule;
import android.app.INotificationManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ParceledListSlice;
import android.net.Uri;
import android.os.Bundle;
import android.os.ServiceManager;
import android.provider.Settings;
import android.service.notification.ZenModeConfig;
import android.text.TextUtils;
import android.util.Log;

import com.oplus.comm.config.ConfigManager;

import app.appinfo.util.BackgroundExecutor;
import store.BypassDndStore;
import util.PackageUidResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZenModeBackend {

    private static final String TAG = "ZenModeBackend";

    /**
     * Created on the first getInstance call and reused afterwards. It holds the application
     * context, so it can outlive any activity that asked for it.
     */
    private static ZenModeBackend instance;

    /**
     * Filled from ZenModeConfig.DEFAULT_RULE_IDS the first time the comparator needs it.
     */
    private static List<String> defaultRuleIds;
    private final NotificationManager manager;
    private final Context context;
    /**
     * Binder to the system notification service, used for the per-package channel calls: reading,
     * updating and checking whether notifications are enabled.
     */
    private INotificationManager notificationManagerService;
    /**
     * The last value read from Settings.Global zen_mode. When the setting is absent, the previous
     * field value is kept, which is initially 0.
     */
    protected int zenMode;

    /**
     * The kept policy that every compute and has method reads. The constructor loads it, and
     * applyPolicy replaces it, so those methods need it loaded first.
     */
    protected NotificationManager.Policy policy;

    private ZenModeBackend(Context context) {
        notificationManagerService = INotificationManager.Stub.asInterface(
                ServiceManager.getService(Context.NOTIFICATION_SERVICE));
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        loadZenMode();
        loadNotificationPolicy();
    }

    public static ZenModeBackend getInstance(Context context) {
        if (ZenModeBackend.instance == null) {
            ZenModeBackend.instance = new ZenModeBackend(context.getApplicationContext());
        }
        return ZenModeBackend.instance;
    }
    private static List<String> getDefaultRuleIds() {
        if (ZenModeBackend.defaultRuleIds == null) {
            ZenModeBackend.defaultRuleIds = ZenModeConfig.DEFAULT_RULE_IDS;
        }
        return ZenModeBackend.defaultRuleIds;
    }
    /**
     * Default rule ids come first, then older creation times. Ties are broken by a type digit
     * followed by the rule name. For example, at the same creation time, a schedule rule "Night"
     * gives "1Night" and an event rule "Meeting" gives "2Meeting", so the schedule rule sorts
     * first.
     */
    public static final Comparator<Map.Entry<String, AutomaticZenRule>> RULE_COMPARATOR =
            new Comparator<Map.Entry<String, AutomaticZenRule>>() {
                private String sortKey(AutomaticZenRule rule) {
                    final int type;
                    if (ZenModeConfig.isValidScheduleConditionId(rule.getConditionId())) {
                        type = 1;
                    } else if (ZenModeConfig.isValidEventConditionId(rule.getConditionId())) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                    return type + rule.getName().toString();
                }
                @Override
                public int compare(Map.Entry<String, AutomaticZenRule> lhs,
                                   Map.Entry<String, AutomaticZenRule> rhs) {
                    final boolean lhsDefault = getDefaultRuleIds().contains(lhs.getKey());
                    final boolean rhsDefault = getDefaultRuleIds().contains(rhs.getKey());
                    if (lhsDefault != rhsDefault) {
                        return lhsDefault ? -1 : 1;
                    }
                    int val = Long.compare(lhs.getValue().getCreationTime(),
                            rhs.getValue().getCreationTime());
                    if (val != 0) {
                        return val;
                    }
                    return sortKey(lhs.getValue()).compareTo(sortKey(rhs.getValue()));
                }
            };
    /**
     * Sets or clears the effect bits on the kept mask, then always clears bits 0 and 1. For
     * example, a mask of 0b0100 with effect 0b0001 enabled becomes 0b0101, and then 0b0100, so
     * this path never leaves the two lowest bits set.
     */
    private int computeSuppressedEffects(boolean enabled, int effect) {
        int updated = enabled ? (policy.suppressedVisualEffects | effect)
                : (policy.suppressedVisualEffects & ~effect);
        updated = clearReservedBits(updated);
        return updated;
    }
    /**
     * For example, categories 0b0110 with flag 0b0001 give 0b0111 when enabled, and 0b0110 when
     * disabled.
     */
    public int computePriorityCategories(boolean enabled, int flag) {
        return enabled ? (policy.priorityCategories |   flag)
                : (policy.priorityCategories & ~  flag);
    }
    private int clearReservedBits(int suppressedEffects) {
        // drops the two lowest effect bits
        return suppressedEffects & ~3;
    }
    /**
     * True only when the id is EVENTS_DEFAULT_RULE and the condition URI has scheme "condition",
     * authority "android" and the single path segment "event".
     */
    public static boolean isEventsDefaultRule(String ruleId, AutomaticZenRule rule) {
        if (rule == null) {
            return false;
        }
        final Uri conditionUri = rule.getConditionId();
        return "EVENTS_DEFAULT_RULE".equals(ruleId)
                && conditionUri != null
                && "condition".equals(conditionUri.getScheme())
                && "android".equals(conditionUri.getAuthority())
                && conditionUri.getPathSegments().size() == 1
                && "event".equals(
                conditionUri.getPathSegments().get(0));
    }
    /**
     * Removes only the stored flag. Channels already marked as bypassing keep that setting.
     */
    public void clearBypassDnd(final String pkgName, final int uid) {
        final String key = ZenModeBackend.buildBypassKey(pkgName, uid);
        ConfigManager.getInstance().remove(key);
    }
    public boolean deleteAutomaticZenRule(String id) {
        return NotificationManager.from(context).removeAutomaticZenRule(id);
    }
    public void applyPolicy(int priorityCategories, int priorityCallSenders,
                            int priorityMessageSenders, int suppressedVisualEffects,
                            int priorityConversationSenders) {
        // The kept policy is replaced before it is sent, so the next compute call builds on the
        // new masks, even if setNotificationPolicy fails to take effect.
        policy = new NotificationManager.Policy(priorityCategories, priorityCallSenders,
                priorityMessageSenders,suppressedVisualEffects, priorityConversationSenders);
        manager.setNotificationPolicy(policy);
    }
    public void updatePriorityCategories(final int flag, final boolean enabled) {
        int priorityCategories = computePriorityCategories(enabled, flag);
        // Only the category mask changes; the sender and effect fields are carried over from the
        // kept policy.
        applyPolicy(priorityCategories, policy.priorityCallSenders, policy.priorityMessageSenders,
                policy.suppressedVisualEffects, policy.priorityConversationSenders);
    }
    public void updateSuppressedEffects(final int effect, final boolean enabled) {
        // zen_settings_updated is set to 1 on every call, before the new mask is computed.
        Settings.Secure.putInt(context.getContentResolver(), "zen_settings_updated",1);
        int suppressedEffects = computeSuppressedEffects(enabled, effect);
        applyPolicy(policy.priorityCategories, policy.priorityCallSenders,
                policy.priorityMessageSenders, suppressedEffects,
                policy.priorityConversationSenders);
    }
    public static boolean isBundleEnabled(Bundle value) {
        return value != null && value.getBoolean("enabled", false);
    }
    /**
     * Each non-null channel gets the bypass value and USER_LOCKED_PRIORITY, then is pushed on its
     * own. The ConfigManager write runs on BackgroundExecutor, so an isBypassDndEnabled call made
     * right afterwards may still see the old value. The flag is saved even when no channels were
     * found.
     */
    public void setBypassDndForPackage(String pkgName, int uid, boolean bypass) {
        final List<NotificationChannel> channels = getChannelsForPackage(pkgName, uid, false);
        for (NotificationChannel channel : channels) {
            if (channel != null) {
                channel.setBypassDnd(bypass);
                channel.lockFields(NotificationChannel.USER_LOCKED_PRIORITY);
                pushChannelUpdate(pkgName, uid,channel);
            }
        }
        final String key=ZenModeBackend.buildBypassKey(pkgName,uid);
        BackgroundExecutor.getInstance().execute(() -> {
            saveBypassDnd(bypass,key);
        });
    }

    public void setZenMode(int mode) {
        // Passes no condition, and TAG as the reason, then rereads zen_mode so the field follows
        // what the system stored.
        NotificationManager.from(context).setZenMode(mode, null, TAG);
        zenMode = refreshZenMode();
    }
    /**
     * Example: the entry "bypass_dnd_app|com.x|10123" = "1" splits into three parts, and
     * "com.x10123" is looked up in the store map. If that key is present, its "enabled" boolean
     * decides. Otherwise, the parsed uid must be non-zero and the package must have notifications
     * enabled. Any value other than "1" counts as disabled.
     */
    private boolean isBypassDndEntryEnabled(Map<String, Bundle> channelsPerPackage,
                                            Map.Entry<String, ?> settingsEntry) {
        if (settingsEntry != null) {
            String[] settingKeySplit = ZenModeBackend.parseBypassKey(settingsEntry.getKey());
            if (settingKeySplit != null && settingKeySplit.length >= 3
                    && "1".equals(settingsEntry.getValue())) {
                String pkgName = settingKeySplit[1];
                String key = pkgName + settingKeySplit[2];
                if (channelsPerPackage.containsKey(key)) {
                    Bundle channelDndValue = channelsPerPackage.get(key);
                    return isBundleEnabled(channelDndValue);
                } else {
                    int uid = PackageUidResolver.parseUid(
                            settingKeySplit[2]);
                    return uid != 0 && areNotificationsEnabled(pkgName,uid);
                }
            }
        }
        return false;
    }

    /**
     * Re-applies a stored "1" choice to one channel. It only ever turns bypass on; with no stored
     * flag, the channel is left untouched.
     */
    public void applyBypassDndToChannel(final String pkgName, final int uid,
                                        final NotificationChannel channel) {
        if (channel != null) {
            final String key= ZenModeBackend.buildBypassKey(pkgName,uid);
            final boolean bypassDndEnabled = ("1").equals(ConfigManager.getInstance()
                    .getString(key,"0"));
            if (bypassDndEnabled) {
                channel.setBypassDnd(true);
                channel.lockFields(NotificationChannel.USER_LOCKED_PRIORITY);
                pushChannelUpdate(pkgName, uid, channel);
            }
        }
    }
    public static String buildBypassKey(String packageName, int uid) {
        return "bypass_dnd_app|" + packageName + "|" + uid;
    }
    private static void saveBypassDnd(boolean bypass,final String key){
        if (bypass) {
            ConfigManager.getInstance().putString(key, "1");
        } else {
            ConfigManager.getInstance().remove(key);
        }
    }

    /**
     * Service failures are only logged, so callers cannot tell whether the channel was updated.
     */
    public void pushChannelUpdate(final String pkgName, final int uid, final NotificationChannel channel) {
        try {
            notificationManagerService.updateNotificationChannelForPackage(pkgName, uid,
                    channel);
        } catch (Exception e) {
            Log.e(TAG, "Error calling NoMan" + e.getMessage());
        }
    }
    /**
     * Swaps 1 and 2; any other input gives -1.
     */
    public static int convertZenMode(int mode) {
        switch (mode) {
            case 1:
                return 2;
            case 2:
                return 1;
            default:
                return -1;
        }
    }
    /**
     * When enabled, 0 and 1 map to 2 and 2 maps to 1. A disabled flag, or any other value, gives
     * 0.
     */
    public static int convertIfEnabled(int value, boolean enabled) {
        if (enabled) {
            if (value == 0 || value == 1) {
                return 2;
            }
            if (value == 2) {
                return 1;
            }
        }
        return 0;
    }
    public static String[] parseBypassKey(String key) {
        // The prefix must start at index 0, so "x" + "bypass_dnd_app|..." returns null. Otherwise
        // the key is split on every "|", keeping all the pieces.
        if (TextUtils.isEmpty(key) || key.indexOf("bypass_dnd_app") != 0) {
            return null;
        }
        return key.split("\\|");
    }

    public String addZenRule(AutomaticZenRule rule) {
        try {
            // Any exception is swallowed and null is returned, the same result a caller sees when
            // no rule id was produced.
            String defaultRuleId = NotificationManager.from(context).addAutomaticZenRule(rule);
            return defaultRuleId;
        } catch (Exception e) {

        }
        return null;
    }

    public boolean updateZenRule(String id, AutomaticZenRule rule) {
        return NotificationManager.from(context).
                updateAutomaticZenRule(id,rule);
    }

    public boolean areNotificationsEnabled(String pkg, int uid) {
        try {
            return notificationManagerService.areNotificationsEnabledForPackage(
                    pkg, uid);
        } catch (Exception e) {
            Log.e(TAG, "getNotificationsEnabled" + e.getMessage());
        }
        return false;
    }

    public Map<String, Bundle> getBypassDndSettings() {
        return BypassDndStore.getInstance().getSettings();
    }
    /**
     * Counts stored ConfigManager entries, one per package and uid pair, not channels. A null
     * store map gives 0 without scanning.
     */
    public int countBypassDndApps() {
        Map<String, Bundle> channelsPerPackage = getBypassDndSettings();
        if (channelsPerPackage != null) {
            return (int) ConfigManager
                    .getInstance()
                    .getAllEntries()
                    .stream()
                    .filter(entry -> isBypassDndEntryEnabled(channelsPerPackage, entry))
                    .count();
        }
        return 0;
    }
    /**
     * Never returns null: a service failure is logged and an empty list comes back, which callers
     * iterate safely.
     */
    public List<NotificationChannel> getChannelsForPackage(String pkg, int uid,
                                                           boolean includeDeleted) {
        List<NotificationChannel> channels = new ArrayList<>();
        try {
            ParceledListSlice<NotificationChannel> parceledChannels =
                    notificationManagerService.getNotificationChannelsForPackage(pkg, uid,
                            includeDeleted);

            channels.addAll(parceledChannels.getList());
        } catch (Exception e) {
            Log.e(TAG, pkg+"|"+uid+",getNotificationChannelsForPackage: " + e.getMessage());
        }
        return channels;
    }
    public AutomaticZenRule getZenRule(String id) {
        return NotificationManager.from(context).getAutomaticZenRule(id);
    }
    public int getZenRuleCount() {
        Map.Entry<String, AutomaticZenRule>[] configs = getZenRules();
        // Counts after getZenRules filtering, so a disabled default events rule is not included.
        return configs.length;
    }
    public Map.Entry<String, AutomaticZenRule>[] getZenRules() {
        Map<String, AutomaticZenRule> configs
                = NotificationManager.from(context).getAutomaticZenRules();
        Iterator<Map.Entry<String, AutomaticZenRule>> iter = configs.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, AutomaticZenRule> config = iter.next();
            // Only the default events rule is dropped, and only while it is disabled; every other
            // rule stays whether or not it is enabled.
            if (isEventsDefaultRule(config.getKey(), config.getValue())
                    && !config.getValue().isEnabled()) {
                iter.remove();
            }
        }
        //noinspection unchecked
        Map.Entry<String, AutomaticZenRule>[] entries =
                configs.entrySet().toArray(new Map.Entry[configs.size()]);
        Arrays.sort(entries, RULE_COMPARATOR);
        return entries;
    }
    /**
     * Brings the kept policy up to the current one before a change is computed from it.
     */
    public void await() {
        loadNotificationPolicy();
    }
    public void loadNotificationPolicy() {
        if (manager != null) {
            policy = manager.getNotificationPolicy();
        }
    }
    public void loadZenMode() {
        // Falls back to the current field value when the setting is missing.
        zenMode = Settings.Global.getInt(context.getContentResolver(), "zen_mode", zenMode);
    }
    public int getPriorityCallSenders() {
        // Returns -1 when the calls category is off, rather than the stored sender value.
        if (hasPriorityCategory(NotificationManager.Policy.PRIORITY_CATEGORY_CALLS)) {
            return policy.priorityCallSenders;
        }
        return -1;
    }
    public int refreshZenMode() {
        int curr = this.zenMode;
        // Stores the fresh value and returns it, keeping the old value when the setting is absent.
        return zenMode = Settings.Global.getInt(context.getContentResolver(), "zen_mode", curr);
    }

    public boolean isBypassDndEnabled(String pkgName, int uid) {
        final String key= ZenModeBackend.buildBypassKey(pkgName,uid);
        // Reads the persisted flag directly; a missing key is treated as "0", so it returns false.
        return ("1").equals(ConfigManager.getInstance()
                .getString(key, "0"));
    }
    public boolean hasPriorityCategory(int flag) {
        return (policy.priorityCategories & flag) != 0;
    }
    public boolean hasSuppressedEffect(int effect) {
        return (policy.suppressedVisualEffects & effect) != 0;
    }
}
