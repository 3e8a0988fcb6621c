/*
 * Presents the global badge type as a list preference and keeps it in step with the backend. setUp
 * hands a COUIListPreference to initPref, which reads the stored type, shows the matching entry
 * label as the assignment and registers this controller as change and click listener. A change is
 * parsed and acted on only when it differs from the cached mBadgeTypeGlobal. In that case the
 * value is stored, the change is broadcast, recorded for backup and reported, and the
 * global-setting callback is told. A click only reports the value currently shown.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.util.Log;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIListPreference;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.Utils.IGlobalSettingChangedCallBack;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.provider.UserModificationReport;

class ControllerBadgeTypeGlobal extends PropertyUIController
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private static final String APP_CODE_ID = "20085";
    private static final String TAG = ControllerBadgeTypeGlobal.class.getSimpleName();
    private static final String SWITCH_CHANGE = "switch_change";
    private static final String SWITCH_CLICK = "switch_click";
    /**
     * Cached current type; it starts at the default and is replaced by the backend value in
     * initPref, so onPreferenceChange compares against what was last stored or shown.
     */
    private int mBadgeTypeGlobal = Constants.getBadgeTypeDefault();

    ControllerBadgeTypeGlobal(UIControllerArgs args) {
        super(args);
    }

    private void collectData(String changeTo) {
        UserDataCollectionUtil.sendSettingsSwitchEventData(getContext(),
                "badge_type_global", changeTo);
    }

    private void initPref(final COUIListPreference pref) {
        // The stored value is read before setPreferenceAssigment, which looks up the entry label
        // matching it.
        mBadgeTypeGlobal = NotificationBackend.getInstance().getBadgeTypeGlobal();
        setPreferenceAssigment(mBadgeTypeGlobal);
        pref.setValue(String.valueOf(mBadgeTypeGlobal));
        pref.setSummaries(getContext().getResources().getStringArray(R.array.global_badge_type_sumarries));
        pref.setOnPreferenceChangeListener(this::onPreferenceChange);
        pref.setOnPreferenceClickListener(this::onPreferenceClick);
    }

    @Override
    boolean isNormApp() {
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "onPreferenceChange: oldValue: " + mBadgeTypeGlobal + "; newValue: " + o, new Throwable());
        }
        int defaultType = Constants.getBadgeTypeDefault();
        int val;
        try {
            // The list preference delivers the chosen entry value as a string, e.g. "1" parses to
            // 1.
            val = Integer.parseInt(o.toString());
        } catch (NumberFormatException e) {
            if (FeatureOption.DEBUG) {
                Log.w(TAG, "onPreferenceChange: NumberFormatException");
            }
            // An unparsable value is still accepted (true), so the preference keeps its own
            // display, but nothing is stored or reported.
            return true;
        }

        // Reselecting the current type, e.g. 1 when mBadgeTypeGlobal is 1, skips every side effect
        // below.
        if (val != mBadgeTypeGlobal) {
            mBadgeTypeGlobal = val;
            setPreferenceAssigment(val);
            NotificationBackend.getInstance().setBadgeTypeGlobal(val);
            AppModificationReceiver.notifyOnGlobalBadgeTypeChanged(getContext());
            saveUserRecordAndReportData(mBadgeTypeGlobal);
            collectData(o.toString());
            UserModificationReport.INSTANCE.reportGlobalBadgeSettingState();

            // The field is copied to a local so the null check and the call use the same
            // reference.
            IGlobalSettingChangedCallBack globalSettingCallback = mGlobalSettingCallback;
            if (globalSettingCallback != null) {
                globalSettingCallback.onGlobalSettingChanged("global badge type.");
            } else {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "Global setting changed call back is null.");
                }
            }
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        COUIListPreference pref = (COUIListPreference) getPreference();
        if (pref != null) {
            collectData(pref.getValue());
        }
        // Returning false leaves the click to the preference's default handling.
        return false;
    }

    private void saveUserRecordAndReportData(int val) {
        // Records the value as a user change keyed by this controller's package, uid, channel and
        // property key, so backup treats it as user-set.
        ControllerBackup.setChangedByUser(getPkg(), getUid(), getChannelId(), getPropertyKey(), val);
    }

    protected void setPreferenceAssigment(int value) {
        COUIListPreference pref = (COUIListPreference) getPreference();
        if (pref != null) {
            CharSequence[] entries = pref.getEntries();
            CharSequence[] entryValues = pref.getEntryValues();
            // Each entry value is parsed and compared in order; the first match sets the label at
            // the same index as the assignment, and no match leaves the assignment unchanged.
            for (int i = 0; i < entryValues.length; i++) {
                long currentValue = Integer.parseInt(entryValues[i].toString());
                if (value == currentValue) {
                    pref.setAssignment(entries[i]);
                    break;
                }
            }
        }
    }

    @Override
    public void setUp() {
        Preference preference = getPreference();
        // Only a COUIListPreference is initialised; any other preference is left untouched.
        if (preference instanceof COUIListPreference) {
            initPref((COUIListPreference) preference);
        }
    }


}
