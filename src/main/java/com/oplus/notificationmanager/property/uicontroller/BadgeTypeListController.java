/*
 * Builds a per-app list of badge settings under one preference category, and picks the widget from
 * the global badge type read from NotificationBackend. Global types 0 and 1 give each app an
 * IconListPreference driven by a ListPreferenceEventListener; any other type gives a
 * COUISwitchPreference driven by a SwitchPreferenceEventListener. setExtraData must supply the app
 * list before initAppItemListUIAndListener runs. Each listener reads the app's badge option from
 * its SmallApp or the backend, and on a user change writes it back, marks it for backup, notifies
 * AppModificationReceiver and reports it. Listeners are kept in maps keyed by AppInfo so other
 * code can push new values into rows that already exist.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.Preference;

import com.android.internal.util.ArrayUtils;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.IOnNotificationEnableListLoadFinished;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.model.SmallApp;
import com.oplus.notificationmanager.provider.UserModificationReport;
import com.oplus.notificationmanager.view.IconListPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BadgeTypeListController extends PropertyUIController{
    private COUIPreferenceCategory mAppsCategory;
    /**
     * Everything posted here runs on the main looper in the order it was posted.
     * initAppItemListUIAndListener depends on this: removeAll runs before the new rows are added,
     * and the finished callback runs after them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<AppInfo> mApps;
    private static final String TAG = "BadgeTypeListController";
    /**
     * Keyed by AppInfo so updateSwitchStateOfPreference and updateAssignmentOfPreference can reach
     * the row built for an app; entries are only ever added here, never removed.
     */
    private Map<AppInfo, SwitchPreferenceEventListener> mSwitchListeners = new HashMap<>();
    private Map<AppInfo, ListPreferenceEventListener> mListPreferenceListeners = new HashMap<>();
    /**
     * Field initializers run after super(args) returns, so these getContext() calls depend on the
     * base constructor having made a context available.
     */
    private String mDialogTitle = getContext().getString(
            R.string.notification_global_badge_settings_fragment_title);
    /**
     * Width and height come from the same dimension, so resized icons are square; the cast
     * truncates the float dimension.
     */
    private int mIconWidth = (int) getContext().getResources().getDimension(
            R.dimen.app_icon_size);
    private int mIconHeight = (int) getContext().getResources().getDimension(
            R.dimen.app_icon_size);

    BadgeTypeListController(UIControllerArgs args) {
        super(args);
    }

    /**
     * Nothing is set up here; rows are built by initAppItemListUIAndListener instead.
     */
    @Override
    public void setUp() {

    }

    /**
     * Drives one IconListPreference for one app. setPreference must be called before initPrefUI,
     * otherwise initPrefUI and updateAssignment do nothing.
     */
    class ListPreferenceEventListener implements Preference.OnPreferenceClickListener,
            Preference.OnPreferenceChangeListener {
        /**
         * Holds the last known option; the constructor overwrites it, and each accepted change
         * updates it so that picking the same value again is ignored.
         */
        public int mBadgeOption = 2;
        private final String TAG = ListPreferenceEventListener.class.getSimpleName();

        private String[] mEntries;
        private String[] mEntryValues;
        private AppInfo mInfo;
        private IconListPreference mPreference;
        /**
         * Read once at construction; a later change of the global badge type is only seen by
         * listeners built afterwards.
         */
        private int mGlobalBadgeType = 1;
        private boolean mVisible = true;
        private boolean mSupportNumBadge = false;

        ListPreferenceEventListener(AppInfo info) {
            mInfo = info;
            // Small apps are always treated as supporting num badges; other packages ask the
            // backend by package and uid.
            if (mInfo.isSmallApp()){
                mBadgeOption = mInfo.getSmallApp().getBadgeOption();
                mSupportNumBadge = true;
            }else {
                mBadgeOption = NotificationBackend.getInstance().getBadgeOptionForPackage(
                        mInfo.getPkg(), mInfo.getUid());
                mSupportNumBadge = NotificationBackend.getInstance().isNumBadgeSupportForPackage(
                        mInfo.getPkg(), mInfo.getUid());
            }
            mGlobalBadgeType = NotificationBackend.getInstance().getBadgeTypeGlobal();
            mEntries = getContext().getResources().getStringArray(
                    R.array.badge_type_entries);
            mEntryValues = getContext().getResources().getStringArray(
                    R.array.badge_type_values);
        }


        public void initPrefUI() {
            if (mPreference != null) {
                mPreference.setEntries(mEntries);
                mPreference.setEntryValues(mEntryValues);
                // When the app lacks num badge support and the global type is 1, the entry with
                // value 1 is taken out of the preference's choices; mEntries and mEntryValues keep
                // the full arrays for later lookups.
                if (!mSupportNumBadge &&
                        mGlobalBadgeType == 1) {
                    removeEntry(1);
                }
                // Posted so the assignment label is applied on the main thread, after work already
                // queued there.
                mHandler.post(() -> setPreferenceAssignment(mBadgeOption));
                mPreference.setOnPreferenceChangeListener(this::onPreferenceChange);
                mPreference.setOnPreferenceClickListener(this::onPreferenceClick);
            }
        }

        /**
         * Finds the first position whose value parses to entryOption and hands the label and value
         * at that position to ArrayUtils.removeString; only the preference's arrays are replaced,
         * and the listener's fields are not reassigned.
         */
        private void removeEntry(int entryOption) {
            int index = 0;
            for (int j = 0; j < mEntryValues.length; j++) {
                if (entryOption == Integer.parseInt(mEntryValues[j])) {
                    index = j;
                    break;
                }
            }
            mPreference.setEntries(ArrayUtils.removeString(mEntries, mEntries[index]));
            mPreference.setEntryValues(ArrayUtils.removeString(mEntryValues, mEntryValues[index]));
        }

        /**
         * A value that does not parse as an int is logged and accepted by returning true, but
         * nothing is saved; an unchanged value also skips every write and report.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "on preference change: " + newValue);
            }
            int badgeOption = 0;
            try {
                badgeOption = Integer.parseInt((newValue.toString()));
            } catch (NumberFormatException e) {
                if (FeatureOption.DEBUG){
                    Log.d(TAG, "on preference change: NumberFormatException caught.");
                }
                return true;
            }
            // Example: stored option 2, user picks "0". mBadgeOption becomes 0 and the label for
            // value 0 is shown. The value is then stored in the SmallApp or the backend before it
            // is marked for backup, sent as a data event and broadcast.
            if (badgeOption != mBadgeOption) {
                mBadgeOption = badgeOption;
                setPreferenceAssignment(badgeOption);

                if (mInfo.isSmallApp()){
                    SmallApp smallApp = mInfo.getSmallApp();
                    smallApp.setBadgeOption(mBadgeOption);
                    SmallAppUtil.updateSmallApp(getContext(),smallApp);
                }else{
                    NotificationBackend.getInstance().setBadgeOptionForPackage(
                            mInfo.getPkg(), mInfo.getUid(), mBadgeOption);
                }

                saveUserRecordAndReportData(mBadgeOption);
                collectData(newValue.toString());
                AppModificationReceiver.notifyAppModified(getContext(), mInfo.getPkg(),
                        mInfo.getUid(), mInfo.isSmallApp());
                UserModificationReport.INSTANCE.reportBadgeState(mInfo.getPkg(), mInfo.getUid());
            }
            return true;
        }

        /**
         * Marks badge_option as changed by the user for this package, uid and the controller's
         * channel id.
         */
        private void saveUserRecordAndReportData(int badgeOption) {
            String pkg = mInfo.getPkg();
            int uid = mInfo.getUid();
            String channelId = getChannelId();

            if (FeatureOption.DEBUG) {
                Log.d(TAG, "back up info in list controller: pkg = " + pkg +
                        "; uid = " + uid + "; channel id = " + channelId +
                        "; property = badge_option");
            }
            ControllerBackup.setChangedByUser(pkg, uid, channelId, "badge_option", badgeOption);
        }

        /**
         * Sends the current value as an event on each tap; returning false leaves the click
         * unhandled, so the list preference's default behaviour still runs.
         */
        @Override
        public boolean onPreferenceClick(Preference preference) {
            String value = ((IconListPreference)preference).getValue();
            collectData(value);
            return false;
        }

        /**
         * Shows the label of each entry whose value equals badgeOption; with no match the old
         * assignment stays. Every value must parse as an int or parseInt throws.
         */
        private void setPreferenceAssignment(int badgeOption) {
            for (int i=0; i<mEntryValues.length;i++) {
                if (badgeOption == Integer.parseInt(mEntryValues[i])) {
                    mPreference.setAssignment(mEntries[i]);
                }
            }
        }

        /**
         * A null argument is ignored, so any earlier preference is kept.
         */
        public void setPreference(IconListPreference listPreference) {
            if (listPreference != null) {
                mPreference = listPreference;
            }
        }

        /**
         * Mirrors a change made elsewhere into the row; it changes the UI and the cached option
         * only and writes nothing to storage.
         */
        public void updateAssignment(int badgeOption) {
            if (mPreference != null) {
                mBadgeOption = badgeOption;
                setPreferenceAssignment(badgeOption);
                mPreference.setValue(String.valueOf(mBadgeOption));
            }
        }

        private void collectData(String value) {
            UserDataCollectionUtil.sendSettingsSwitchEventData(
                    getContext(), "badge_option", value);
        }
    }

    /**
     * Drives one on/off row when the global badge type is neither 0 nor 1; the switch shows
     * checked when the stored option is nonzero.
     */
    class SwitchPreferenceEventListener implements Preference.OnPreferenceChangeListener{
        private final String TAG = "BadgeTypeListController#SwitchPreferenceEventListener";
        private COUISwitchPreference mPreference;
        private AppInfo mInfo;
        private int mGlobalBadgeType;
        private int mBadgeOption;
        private boolean mIsSupportNumBadge = false;
        SwitchPreferenceEventListener(AppInfo info, COUISwitchPreference preference) {
            mInfo = info;
            mPreference = preference;
            mGlobalBadgeType = NotificationBackend.getInstance().getBadgeTypeGlobal();
            if (mInfo.isSmallApp()){
                mBadgeOption = mInfo.getSmallApp().getBadgeOption();
                mIsSupportNumBadge = true;
            }else {
                mBadgeOption = NotificationBackend.getInstance().getBadgeOptionForPackage(
                        mInfo.getPkg(), mInfo.getUid());
                mIsSupportNumBadge = NotificationBackend.getInstance().isNumBadgeSupportForPackage(
                        mInfo.getPkg(), mInfo.getUid());
            }
        }

        /**
         * Reads the stored option fresh instead of using mBadgeOption, so the switch matches
         * storage at the time initPrefUI runs.
         */
        private boolean isSwitchChecked(){
            if (mInfo.isSmallApp()){
                return mInfo.getSmallApp().getBadgeOption() != 0;
            }else{
                return NotificationBackend.getInstance().getBadgeOptionForPackage(mInfo.getPkg(),
                        mInfo.getUid()) != 0;
            }
        }

        /**
         * Disabled only when the global type is 2 and the app lacks num badge support;
         * setPreferenceInvisibleIfNeeded also hides the row in that same case.
         */
        private boolean isSwitchEnabled(){
            return !(mGlobalBadgeType == 2 && !mIsSupportNumBadge);
        }

        /**
         * Changes only the switch shown; nothing is stored here.
         */
        public void updateSwitchState(boolean isChecked){
            if (mPreference != null) {
                mPreference.setChecked(isChecked);
            }
        }

        public void initPrefUI(){
            if (mPreference != null) {
                boolean isChecked = isSwitchChecked();
                boolean isEnabled = isSwitchEnabled();
                // Checked and enabled are computed now but applied later on the main thread, while
                // the listener and visibility are set straight away.
                mHandler.post(()->{
                    mPreference.setChecked(isChecked);
                    mPreference.setEnabled(isEnabled);
                });
                mPreference.setOnPreferenceChangeListener(this::onPreferenceChange);

                setPreferenceInvisibleIfNeeded();
            }else {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "initPrefUI: preference is null.");
                }
            }
        }

        private void setPreferenceInvisibleIfNeeded(){
            if (mGlobalBadgeType == 2 &&
                    !mIsSupportNumBadge) {
                mPreference.setVisible(false);
            }
        }
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Turning on stores option 1 under global type 2 and option 2 otherwise; turning off
            // stores 0. Example: global type 2, switch turned on, 1 is written.
            if ((Boolean) newValue) {
                if (mGlobalBadgeType == 2){
                    mBadgeOption = 1;
                } else {
                    mBadgeOption = 2;
                }
            } else {
                mBadgeOption = 0;
            }
            if (mInfo.isSmallApp()) {
                SmallApp smallApp = mInfo.getSmallApp();
                smallApp.setBadgeOption(mBadgeOption);
                SmallAppUtil.updateSmallApp(getContext(),smallApp);
            } else {
                NotificationBackend.getInstance().setBadgeOptionForPackage(
                        mInfo.getPkg(), mInfo.getUid(), mBadgeOption);
            }

            // Unlike the list listener, no data-collection event is sent for a switch change.
            saveUserRecordAndReportData(mBadgeOption);

            AppModificationReceiver.notifyAppModified(getContext(),
                    mInfo.getPkg(), mInfo.getUid(), mInfo.isSmallApp());
            UserModificationReport.INSTANCE.reportBadgeState(mInfo.getPkg(), mInfo.getUid());

            return true;
        }

        private void saveUserRecordAndReportData(int badgeOption) {
            String pkg = mInfo.getPkg();
            int uid = mInfo.getUid();
            String channelId = getChannelId();

            if (FeatureOption.DEBUG) {
                Log.d(TAG, "back up info in list controller: pkg = " + pkg +
                        "; uid = " + uid + "; channel id = " + channelId +
                        "; property = badge_option");
            }
            ControllerBackup.setChangedByUser(pkg, uid, channelId, "badge_option", badgeOption);
        }
    }

    /**
     * Always true, so base-class logic takes the normal-app path for this controller.
     */
    @Override
    boolean isNormApp() {
        return true;
    }

    /**
     * Does nothing unless setExtraData has supplied apps and a preference category exists;
     * otherwise it clears the category and rebuilds every row.
     */
    public void initAppItemListUIAndListener(IOnNotificationEnableListLoadFinished finished) {
        mAppsCategory = (COUIPreferenceCategory) getPreference();
        if (mApps == null || mAppsCategory == null) {
            return;
        }
        mHandler.post(() -> mAppsCategory.removeAll());
        // Global types 0 and 1 get a choice list per app; any other value gets an on/off switch.
        if (NotificationBackend.getInstance().getBadgeTypeGlobal() == 1 ||
                NotificationBackend.getInstance().getBadgeTypeGlobal() == 0) {
            mApps.forEach(info -> {
                IconListPreference pref = new IconListPreference(getContext());
                // The key joins package name and uid as text: package "a.b" with uid 10123 gives
                // "a.b10123".
                pref.setKey(info.getPkg() + info.getUid());
                pref.setDialogTitle(mDialogTitle);

                // The resized icon is cached on the AppInfo, so only the first build for an app
                // loads and resizes it. The source tried first is getAppDrawable, then
                // loadDrawable.
                Drawable appIcon = info.getResizedAppDrawable();
                if (appIcon == null) {
                    Drawable icon = info.getAppDrawable();
                    if (icon == null) {
                        icon = info.loadDrawable();
                    }
                    appIcon = Util.resizeIcon(getContext(), icon,
                            (int)mIconHeight, (int)mIconWidth, info.mIsCloneApp);
                    info.setResizedAppDrawable(appIcon);
                }
                ListPreferenceEventListener listener = new ListPreferenceEventListener(info);
                listener.setPreference(pref);
                // initPrefUI runs before the row is added, and its posted assignment is queued
                // ahead of the post below. So on the main thread the label is set first, then the
                // row is added and its value set to the listener's option.
                listener.initPrefUI();
                mListPreferenceListeners.put(info, listener);
                Drawable finalIcon = appIcon;
                mHandler.post(() -> {
                    pref.setTitle(info.getAppName());
                    pref.setIcon(finalIcon);
                    mAppsCategory.addPreference(pref);
                    pref.setValue(String.valueOf(listener.mBadgeOption));
                });
            });
        } else {
            mApps.forEach(info -> {
                COUISwitchPreference pref = new COUISwitchPreference(getContext());
                pref.setTitle(info.getAppName());
                pref.setIsCustomIconRadius(true);

                Drawable appIcon = info.getResizedAppDrawable();
                if (appIcon == null) {
                    Drawable icon = info.getAppDrawable();
                    if (icon == null) {
                        icon = info.loadDrawable();
                    }
                    appIcon = Util.resizeIcon(getContext(), icon,
                            (int)mIconHeight, (int)mIconWidth, info.mIsCloneApp);
                    info.setResizedAppDrawable(appIcon);
                }
                // The preference goes in through the constructor, so no setPreference call is
                // needed for switches.
                SwitchPreferenceEventListener listener =
                        new SwitchPreferenceEventListener(info, pref);
                listener.initPrefUI();
                mSwitchListeners.put(info, listener);
                Drawable finalIcon = appIcon;
                mHandler.post(() -> {
                    pref.setTitle(info.getAppName());
                    pref.setIcon(finalIcon);
                    mAppsCategory.addPreference(pref);
                });
            });
        }

        // Posted last, so it runs after every add queued above.
        if (finished != null) {
            mHandler.post(() -> finished.onEnableListLoadFinish());
        }
    }

    /**
     * Only the first argument is read, and it must be a List of AppInfo.
     */
    @Override
    public <T> void setExtraData(T... data) {
        mApps = (List<AppInfo>) data[0];
    }

    /**
     * Does nothing when no list row was built for info, for example when the switch layout was
     * used.
     */
    public void updateAssignmentOfPreference(AppInfo info, int badgeOption) {
        if (mListPreferenceListeners.get(info) != null) {
            mListPreferenceListeners.get(info).updateAssignment(badgeOption);
        }
    }

    /**
     * Does nothing when no switch row was built for info, for example when the list layout was
     * used.
     */
    public void updateSwitchStateOfPreference(AppInfo info, boolean isChecked) {
        if (mSwitchListeners.get(info) != null) {
            mSwitchListeners.get(info).updateSwitchState(isChecked);
        }
    }
}
