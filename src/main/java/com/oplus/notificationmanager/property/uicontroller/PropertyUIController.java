/*
 * Acts as the base for controllers that each drive one notification property preference, reading
 * package, uid, channel, preference and backend from the UIControllerArgs given at construction.
 * init runs from the constructor to decide whether the package counts as a system app and which
 * channel, if any, is locked, and these results feed the blockable and enabled checks. Controllers
 * can be linked into a parent with logical children: the parent re-runs each child's setUp, and a
 * child can call back onLogicalChildrenUpdated. Visibility changes hide a whole category once none
 * of its rows stays visible. User changes are recorded for backup and reported through
 * saveUserRecordAndReportData.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Pair;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.IGlobalSettingChangedCallBack;
import com.oplus.notificationmanager.Utils.ISummaryCallBack;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.model.SmallApp;

import store.BypassDndStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 属性Preference的UI控制器基类，由不同的子类控制不同的属性
 */
public abstract class PropertyUIController {
    private static final String TAG = "PropertyUIController";
    protected IGlobalSettingChangedCallBack mGlobalSettingCallback;
    private List<PropertyUIController> mLogicalChildren;
    private PropertyUIController mParentController;
    /**
     * Channel id that the framework's non-blockable list pins for this package, set in init. It
     * stays null when no entry of the form package:channel matches.
     */
    private String lockedChannelId;
    /**
     * Set in init. It is true for a system apk, or for a package listed without a channel in the
     * framework's non-blockable list.
     */
    private boolean isSysApp;
    private UIControllerArgs mAppArgs;

    /**
     * Cached state that subclasses set and read; setVisible also pushes its value to the
     * preference.
     */
    private boolean mVisible;
    private boolean mEnabled;
    private boolean mChecked;

    private ISummaryCallBack mSummaryCallBack;

    PropertyUIController() {
    }

    /**
     * mAppArgs must be set before init(), which reads the package and context from it. Null args
     * (an EmptyController's) skip init().
     */
    PropertyUIController(UIControllerArgs appArgsWrapper) {
        mAppArgs = appArgsWrapper;
        if (mAppArgs != null) {
            init();
        }
    }

    /**
     * 子类可重写此方法以接收额外数据
     *
     * @param values 所需要额外的执行逻辑操作所需要的参数
     */
    public <T> void setExtraData(T... values) {
    }

    //region ensure family
    final List<PropertyUIController> getLogicalChildrenOfThis() {
        // Lazily creates an empty list so callers can iterate without a null check. After
        // setLogicalChildren it is the fixed-size list from Arrays.asList, which rejects adds.
        if (mLogicalChildren == null) {
            mLogicalChildren = new ArrayList<>();
        }
        return mLogicalChildren;
    }

    private static boolean allChildrenHidden(PreferenceGroup group) {
        // Only COUI categories count, and a null group fails the instanceof check, so null yields
        // false.
        if (!(group instanceof COUIPreferenceCategory)) {
            return false;
        }
        final int count = group.getPreferenceCount();
        // An empty category has no visible child and is reported as all hidden.
        for (int n = 0; n < count; n++) {
            if (group.getPreference(n).isVisible()) {
                return false;
            }
        }
        return true;
    }
    //endregion

    //region public methods

    /**
     * 此控制器是否需要刷新notification channel
     *
     * @return 刷新结果
     */
    protected boolean isChannelNeedRefreshing() {
        return false;
    }

    /**
     * 如果要自定义逻辑，重写该方法，或者调用{@link #setEnabled(boolean)}方法给定你想要设置的boolean值.
     *
     * @return enable值
     */
    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enable) {
        mEnabled = enable;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    /**
     * subclass need override the method to initialization the UI state.
     */
    public abstract void setUp();

    public void setGlobalSettingCallBack(IGlobalSettingChangedCallBack globalCallBack) {
        mGlobalSettingCallback = globalCallBack;
    }

    public void setSummaryCallBack(ISummaryCallBack summaryCallBack) {
        mSummaryCallBack = summaryCallBack;
    }

    public void notifySummaryChanged() {
        if (mSummaryCallBack != null) {
            mSummaryCallBack.updateSummary();
        }
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        Preference preference = getPreference();
        if (preference != null) {
            preference.setVisible(mVisible);
            PreferenceGroup parent = preference.getParent();
            boolean needSetAllChildrenHidden;
            // Showing a row that has a parent always makes the parent visible too. Hiding a row,
            // or any row without a parent, falls through to a check that hides the parent only
            // when none of its rows remain visible. Example: hiding the last visible row of a
            // category hides the category; hiding one of two visible rows returns without touching
            // it.
            if (mVisible && parent != null) {
                needSetAllChildrenHidden = false;
            } else {
                if (allChildrenHidden(parent)) {
                    needSetAllChildrenHidden = true;
                } else {
                    return;
                }
            }
            parent.setVisible(!needSetAllChildrenHidden);
        }
    }
    //endregion

    //region logical children management

    /**
     * Used on creating a controller which can affect many other controllers.
     *
     * @param children the children of one controller.
     */
    public final void setLogicalChildren(PropertyUIController... children) {
        // Replaces any earlier list. Every child points back to this controller, so a child's
        // notifyParentThatChildrenUpdated reaches onLogicalChildrenUpdated here.
        mLogicalChildren = Arrays.asList(children);
        mLogicalChildren.forEach(item -> item.setParentController(this));
    }

    final void notifyChildrenThatParentUpdated() {
        // Re-running setUp lets each child re-read its state after the parent changed.
        for (PropertyUIController child : getLogicalChildrenOfThis()) {
            child.setUp();
        }
    }

    final void notifyParentThatChildrenUpdated() {
        PropertyUIController parent = getParentController();
        if (parent != null) {
            parent.onLogicalChildrenUpdated();
        }
    }

    /**
     * Hook for parents; it does nothing unless overridden.
     */
    void onLogicalChildrenUpdated() {
    }

    boolean isNeedReverseWithLogicalChildren() {
        return false;
    }

    final void saveUserRecordAndReportData(String propertyKey, String pkg, int uid, String channelId, boolean checked) {
        // Normal apps get a backup record of the user change. Other apps skip it and are reported
        // under the package name with a "__small_app" suffix, so "pkg.a" becomes
        // "pkg.a__small_app".
        if (isNormApp()) {
            ControllerBackup.setChangedByUser(pkg, uid, channelId, propertyKey, checked);
        } else {
            pkg += "__small_app";
        }
        // The report is sent in both cases.
        UserDataCollectionUtil.sendSwitchEventData(getContext(), pkg, channelId, propertyKey, checked);
    }

    /**
     * @param checked 用户设置的值，此值用于记录用户操作及上报用户操作数据
     */
    void saveUserRecordAndReportData(boolean checked) {
        // Uses this controller's own property key; the overload below lets a caller pass a
        // different one.
        String pkg = getPkg();
        int uid = getUid();
        String channelId = getChannelId();
        String propertyKey = getPropertyKey();
        saveUserRecordAndReportData(propertyKey, pkg, uid, channelId, checked);
    }

    void saveUserRecordAndReportData(boolean checked, String propertyKey) {
        String pkg = getPkg();
        int uid = getUid();
        String channelId = getChannelId();
        saveUserRecordAndReportData(propertyKey, pkg, uid, channelId, checked);
    }
    //endregion

    boolean hasLogicalChildren() {
        return !Util.isEmpty(getLogicalChildrenOfThis());
    }

    PropertyUIController getParentController() {
        return mParentController;
    }

    private void setParentController(PropertyUIController parentController) {
        mParentController = parentController;
    }

    /**
     * 非小应用、有对应的Preference，且有渠道、为默认渠道或不只有默认渠道时返回true
     *
     * @return 是否为常规应用.
     */
    boolean isNormApp() {
        // By precedence this reads A || (!B && C && (D || E || F)). A non-app-related controller
        // is always normal. Otherwise it must not be a small app, must have a preference, and
        // needs a channel object, the "miscellaneous" channel id, or an app with more than the
        // default channel.
        return mAppArgs.isNonAppRelated() || !mAppArgs.isSmallApp() && getPreference() != null
                && (getChannel() != null || "miscellaneous".equals(getChannelId()) || !onlyHasDefaultChannel());
    }

    boolean isChannelBlockable(boolean appSystemApk, NotificationChannel channel) {
        if (!appSystemApk) {
            return true;
        }
        // Applies only to system apks: a channel the framework marks blockable, or one already at
        // IMPORTANCE_NONE, can be blocked. Non-system apps can block every channel.
        return channel.isBlockable() || channel.getImportance() == NotificationManager.IMPORTANCE_NONE;
    }

    boolean isChannelConfigurable(NotificationChannel channel) {
        // Only the single channel id locked in init is refused; with no locked id every channel
        // passes.
        return !channel.getId().equals(lockedChannelId);
    }

    /**
     * 应用的通知开关是否可用
     *
     * @return 应用是否支持接收通知
     */
    boolean appEnabled(String pkg, int uid, boolean notificationReceiveEnabled) {
        // All three must hold: the package is not disabled by local config (or receiving is off),
        // its notification permission can be changed, and it targets API 23 (M) or higher.
        return (notDisabledByLocalConfig(pkg) || !notificationReceiveEnabled) && BypassDndStore.getInstance().isPermissionChangeable(pkg, uid) && Util.getAppTargetSdkVersion(pkg) >= Build.VERSION_CODES.M;
    }

    /**
     * 应用的消息通道是否允许推送
     *
     * @return 当前消息通道能否收到推送
     */
    boolean channelEnabled(NotificationChannel channel, boolean channelEnabled) {
        // When the app's permission is fixed, the channel is enabled only if a (package, channel
        // id) pair in the backend's white channel list matches it exactly, regardless of
        // channelEnabled.
        boolean isInWhiteChannel = getBackend().isPermissionFixed(getPkg(), getUid());
        if (isInWhiteChannel) {
            for (Pair pair : getBackend().getWhiteChannelList()) {
                if (((String) pair.first).equals(getPkg()) && ((String) pair.second).equals(channel.getId())) {
                    return true;
                }
            }
            return false;
        }
        if (channelEnabled) {
            // By precedence this is (blockable and configurable) or (package not disabled by local
            // config). Example: a system app's locked channel is still enabled when the package is
            // absent from the local config list.
            return isChannelBlockable(isSysApp(), channel) && isChannelConfigurable(channel) || notDisabledByLocalConfig(getPkg());
        }
        // Reached whenever the caller passes false.
        return true;
    }

    /**
     * @return 是否为小应用
     */
    protected boolean isSmallApp() {
        // Requires the args to mark a small app, and also requires both a preference and a
        // SmallApp object to be present.
        return mAppArgs.isSmallApp() && (getPreference() != null && getSmallApp() != null);
    }

    boolean isNoChannelMode() {
        return mAppArgs.isCompactApp();
    }

    /**
     * @return 是不是从其他页面跳转过来的
     */
    protected boolean isJumpFromOther() {
        return mAppArgs.isJumpFromOther();
    }

    protected final SmallApp getSmallApp() {
        return mAppArgs.getSmallApp();
    }

    protected final NotificationChannel getChannel() {
        // Subclasses that return true from isChannelNeedRefreshing ask the args for a refreshed
        // channel on every call.
        return mAppArgs.getChannel(isChannelNeedRefreshing());
    }

    protected final <P> P getPreference() {
        return (P) mAppArgs.getPreference();
    }

    /**
     * @return 这个Controller的prop key.
     */
    final String getPropertyKey() {
        return mAppArgs.getPropertyKey();
    }

    protected String getPkg() {
        return mAppArgs.getPkg();
    }

    protected int getUid() {
        return mAppArgs.getUid();
    }

    protected String getChannelId() {
        return mAppArgs.getChannelId();
    }

    protected String getConversationId() {
        return mAppArgs.getConversationId();
    }

    protected final Context getContext() {
        return mAppArgs.getContext();
    }

    protected NotificationBackend getBackend() {
        return mAppArgs.getBackend();
    }

    boolean isSysApp() {
        return isSysApp;
    }

    /**
     * 打印日志时，key的生产方法是有规可循的
     *
     * @return 打印日志时，用于定位controller的key
     */
    String getLogKey() {
        // Example: key "banner", package "pkg.a", uid 1000 and no small app give
        // "[property--banner|pkg.a|1000,smallApp=false]".
        return "[property--" + getPropertyKey() + "|" + getPkg() + "|" + getUid() + ",smallApp=" + isSmallApp() + "]";
    }

    protected String getLogTag() {
        return TAG;
    }

    boolean isVisible() {
        return mVisible;
    }

    private List<String> getAppsDisabledByConfig() {
        // Fetched from the backend on every call, so notDisabledByLocalConfig reflects the current
        // list.
        return getBackend().getAllowNotificationSwitchDisabledByLocalConfig();
    }

    boolean notDisabledByLocalConfig(String pkg) {
        return !getAppsDisabledByConfig().contains(pkg);
    }

    void init() {
        // Starts from the system apk check. The loop below can only raise isSysApp to true or set
        // lockedChannelId; it never clears either.
        isSysApp = UserUtil.isSystemApk(getContext(), getPkg());
        // If the framework lacks this array the id is 0, and no package is listed.
        int id = getContext().getResources().getIdentifier("config_nonBlockableNotificationPackages", "array", "android");
        String[] ids = id == 0 ? new String[0] : getContext().getResources().getStringArray(id);
        for (String item : ids) {
            if (item == null) continue;
            // An entry of the form package:channel locks that channel, and the split limit of 2
            // keeps any further colons in the channel part. Example: "pkg.a:ch:1" for package
            // "pkg.a" locks channel "ch:1". A bare package entry marks the package as system
            // instead, and the first matching entry ends the loop.
            if (item.contains(":")) {
                if (getPkg().equals(item.split(":", 2)[0])) {
                    lockedChannelId = item.split(":", 2)[1];
                    break;
                }
            } else {
                if (getPkg().equals(item)) {
                    isSysApp = true;
                    break;
                }
            }
        }
    }

    void setVisibleOfPrefInAffectedProperties(boolean isChecked, String key) {
        // Only children whose preference key equals the given key change; the others are
        // untouched.
        if (!hasLogicalChildren()) return;
        getLogicalChildrenOfThis().forEach((childController) -> {
            Preference pref = childController.getPreference();
            if (pref != null && key.equals(pref.getKey()))
                childController.setVisible(isChecked);
        });
    }

    void setVisibleOfPrefInAffectedPropertiesAndUpdateState(boolean isVisible, String key) {
        if (!hasLogicalChildren()) return;
        getLogicalChildrenOfThis().forEach((childController) -> {
            Preference pref = childController.getPreference();
            if (pref != null && key.equals(pref.getKey())) {
                childController.setVisible(isVisible);
                // Re-applies the stored checked value through setChecked, which subclasses can
                // override to refresh their preference once it is visible.
                childController.setChecked(childController.isChecked());
            }
        });
    }

    boolean onlyHasDefaultChannel() {
        // Asked of the backend on each call.
        return getBackend().onlyHasDefaultChannel(getPkg(), getUid());
    }

}
