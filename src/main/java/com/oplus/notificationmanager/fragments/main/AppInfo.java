/*
 * Models one row of the notification manager's app list (a normal app, clone app, small app or
 * special package) and builds the status bits and summary text shown for it. The static convert
 * methods create instances and split them into an accepted list and a rejected list, using a
 * permission map, a live notification query or the small app's own notify flag.
 * calculateUsagesApps fills the shared static sUsages table with notification event counts, and
 * the sort getters and summary builders later read that table by a package-plus-uid key. The
 * static sort type chooses which summary loadFeatures produces. updateNewSummaries stores that
 * text, and update or updateSummaries then pushes it into the bound preference row.
 */
package com.oplus.notificationmanager.fragments.main;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.AppNotificationSettingsActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.model.SmallApp;
import com.oplus.notificationmanager.view.IconJumpAndSwitchPreference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.index.PinyinComparator;
import app.index.PinyinHelper;

/**
 * Implements three ordering interfaces: app name and package name for pinyin sorting, a last-used
 * time, and a send count with an offset marker.
 */
public class AppInfo implements PinyinComparator.SortableItem, UsageComparator.IUsageOrder, FrequencyComparator.IFrequencyOrder {
    private static final String TAG = AppInfo.class.getSimpleName();
    /**
     * Shared by every instance. 1 selects the recent-sent summary, 2 the frequency summary, and 3
     * or 4 the status-location summary. Any other value makes loadFeatures return null.
     */
    private static int mSortType = 1;

    /**
     * When true, convertNormApp ignores cached names, reloads every label from PackageManager and
     * writes it back to the name cache.
     */
    public static boolean sLocalChanged = false;

    public static final int DAYS_IN_A_MONTH = 30;
    /**
     * Days covered by the first event query in calculateUsagesApps. calculateAvgSentCounts divides
     * by the literal 7, which matches this value.
     */
    public static final int DAYS_TO_CHECK = 7;
    /**
     * Keyed by getUsageKey (package name followed directly by uid). calculateUsagesApps replaces
     * the entry of each app it is given, and nothing in this class removes entries, so records
     * from earlier calls stay.
     */
    private static Map<String, AppUsage> sUsages = new HashMap<>();
    private final Context mContext;
    /**
     * Fixed by the constructor used: false for the public one, true for the private small-app one.
     */
    private final boolean isSmallApp;
    private String mPkg;
    private Drawable mAppDrawable;
    private Drawable mResizedAppDrawable;

    public boolean mIsCloneApp = false;
    private boolean mIsAntiVoyeur = false;
    private boolean mIsEncrypted = false;
    private String mAppName;
    private int mUid;

    /**
     * Fallback for getLastTimeUsed, read only when sUsages has no record for this app.
     */
    private long mLastTimeUsed = 0;

    private IconJumpAndSwitchPreference mPreference;

    @Deprecated
    private String mFeatures = "";

    private String mAppSummaries = "";

    private SmallApp mSmallApp;

    private boolean mModified = false;

    private COUISwitchPreference mSwitchPreference;

    private boolean mIsWorkApp = false;

    /**
     * Counters for one app or channel. sentCount and lastSent come from the first event query,
     * lastSentInAYear from the second. avgSentDaily, avgSentWeekly and hasOffSet are derived
     * afterwards by calculateAvgSentCounts.
     */
    public static class NotificationsSentState {
        int avgSentDaily = 0;
        int avgSentWeekly = 0;
        long lastSent = 0L;
        long lastSentInAYear = 0L;
        int sentCount = 0;
        boolean hasOffSet = false;
    }

    public static class AppUsage {
        String mPkg;
        int mUid;
        NotificationsSentState mSentByApp;
        /**
         * Keyed by channel id and read by getSentSummaryOfChannel; calculateUsagesApps fills only
         * mSentByApp.
         */
        Map<String, NotificationsSentState> mSentByChannel;

        AppUsage(String pkg, int uid) {
            mSentByApp = new NotificationsSentState();
            mSentByChannel = new HashMap<>();
            mPkg = pkg;
            mUid = uid;
        }

        public NotificationsSentState getSentByApp() {
            return mSentByApp;
        }
    }

    public AppInfo(Context context) {
        mContext = context;
        isSmallApp = false;
        mSmallApp = null;
    }

    /**
     * Used only by convertSmallApp; keeps the SmallApp record so getSmallAppDrawable can load its
     * icon.
     */
    private AppInfo(Context context, SmallApp smallApp) {
        mContext = context;
        isSmallApp = true;
        mSmallApp = smallApp;
    }

    /**
     * A null stats object leaves the previous value in place; returns this for chaining.
     */
    public AppInfo setLastUseTime(UsageStats usageStats) {
        if (usageStats != null) {
            mLastTimeUsed = usageStats.getLastTimeUsed();
        }
        return this;
    }
    @Override
    public String getOrderInfo1() {
        return getAppName();
    }

    public String getOrderInfo2() {
        return getPkg();
    }
    @Override
    public int getSendTimes() {
        // Returns 0 when no usage record exists. After calculateAvgSentCounts, an app seen only by
        // the second query reports a synthetic count of 1.
        AppUsage usage = sUsages.get(getUsageKey(getPkg(), getUid()));
        return usage == null ? 0 : usage.mSentByApp.sentCount;
    }

    @Override
    public boolean hasOffSet() {
        AppUsage usage = sUsages.get(getUsageKey(getPkg(), getUid()));
        // True only when a record exists and its hasOffSet is set, so comparators can tell the
        // synthetic count of 1 from a real one.
        return !(usage == null || !usage.mSentByApp.hasOffSet);
    }

    @Override
    public long getLastTimeUsed() {
        AppUsage usage = sUsages.get(getUsageKey(getPkg(), getUid()));
        // Once a record exists, its lastSent is returned even when it is 0, so mLastTimeUsed only
        // matters for apps missing from sUsages.
        return usage == null ? mLastTimeUsed : usage.mSentByApp.lastSent;
    }
    /**
     * 按当前排序方式计算Summary：最近发送时间、发送频率或位置状态
     *
     * @return 对应排序方式的Summary，未知排序方式返回null
     */
    String loadFeatures() {
        // Small apps in cases 3 and 4 re-read their record through SmallAppUtil instead of using
        // mSmallApp, so the location reflects current stored settings.
        switch (mSortType) {
            case 1:
                return getRecentSentSummary();
            case 2:
                return getFrequencySentSummary();
            case 3:
            case 4:
                return getShowLocation(isSmallApp()
                        ? getSmallAppLocation(SmallAppUtil.getSmallApp(getContext(), getPkg()))
                        : getStateOfNormApp(getPkg(), getUid()));
            default:
                return null;
        }
    }

    /**
     * 计算SettingsSummary的状态信息：指位置
     *
     * @return 根据位置返回相应获得的状态:未开启、通知、利德画面、标记，图标组合
     */
    String loadSettingsFeatures() {
        // Always produces location text, whatever the current sort type.
        return getShowLocation(getAppState());
    }

    public Drawable loadDrawable() {
        Drawable drawable;
        if (isSmallApp) {
            drawable = getSmallAppDrawable();
        } else {
            drawable = getNormAppDrawable();
        }
        // Stores the loaded icon so getAppDrawable can return it without loading it again.
        setAppDrawable(drawable);
        return drawable;
    }

    @Deprecated
    public void refresh() {
        setFeatures(loadFeatures());
    }

    public void update() {
        // Does nothing until setPreference has bound a row. The summary pushed is whatever
        // updateNewSummaries or updateNewSettingsSummaries last stored, so one of them must run
        // first. The small-app record is re-read so that later getSmallApp calls see current data,
        // and the modified flag is cleared at the end.
        if (mPreference != null) {
            mPreference.setSummary(getSummaries());
            if (isSmallApp) {
                mSmallApp = SmallAppUtil.getSmallApp(getContext(), getPkg());
            }
            mPreference.updateSwitch();
            setModified(false);
        }
    }

    /**
     * Same as update, but leaves the row's switch untouched.
     */
    public void updateSummaries() {
        if (mPreference != null) {
            mPreference.setSummary(getSummaries());
            if (isSmallApp) {
                mSmallApp = SmallAppUtil.getSmallApp(getContext(), getPkg());
            }
            setModified(false);
        }
    }

    public void updateNewSummaries() {
        mAppSummaries = loadFeatures();
    }

    public void updateNewSettingsSummaries() {
        mAppSummaries = loadSettingsFeatures();
    }

    public void setPreference(
            IconJumpAndSwitchPreference preference) {
        mPreference = preference;
    }

    boolean match(String packageName, int uid, boolean smallApp) {
        // Package, uid and small-app kind together identify an app, so a small app never matches a
        // normal app with the same package and uid.
        return getPkg().equals(packageName) && getUid() == uid && isSmallApp() == smallApp;
    }


    /**
     * 计算普通应用的通知状态标志位：总开关、角标、横幅、锁屏、图标和气泡。
     */
    private int getStateOfNormApp(String pkg, int uid) {
        // Bit layout as read by getShowLocation: 1 notifications on, 2 icon, 4 lock screen, 8
        // banner, 16 or 32 badge, 64 bubble.
        NotificationBackend backend = NotificationBackend.getInstance();
        int appState = backend.checkAppStateLocally(pkg, uid);
        int flag;
        // A local state of 1 means on and -1 means off without asking the backend; any other value
        // falls back to the backend's enabled check.
        if (appState == 1) {
            flag = 1;
        } else if (appState == -1) {
            flag = 0;
        } else {
            flag = backend.areNotificationsEnabledForPackage(pkg, uid) ? 1 : 0;
        }

        // The other bits are gathered only when notifications are on, so a disabled app yields
        // exactly 0.
        if (flag != 0) {
            List<NotificationChannel> channels =
                    backend.getNotificationChannelsForPackage(pkg,
                            uid, false);
            int badgeOption = backend.getBadgeOptionForPackage(pkg, uid);
            // Badge option 2 sets bit 32 and option 1 sets bit 16; any other option leaves both
            // clear.
            flag = handleFlag(flag, badgeOption, 2, 32);
            flag = handleFlag(flag, badgeOption, 1, 16);
            boolean canShowChannelBubbleInFact = backend.isChannelBubbleEnabled(pkg, uid);
            flag = handleFlag(flag, canShowChannelBubbleInFact, 64);

            if (channels != null && !channels.isEmpty()) {
                // Bits are only ever added, so a single enabled, non-unimportant channel that
                // allows lock screen, banner or icon is enough to set that bit. Disabled or
                // unimportant channels add nothing.
                for (NotificationChannel channel : channels) {
                    if (backend.isChannelEnabled(channel) && !backend.isChannelUnimportant(
                            channel)) {
                        boolean canShowChannelLockScreenInFact = backend.
                                canShowChannelLockScreenInFact(pkg, uid, channel);
                        flag = handleFlag(flag, canShowChannelLockScreenInFact, 4);
                        boolean canShowChannelBannerInFact = backend.
                                canShowChannelBannerInFact(pkg, uid, channel);
                        flag = handleFlag(flag, canShowChannelBannerInFact, 8);
                        boolean canShowIcon = backend.canShowIcon(pkg, uid, channel.getId());
                        flag = handleFlag(flag, canShowIcon, 2);
                    }
                }
            }
        }
        return flag;
    }

    /**
     * 根据状态标志位拼接位置信息：通知、锁屏、角标、横幅和气泡
     *
     * @param params 状态标志位
     * @return 位置信息，标志位为0时返回未开启
     */
    private String getShowLocation(int params) {
        StringBuilder showLocation = new StringBuilder();
        // Labels follow a fixed order: notification, lock screen, badge, banner, bubble. For
        // example, params 21 (1 + 4 + 16) gives the notification, lock screen and badge labels
        // joined by the dot string. Bit 2 (icon) has no label here.
        if (params == 0) {
            showLocation.append(mContext.getString(R.string.location_null_new));
        } else {
            boolean mShowBadge = (params & 0x10) != 0 || (params & 0x20) != 0;
            boolean mShowPop = (params & 8) != 0;
            boolean mShowNotification = (params & 1) != 0;
            boolean mShowLockScreen = (params & 4) != 0;
            boolean isBubble = (params & 0x40) != 0;

            if (mShowNotification) {
                // The separator is added only before a second or later label, so the text never
                // starts with a dot.
                if (showLocation.length() != 0) {
                    showLocation.append(mContext
                            .getString(R.string.location_dot));
                }
                showLocation.append(mContext
                        .getString(R.string.location_notification));
            }
            if (mShowLockScreen) {
                if (showLocation.length() != 0) {
                    showLocation.append(mContext
                            .getString(R.string.location_dot));
                }
                showLocation.append(mContext
                        .getString(R.string.location_lockscreen));
            }

            if (mShowBadge) {
                if (showLocation.length() != 0) {
                    showLocation.append(mContext
                            .getString(R.string.location_dot));
                }
                showLocation.append(mContext.getString(R.string.location_badge));
            }
            if (mShowPop) {
                if (showLocation.length() != 0) {
                    showLocation.append(mContext
                            .getString(R.string.location_dot));
                }
                showLocation.append(mContext
                        .getString(R.string.location_banner_os8));
            }
            if (isBubble) {
                if (showLocation.length() != 0) {
                    showLocation.append(mContext
                            .getString(R.string.location_dot));
                }
                showLocation.append(mContext
                        .getString(R.string.location_bubble));
            }
        }
        return showLocation.toString();
    }

    /**
     * 仅判断通知总开关：开启返回1，关闭返回0
     */
    private int getAppStateLocally() {
        // Small apps read the stored notify flag, and a missing record counts as off. The result
        // is 1 for on and 0 for off.
        if (isSmallApp()) {
            SmallApp smallApp = SmallAppUtil.getSmallApp(getContext(), getPkg());
            if (smallApp == null || !smallApp.isNotify()) {
                return 0;
            }
        } else {
            NotificationBackend backend = NotificationBackend.getInstance();
            int appState = backend.checkAppStateLocally(getPkg(), getUid());
            // 1 returns on at once, and -1 returns off without querying the backend. Any other
            // value defers to areNotificationsEnabledForPackage.
            if (appState != 1 && (appState == -1
                    || !backend.areNotificationsEnabledForPackage(getPkg(), getUid()))) {
                return 0;
            }
        }
        return 1;
    }

    private String getRecentSentSummary() {
        String summary;
        final StringBuilder builder = new StringBuilder();
        int appState = getAppStateLocally();

        // Apps with notifications off show the "not enabled" text instead of any timing.
        if (appState == 0) {
            summary = mContext.getString(R.string.location_null_new);
            builder.append(summary);
        } else {
            AppUsage usage = sUsages.get(getUsageKey(getPkg(), getUid()));
            // When there is no record, or the second query found no timestamp, the text is "never
            // sent".
            if (usage == null || usage.getSentByApp().lastSentInAYear == 0L) {
                summary = mContext.getString(R.string.frequency_sent_never);
                builder.append(summary);
            } else {
                try {
                    long currentTime = System.currentTimeMillis();
                    // Both times pass through second-resolution strings and are parsed back, which
                    // drops milliseconds before subtracting. Both use the default time zone, so
                    // the zone does not change the difference.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String stringTime = sdf.format(usage.getSentByApp().lastSentInAYear);
                    String currentTimeString = sdf.format(currentTime);

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date lastSentDate = df.parse(stringTime);
                    Date currentTimeDate = df.parse(currentTimeString);

                    long different = currentTimeDate.getTime() - lastSentDate.getTime();
                    // Example: a difference of 90,061,000 ms gives day 1 (86,400,000), then hour 1
                    // from the 3,661,000 remainder, then minute 1.
                    long day = different / 86400000L;
                    long hour = (different - day * 86400000L) / 3600000L;
                    long minute = (different - day * 86400000L - hour * 3600000L) /
                            60000L;

                    // Only the largest non-zero unit is shown, so the example above reads as 1
                    // day. Anything under a minute shows "just now".
                    if (day > 0) {
                        summary = mContext.getResources().getQuantityString(R.plurals.sent_in_days,
                                (int) day, (int) day);
                    } else if (hour > 0) {
                        summary = mContext.getResources().getQuantityString(R.plurals.sent_in_hours,
                                (int) hour, (int) hour);
                    } else if (minute > 0) {
                        summary = mContext.getResources().getQuantityString(
                                R.plurals.sent_in_minutes, (int) minute, (int) minute);
                    } else {
                        summary = mContext.getString(R.string.sent_just_now);
                    }
                    builder.append(summary);
                } catch (Exception e) {
                    if (FeatureOption.DEBUG) {
                        Log.d(TAG, "exception in parsing date.");
                    }
                }

            }

        }

        return builder.toString();
    }

    private String getFrequencySentSummary() {
        String summary;
        final StringBuilder builder = new StringBuilder();
        int appState = getAppStateLocally();
        if (appState == 0) {
            summary = mContext.getString(R.string.location_null_new);
        } else {
            AppUsage usage = sUsages.get(getUsageKey(getPkg(), getUid()));
            if (usage != null) {
                // Checks run in order: daily average, then weekly count, then any timestamp from
                // the second query (yearly text), then "never". Example: 14 events give a daily
                // average of 2, which selects the per-day plural with 2.
                if (usage.getSentByApp().avgSentDaily > 0) {
                    summary = mContext.getResources().getQuantityString(R.plurals.frequency_sent_daily,
                            usage.getSentByApp().avgSentDaily, usage.getSentByApp().avgSentDaily);
                } else if (usage.getSentByApp().avgSentWeekly > 0) {
                    summary = mContext.getResources().getQuantityString(R.plurals.frequency_sent_weekly,
                            usage.getSentByApp().avgSentWeekly, usage.getSentByApp().avgSentWeekly);
                } else if (usage.getSentByApp().lastSentInAYear > 0L){
                    summary = mContext.getString(R.string.frequency_sent_yearly);
                } else {
                    summary = mContext.getString(R.string.frequency_sent_never);
                }
            } else {
                summary = mContext.getString(R.string.frequency_sent_never);
            }
        }

        builder.append(summary);
        return builder.toString();
    }

    private static String getAppName(Context context, String pkg, int uid) {
        return Util.deleteMessyCode(UserUtil.getAppName(context, pkg, uid));
    }

    private static Drawable getAppIcon(Context context, String pkg, int uid) {
        Drawable drawable = null;
        try {
            ApplicationInfo info = NotificationBackend.getInstance().getPackageManager()
                    .getApplicationInfoAsUser(pkg, 0, UserHandle.getUserId(uid));
            drawable = Util.getBadgedIcon(context, info);
        } catch (Exception e) {
            Log.d(TAG, "getAppIcon:getApplicationIconCache failed: " + e.getMessage());
        }
        // Any lookup failure, or a null badged icon, falls back to the system default app icon.
        return drawable == null ? getDefaultIcon(context) : drawable;
    }

    private static Drawable getDefaultIcon(Context context) {
        return context.getDrawable(android.R.drawable.sym_def_app_icon);
    }

    private static String getSentSummary(Context context, NotificationsSentState state ) {
        String summary = null;
        // Returns null when there is no state or the daily average is 0. For example, 3 events
        // round to a daily average of 0.
        if (state != null && state.avgSentDaily != 0) {
            summary = context.getResources().getQuantityString(
                    R.plurals.notification_per_day,
                    state.avgSentDaily,
                    state.avgSentDaily);
        }
        return summary;
    }

    private static void calculateAvgSentCounts(NotificationsSentState notificationsSent) {
        if (notificationsSent != null) {
            // Example: sentCount 10 gives 10/7 = 1.43, which rounds to 1. sentCount 3 gives 0.43,
            // which rounds to 0.
            notificationsSent.avgSentDaily = Math.round(
                    (float) notificationsSent.sentCount / (float) 7);
            // Fewer than 7 real events become the weekly figure, for example 3 gives a weekly
            // count of 3. For 4 to 6 events the daily average already rounds to 1, and
            // getFrequencySentSummary prefers the daily figure.
            if (notificationsSent.sentCount < 7 && !notificationsSent.hasOffSet) {
                notificationsSent.avgSentWeekly = notificationsSent.sentCount;
            }
            // Runs after the averages, so the synthetic count of 1 does not change them. It makes
            // getSendTimes report 1 for an app seen only by the second query, and hasOffSet marks
            // that count as synthetic.
            if (notificationsSent.lastSentInAYear != 0L && notificationsSent.sentCount == 0) {
                notificationsSent.sentCount = 1;
                notificationsSent.hasOffSet = true;
            }
        }
    }

    public static String getSentSummaryOfChannel(Context context, String pkg, int uid,
                                                 String channelId) {
        // Returns null when the app has no usage record.
        AppUsage usage = sUsages.get(getUsageKey(pkg, uid));
        if (usage != null) {
            return getSentSummary(context, usage.mSentByChannel.get(channelId));
        }
        return null;
    }

    public static void calculateUsagesApps(List<AppInfo> allApps) {
        calculateUsagesApps(allApps, false);
    }

    public static void calculateUsagesApps(List<AppInfo> allApps, boolean refresh) {
        // Events carry only a package name, so this local map is keyed by package alone, while
        // sUsages is keyed by package plus uid.
        final Map<String, AppUsage> usages = new HashMap<>();
        if(allApps != null && !allApps.isEmpty()) {
            allApps.forEach( app -> {
                String id = getUsageKey(app.getPkg(), app.getUid());
                AppUsage usage = new AppUsage(app.getPkg(), app.getUid());
                // Each call puts a fresh zeroed record for every listed app, so counts never
                // accumulate across calls.
                sUsages.put(id, usage);
                // When two listed apps share a package name, only the first one's record receives
                // events; the second keeps zero counts.
                if (usages.containsKey(app.getPkg())) {
                    Log.e(TAG, "duplicate key: " + app.getPkg() + "; uid: " + app.getUid());
                } else {
                    usages.put(app.getPkg(), usage);
                }
            });

            // events are queried for the user of the first app in the list
            int userId = UserHandle.getUserId(allApps.get(0) != null ? allApps.get(0).getUid() : -1);
            UsageEvents frequentEvents = NotificationBackend.getInstance().
                    getUsageEventsForUser(DAYS_TO_CHECK, userId);
            UsageEvents yearEvents = NotificationBackend.getInstance().
                    getUsageEventsForUser(DAYS_IN_A_MONTH, DAYS_TO_CHECK, userId);

            if (frequentEvents != null) {
                UsageEvents.Event event = new UsageEvents.Event();
                while (frequentEvents.hasNextEvent()) {
                    frequentEvents.getNextEvent(event);
                    // Only events of type 12 are counted, and events whose package is not in the
                    // list are ignored.
                    if (event.getEventType() == 12) {
                        AppUsage usage = usages.get(event.getPackageName());
                        if (usage != null) {
                            if (event.getTimeStamp() > usage.mSentByApp.lastSent) {
                                usage.mSentByApp.lastSent = event.getTimeStamp();
                            }
                            // The first query counts every matching event and tracks the latest
                            // one. The second query below only tracks the latest timestamp.
                            usage.mSentByApp.sentCount++;
                        }
                    }
                }
            }

            if (yearEvents != null) {
                UsageEvents.Event event = new UsageEvents.Event();
                while (yearEvents.hasNextEvent()) {
                    yearEvents.getNextEvent(event);
                    if (event.getEventType() == 12) {
                        AppUsage usage = usages.get(event.getPackageName());
                        if (usage != null) {
                            if (event.getTimeStamp() > usage.mSentByApp.lastSentInAYear) {
                                usage.mSentByApp.lastSentInAYear = event.getTimeStamp();
                            }
                        }
                    }
                }
            }
            // Averages are computed only when refresh is true; otherwise raw counts and timestamps
            // are stored and the averages stay 0. This loop walks all of sUsages, including
            // records kept from earlier calls. When a recent lastSent exists, it replaces the
            // second query's timestamp before the averages are computed.
            if (refresh) {
                sUsages.forEach((pkg, usage) -> {
                    if (usage.mSentByApp.lastSent != 0L) {
                        usage.mSentByApp.lastSentInAYear = usage.mSentByApp.lastSent;
                    }
                    calculateAvgSentCounts(usage.mSentByApp);

                });
            }
        } else {
            // With a null or empty list, refresh recomputes averages on the existing records
            // without reading new events.
            if (refresh) {
                sUsages.forEach((pkg, usage) -> {
                    if (usage.mSentByApp.lastSent != 0L) {
                        usage.mSentByApp.lastSentInAYear = usage.mSentByApp.lastSent;
                    }
                    calculateAvgSentCounts(usage.mSentByApp);

                });
            }
            Log.d(TAG, "AppInfo list is null.");
        }
    }
    private static String getUsageKey(String packageName, int uid) {
        // No separator is used: package "com.example" with uid 10010 gives "com.example10010".
        // checkPermission builds its permission-map key the same way.
        return packageName + uid;
    }
    public boolean isSmallApp() {
        return isSmallApp;
    }



    /**
     * Uses the same bit layout as getStateOfNormApp, built from the small-app record; bit 64
     * (bubble) is never set here. A missing or non-notifying record yields 0.
     */
    private int getSmallAppLocation(SmallApp smallApp) {
        if (smallApp == null || !smallApp.isNotify()) {
            return 0;
        }

        int flag = 1;
        int currentBadgeType = NotificationBackend.getInstance().getBadgeTypeGlobal();
        // The app's badge option is combined with the global badge type through Util. A result of
        // 2 sets bit 32, and 1 sets bit 16.
        int result = Util.getBadgeInGlobalBadgeMode(true, smallApp.getBadgeOption(),
                currentBadgeType);
        flag = handleFlag(flag, result, 2, 32);
        flag = handleFlag(flag, result, 1, 16);
        flag = handleFlag(flag, smallApp.isBanner(), 8);
        flag = handleFlag(flag, smallApp.isLockScreen(), 4);
        flag = handleFlag(flag, smallApp.isShowIcon(), 2);
        return flag;
    }

    /**
     * Turns an equality test into the enabled flag expected by the boolean overload.
     */
    private int handleFlag(int flag, int option, int expected, int bit) {
        return handleFlag(flag, option == expected, bit);
    }

    private int handleFlag(int flag, boolean enabled, int bit) {
        // A disabled bit returns flag unchanged, so this helper never clears a bit.
        if (enabled) {
            return Util.open(flag, bit);
        }
        return flag;
    }

    private AppInfo setAppName(String appName) {
        this.mAppName = appName;
        return this;
    }

    public AppInfo setPkg(String pkg) {
        this.mPkg = pkg;
        return this;
    }

    public AppInfo setUid(int uid) {
        this.mUid = uid;
        return this;
    }

    private AppInfo setAppDrawable(Drawable appDrawable) {
        this.mAppDrawable = appDrawable;
        return this;
    }
    @Override
    public int getAlphabeticIndex() {
        String sourceString = getAppName();
        // Falls back to the package name when no label has been set.
        if (sourceString == null) {
            sourceString = getPkg();
        }
        return PinyinHelper.getInstance().getSectionIndex(sourceString);
    }

    public void setInitialChar(char initial) {
        // do nothing
    }

    @Override
    public char getInitialChar() {
        // The index comes from getAlphabeticIndex, which may have used the package name, but the
        // label text passed here is getAppName without that fallback.
        int index = getAlphabeticIndex();
        String sourceString = getAppName();
        return PinyinHelper.getInstance().getSectionLabel(index, sourceString).charAt(0);
    }


    public Drawable getAppDrawable() {
        return mAppDrawable;
    }

    public Drawable getResizedAppDrawable() {
        return mResizedAppDrawable;
    }

    public void setResizedAppDrawable(Drawable resizedAppDrawable) {
        mResizedAppDrawable = resizedAppDrawable;
    }

    public String getAppName() {
        return mAppName;
    }

    public int getUid() {
        return mUid;
    }

    public String getPkg() {
        return mPkg;
    }

    public String getSummaries() {
        return mAppSummaries;
    }

    public Intent getIntentForApp() {
        // Carries package, name, small-app flag and uid; the app name is sent a second time as the
        // navigate title text.
        Intent intent = new Intent(getContext(), AppNotificationSettingsActivity.class);
        intent.putExtra("pkg_name", getPkg());
        intent.putExtra("app_name", getAppName());
        intent.putExtra("small_app", isSmallApp());
        intent.putExtra("uid", getUid());
        intent.putExtra("navigate_title_text", getAppName());
        return intent;
    }

    @Deprecated
    public String getFeatures() {
        return mFeatures;
    }

    @Deprecated
    void setFeatures(String features) {
        mFeatures = features;
    }

    boolean isModified() {
        return mModified;
    }

    void setModified(boolean modified) {
        mModified = modified;
    }

    public boolean isAntiVoyeur() {
        return mIsAntiVoyeur;
    }

    public void setIsAntiVoyeur(boolean antiVoyeur) {
        mIsAntiVoyeur = antiVoyeur;
    }

    public boolean isEncrypted() {
        return mIsEncrypted;
    }

    public void setEncrypted(boolean encrypted) {
        mIsEncrypted = encrypted;
    }

    public static String convertListToString(List<AppInfo> appList) {
        // A null or empty list gives an empty string.
        if (appList == null || appList.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for(AppInfo app : appList) {
            builder.append(app.getPackageAndUid());
            // The separator follows every entry, the last one included: two apps give "a 10, b 20,
            // ".
            builder.append(", ");
        }
        return builder.toString();
    }

    public String getPackageAndUid() {
        return mPkg + " " + mUid;
    }

    public Context getContext() {
        return mContext;
    }

    public SmallApp getSmallApp() {
        return mSmallApp;
    }

    public static List<AppInfo> convertNormApp(List<ApplicationInfo> apps,
                                               PackageManager pm, List<AppInfo> rejectedList) {
        // Permission results keyed by package plus uid, consulted by checkPermission for each app.
        Map<String, Boolean> permissions = NotificationBackend.getInstance().getPermissionsMap();
        List<AppInfo> appList = new ArrayList<>();
        Context context = NotificationBackend.getInstance().getContext();
        // A missing context or locale clears the name cache so that labels are reloaded below.
        if (context == null || NotificationBackend.getInstance().getLocale(context) == null) {
            NotificationBackend.getInstance().clearAppNameCache();
        } else {
            String currentLocaleTag = NotificationBackend.getInstance().getLocale(context).toLanguageTag();

            // When a previous tag is recorded and differs from the current locale, the new tag is
            // stored, collect status is set and the name cache is cleared, so names reload in the
            // new language. When no tag has been recorded yet, nothing here changes.
            if (NotificationBackend.getInstance().getLastLocaleTag() != null &&
                    !NotificationBackend.getInstance().getLastLocaleTag().equals(currentLocaleTag)) {
                NotificationBackend.getInstance().setLastLocaleTag(currentLocaleTag);
                NotificationBackend.getInstance().setAddCollectStatus(true);
                NotificationBackend.getInstance().clearAppNameCache();
            }
        }


        NotificationBackend.getInstance().addCollectApps();

        long start = System.currentTimeMillis();
        String appName;
        String pkg;
        int uid;
        int currentId;

        currentId = ActivityManager.getCurrentUser();
        for (ApplicationInfo app : apps) {
            AppInfo info = new AppInfo(context);
            pkg = app.packageName;
            uid = app.uid;
            appName = (String) NotificationBackend.getInstance().getAppNameCache().get(pkg);
            boolean isWorkApp = Util.isWorkProfileUserId(UserHandle.getUserId(uid), currentId);
            // The label is reloaded when the cache has no usable name or sLocalChanged is set, and
            // the result is written back to the cache.
            if (TextUtils.isEmpty(appName) || sLocalChanged) {
                appName = app.loadLabel(pm).toString();
                NotificationBackend.getInstance().getAppNameCache().put(pkg, appName);
            }
            info.setPkg(pkg).setUid(uid).setAppName(appName).setIsWorkApp(isWorkApp);
            // The work-profile flag comes from comparing the app's user with the current
            // foreground user.
            checkPermission(permissions, info, appList, rejectedList);
        }

        if (FeatureOption.DEBUG) {
            Log.d(TAG, "separate norm apps cost: " + (System.currentTimeMillis() - start));
        }

        return appList;
    }

    public static List<AppInfo> convertNormMultiApp(List<ApplicationInfo> apps,
                                               PackageManager pm, List<AppInfo> rejectedList) {
        Map<String, Boolean> permissions = NotificationBackend.getInstance().getPermissionsMap();
        List<AppInfo> appList = new ArrayList<>();
        Context context = NotificationBackend.getInstance().getContext();
        String appName;
        String pkg;
        int uid;
        for (ApplicationInfo app : apps) {
            AppInfo info = new AppInfo(context);
            pkg = app.packageName;
            uid = app.uid;
            // Clone app names come from UserUtil instead of the name cache. Every clone is marked
            // as a clone and never as a work app.
            appName = UserUtil.getAppName(app, pkg, uid, pm);
            info.setPkg(pkg).setUid(uid).setAppName(appName).setIsWorkApp(false);
            info.mIsCloneApp = true;
            checkPermission(permissions, info, appList, rejectedList);
        }
        return appList;
    }

    /**
     * restructure the list.
     *
     * @param rejectedList list for collecting rejectedList apps.
     * @param smallApps    smallApps apps
     * @return final smallApps apps.
     */
    public static List<AppInfo> convertSmallApp(List<SmallApp> smallApps,
                                                List<AppInfo> rejectedList) {
        Context context = NotificationBackend.getInstance().getContext();
        int currentId = ActivityManager.getCurrentUser();
        List<AppInfo> appList = new ArrayList<>();

        for (SmallApp cloudApp : smallApps) {
            try {
                AppInfo smallApp = new AppInfo(context, cloudApp);
                String pkg = cloudApp.getPkg();
                // Every small app gets the fixed uid -1000, and its work-profile check uses the
                // user derived from that uid.
                int uid = -1000;
                String appName = cloudApp.getAppName();
                boolean isWorkApp = Util.isWorkProfileUserId(UserHandle.getUserId(uid), currentId);

                smallApp.setPkg(pkg).setUid(uid).setAppName(appName).setIsWorkApp(isWorkApp);

                // Small apps are split by their own notify flag, not by the permission map.
                if (cloudApp.isNotify()) {
                    appList.add(smallApp);
                } else {
                    rejectedList.add(smallApp);
                }
            } catch (Exception e) {
                Log.d(TAG, "convertSmallApp: parse small app failed:" + e.getMessage());
            }
        }

        return appList;
    }

    /**
     * restructure the list.
     *
     * @param rejectedList list for collecting rejectedList apps.
     * @param filterList   special list should be filtered
     * @return final adapter apps.
     */
    public static List<AppInfo> convertSpecialApp(List<String> filterList,
                                                        List<AppInfo> rejectedList) {
        Map<String, Boolean> permissions = NotificationBackend.getInstance().getPermissionsMap();
        Context context = NotificationBackend.getInstance().getContext();
        int currentId = ActivityManager.getCurrentUser();
        List<AppInfo> appList =  new ArrayList<>();

        for (String packageName : filterList) {
            try{
                AppInfo specialApp = new AppInfo(context);
                // The uid is resolved from the package name alone. Failing packages are dropped,
                // and the failure is logged only in debug builds.
                int uid = UserUtil.getUid(packageName);
                String appName = getAppName(context, packageName, uid);
                boolean isWorkApp = Util.isWorkProfileUserId(UserHandle.getUserId(uid), currentId);

                specialApp.setPkg(packageName).setUid(uid).setAppName(appName).setIsWorkApp(isWorkApp);
                checkPermission(permissions, specialApp, appList, rejectedList);
            } catch (Exception e) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "convertSpecialApp: special app failed:" + e.getMessage());
                }
            }
        }

        return appList;
    }

    /**
     * to check the notification permission.
     *
     * @param permissions  cached permission results keyed by package name and uid
     * @param app          the app to be checked
     * @param appList      the result list for controller to create UI or check
     * @param rejectedList the result list for apps whose notifications are off
     */
    private static void checkPermission(Map<String, Boolean> permissions,
            AppInfo app, List<AppInfo> appList, List<AppInfo> rejectedList) {
        // A map hit decides directly, and a miss is answered by a live backend query, so each app
        // lands in exactly one of the two lists. The key uses the same format as getUsageKey.
        if (permissions.get(app.getPkg() + app.getUid()) != null) {
            if (permissions.get(app.getPkg() + app.getUid())) {
                appList.add(app);
            } else {
                rejectedList.add(app);
            }
        } else {
            Log.d(TAG, app.getPkg() + "'s permission not in map.");
            if (NotificationBackend.getInstance().areNotificationsEnabledForPackage(app.getPkg(), app.getUid())) {
                appList.add(app);
            } else {
                rejectedList.add(app);
            }
        }
    }

    private AppInfo setIsWorkApp(boolean isWorkApp) {
        mIsWorkApp = isWorkApp;
        return this;
    }

    public boolean isWorkApp() {
        return mIsWorkApp;
    }

    public static int getSortType() {
        return mSortType;
    }

    public static void setSortType(int sortType) {
        mSortType = sortType;
    }

    public COUISwitchPreference getSwitchPreference() {
        return mSwitchPreference;
    }

    public void setSwitchPreference(COUISwitchPreference switchPreference) {
        mSwitchPreference = switchPreference;
    }

    public int getAppState() {
        // Small apps re-read their record through SmallAppUtil. Normal apps query the backend,
        // which includes per-channel calls for every channel.
        return isSmallApp() ? getSmallAppLocation(
                SmallAppUtil.getSmallApp(getContext(), getPkg()))
                : getStateOfNormApp(getPkg(), getUid());
    }

    /**
     * Load small app icon.
     *
     * @return app drawable.
     */
    private Drawable getSmallAppDrawable() {
        // Falls back to the system default app icon when the SmallApp yields no drawable.
        Drawable drawable = SmallApp.getDrawable(mContext, mSmallApp);
        return drawable == null ? getDefaultIcon(mContext) : drawable;
    }

    /**
     * Load normal app icon.
     *
     * @return app drawable.
     */
    private Drawable getNormAppDrawable() {
        return getAppIcon(mContext, getPkg(), mUid);
    }

}
