/*
 * Drives the per-app badge list preference. setUp calls initPref, which reads the global badge
 * type and the app's stored badge option (from the SmallApp record or from the backend). initPref
 * then loads the entry and value arrays and, depending on the global type and on numeric-badge
 * support, drops one option or hides the whole preference. The visibility finally shown also
 * requires notifications to be enabled for the app. A user selection is parsed, stored to the
 * small-app record or the backend, recorded for backup and reported.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.os.UserHandle;
import android.provider.Settings;
import android.util.Log;

import androidx.preference.Preference;

import com.android.internal.util.ArrayUtils;
import com.garberex.appcompat.preference.COUIListPreference;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.model.SmallApp;
import com.oplus.notificationmanager.provider.UserModificationReport;

/**
 * Controller for badge related property
 */
class ControllerBadgeType extends PropertyUIController implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private static final String TAG = "ControllerBadgeType";
    private static final String APP_CODE_ID = "20085";
    private static final String SWITCH_CLICK = "switch_click";
    private static final String SWITCH_CHANGE = "switch_change";
    /**
     * Placeholder values that initPref overwrites before they are read.
     */
    private int mBadgeOption = 2;
    private int mGlobalBadgeType = 1;
    private String[] mEntries;
    private String[] mEntryValues;
    /**
     * Cleared by initPref to hide the whole preference; isVisible returns it unchanged.
     */
    private boolean mVisibled = true;
    /**
     * Small apps are always treated as supporting numeric badges; other apps ask the backend.
     */
    private boolean isSupportNum = false;

    ControllerBadgeType(UIControllerArgs builder) {
        super(builder);
    }

    private void collectData(String value) {
        UserDataCollectionUtil.sendSettingsSwitchEventData(getContext(), "badge_option", value);
    }

    private void initPref(COUIListPreference pref) {
        mGlobalBadgeType = NotificationBackend.getInstance().getBadgeTypeGlobal();
        if (isSmallApp()) {
            // For small apps the global type is read from the secure setting rather than from the
            // backend value stored in mGlobalBadgeType, and is combined with the stored option.
            int badgeTypeGlobal = getBadgeTypeGlobal();
            isSupportNum = true;
            mBadgeOption = Util.getBadgeInGlobalBadgeMode(isSupportNum, getSmallApp().getBadgeOption(), badgeTypeGlobal);
        } else {
            mBadgeOption = NotificationBackend.getInstance().getBadgeOptionForPackage(getPkg(), getUid());
            isSupportNum = NotificationBackend.getInstance().isNumBadgeSupportForPackage(getPkg(), getUid());
        }
        mEntries = getContext().getResources().getStringArray(R.array.badge_type_entries);
        mEntryValues = getContext().getResources().getStringArray(R.array.badge_type_values);

        // Global type 0 hides the preference. Type 1 drops value 1 when numbers are unsupported.
        // Type 2 hides the preference without number support and otherwise drops value 2. Type 3
        // always drops value 1. Any other type leaves all options.
        switch (mGlobalBadgeType) {
            case 0:
                mVisibled = false;
                break;

            case 1:
                if (!isSupportNum) {
                    removeEntry(1, pref);
                }
                break;

            case 2:
                if (!isSupportNum) {
                    mVisibled = false;
                } else {
                    removeEntry(2, pref);
                }
                break;

            case 3:
                removeEntry(1, pref);
                break;

            default:
                break;
        }

        //update summary for what user chose, not logical summary
        pref.setKey(getPkg() + getUid());
        setPreferenceAssigment(mBadgeOption);
        pref.setValue(String.valueOf(mBadgeOption));
        pref.setOnPreferenceChangeListener(this::onPreferenceChange);
        pref.setOnPreferenceClickListener(this::onPreferenceClick);
    }

    /**
     * Only the preference's arrays are trimmed; mEntries and mEntryValues keep every option, so
     * setPreferenceAssigment can still map any value. If no value matches, removedPos stays 0 and
     * the first entry is removed.
     */
    private void removeEntry(int badge, COUIListPreference pref) {
        int removedPos = 0;
        for (int i = 0; i < mEntryValues.length; i++) {
            if (badge == Integer.parseInt(mEntryValues[i])) {
                removedPos = i;
                break;
            }
        }
        pref.setEntries(ArrayUtils.removeString(mEntries, mEntries[removedPos]));
        pref.setEntryValues(ArrayUtils.removeString(mEntryValues, mEntryValues[removedPos]));
    }

    private void saveUserRecordAndReportData(int state) {
        ControllerBackup.setChangedByUser(getPkg(), getUid(), getChannelId(), getPropertyKey(), state);
    }

    /**
     * Falls back to the Constants default when there is no context or when the setting is absent
     * for the current user.
     */
    public int getBadgeTypeGlobal() {
        if (getContext() == null) {
            return Constants.getBadgeTypeDefault();
        }
        return Settings.Secure.getIntForUser(getContext().getContentResolver(),
                "badge_type_global", Constants.getBadgeTypeDefault(),
                UserHandle.USER_CURRENT);
    }

    @Override
    boolean isVisible() {
        return mVisibled;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "onPreferenceChange: " + newValue);
        }
        // A non-numeric value is accepted (true is returned) but nothing is stored or reported.
        int newState;
        try {
            newState = Integer.parseInt(newValue.toString());
        } catch (NumberFormatException e) {
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "onPreferenceChange: NumberFormatException");
            }
            return true;
        }
        // Choosing the option that is already selected skips every write, record and report.
        if (newState != mBadgeOption) {
            mBadgeOption = newState;
            setPreferenceAssigment(mBadgeOption);
            if (isSmallApp()) {
                SmallApp app = getSmallApp();
                app.setBadgeOption(mBadgeOption);
                SmallAppUtil.updateSmallApp(getContext(), app);
            } else {
                NotificationBackend.getInstance().setBadgeOptionForPackage(getPkg(), getUid(), mBadgeOption);
            }
            saveUserRecordAndReportData(mBadgeOption);

            collectData(newValue.toString());
            AppModificationReceiver.notifyAppModified(getContext(), getPkg(), getUid(), isSmallApp());
            UserModificationReport.INSTANCE.reportBadgeState(getPkg(), getUid());
        }
        return true;
    }

    /**
     * Logs the current value as a click event and returns false, so the preference's normal click
     * handling still runs.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        COUIListPreference listPref = (COUIListPreference) getPreference();
        if (listPref != null) {
            collectData(listPref.getValue());
        }
        return false;
    }

    /**
     * Scans the full value array and shows the label of the matching entry; with no match the
     * assignment text is left as it was.
     */
    protected void setPreferenceAssigment(int badgOption) {
        COUIListPreference listPref = (COUIListPreference) getPreference();
        if (listPref != null) {
            for (int i = 0; i < mEntryValues.length; i++) {
                if (badgOption == Integer.parseInt(mEntryValues[i])) {
                    listPref.setAssignment(mEntries[i]);
                }
            }
        }
    }

    @Override
    public void setUp() {
        Preference pref = getPreference();
        if (pref instanceof COUIListPreference) {
            COUIListPreference listPref = (COUIListPreference) pref;
            initPref(listPref);
            setVisible(isVisible());
        } else if (FeatureOption.DEBUG) {
            Log.e(getLogTag(), "setUp failed:pref is null" + getLogKey());
        }
    }

    /**
     * The argument is ignored. Example: a call with true while the app's notifications are off
     * still hides the preference, because the result is mVisibled combined with the notification
     * state.
     */
    @Override
    public void setVisible(boolean visible) {
        boolean targetVisible =
                isVisible()
                        && (isSmallApp()
                        ? getSmallApp().isNotify()
                        : NotificationBackend.getInstance()
                        .areNotificationsEnabledForPackage(getPkg(), getUid()));
        super.setVisible(targetVisible);
    }
}
