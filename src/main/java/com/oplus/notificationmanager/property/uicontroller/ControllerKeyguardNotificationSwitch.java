/*
 * Drives the lock-screen notification visibility list, which stores one of three states in the
 * secure setting keyguard_notification_visibility for the current user. setUp checks the
 * preference type and sets enablement. On a secure device it swaps in the secure entry arrays,
 * then calls initPref. initPref reads the stored state, clamps it against the lock type and device
 * policy, and shows it. onPreferenceChange parses the picked value and writes it through Settings
 * and the backend, then passes the change on to reports, backup records, child controllers and the
 * global-setting callback. mKeyguardNotificationVisibleState mirrors the last value read or
 * written, and each new pick is compared against it.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.UserInfo;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.util.Log;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIListPreference;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.IGlobalSettingChangedCallBack;
import com.android.settingslib.RestrictedLockUtils;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.provider.UserModificationReport;

import java.util.HashMap;
import java.util.Map;

import k3.h_2;

class ControllerKeyguardNotificationSwitch extends PropertyUIController implements
        Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private static final String TAG = ControllerKeyguardNotificationSwitch.class.getSimpleName();
    /**
     * Code id sent with every event built by collectData.
     */
    private static final String APP_CODE_ID = "20085";
    /**
     * Set in setUp. initPref and onPreferenceChange read and write the setting through it, so both
     * need setUp to have passed its preference type check first.
     */
    private ContentResolver mResolver;
    // 1: title and content, 2: title only, 3: not displayed
    private int mKeyguardNotificationVisibleState = 1;

    ControllerKeyguardNotificationSwitch(UIControllerArgs arg) {
        super(arg);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public boolean isEnabled() {
        // The base answer is always true. setUp narrows the real enablement with the feature
        // flags, and initPref narrows it with device policy.
        return true;
    }

    @Override
    public void setUp() {
        Preference pref = (Preference) getPreference();
        // A null preference also fails instanceof, so this one check covers both a missing and a
        // wrongly typed preference. Returning here leaves mResolver unset and attaches no
        // listeners.
        if (!(pref instanceof COUIListPreference)) {
            if (FeatureOption.DEBUG) {
                Log.e(getLogTag(), "setUp failed:pref is null" + getLogKey());
            }
            if (FeatureOption.DEBUG_INTERNAL) {
                Log.e(getLogTag(), "setUp failed:pref is null" + getLogKey());
            }
            return;
        }
        COUIListPreference p = (COUIListPreference) pref;

        // Enabled only when neither feature option disables lock-screen notification settings. The
        // device-policy check in initPref can still turn it off afterwards.
        boolean globalEnabled = isEnabled() && !FeatureOption.isLockNotificationPreferenceDisabled()
                && !FeatureOption.isNotificationDisableByKeyGuardPolicy();
        setEnabled(globalEnabled);
        mResolver = getContext().getContentResolver();
        // On a secure lock screen the entry, summary and value arrays are replaced with the secure
        // variants. Otherwise the preference keeps the arrays it was built with.
        if (NotificationBackend.getInstance().isSecure()) {
            p.setEntries(R.array.secure_lock_screen_notification_entries);
            p.setSummaries(getContext().getResources().getStringArray(
                    R.array.secure_lock_screen_notification_entries_summary));
            p.setEntryValues(R.array.secure_lock_screen_notification_values);
        }
        initPref(p);
    }

    private void initPref(COUIListPreference pref) {

        // Reads as 1 when the setting has never been written.
        mKeyguardNotificationVisibleState = Settings.Secure.getIntForUser(mResolver,
                "keyguard_notification_visibility", 1, UserHandle.USER_CURRENT);

        // "Title only" is not available without a secure lock screen
        if (mKeyguardNotificationVisibleState == 2
                && !NotificationBackend.getInstance().isSecure()) {
            // For example, a stored 2 on a device without a secure lock screen is shown as 1. The
            // stored setting itself is not rewritten here.
            mKeyguardNotificationVisibleState = 1;
        }

        // Check if the lockscreen is disabled by administrator
        DevicePolicyManager dpm =
                (DevicePolicyManager) getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (dpm != null) {
            // The admin's disabled-feature mask for the current user is tested for the
            // secure-notifications bit. With that bit set, allowedByDpm is false.
            boolean allowedByDpm = (dpm.getKeyguardDisabledFeatures(null,
                    ActivityManager.getCurrentUser())
                    & DevicePolicyManager.KEYGUARD_DISABLE_SECURE_NOTIFICATIONS) == 0;
            if (!allowedByDpm) {
                // Policy overrides any stored choice. The state becomes 3 and the control is
                // greyed out, again without writing the setting.
                mKeyguardNotificationVisibleState = 3;
                setEnabled(false);
            }
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "allowsKeyguardFeature allowedByDpm: " + allowedByDpm);
            }
        }

        // The summary and the selected value both come from the clamped state, so the label and
        // the list agree.
        setPreferenceAssigment(mKeyguardNotificationVisibleState);

        pref.setValue(String.valueOf(mKeyguardNotificationVisibleState));
        // Listeners are attached only after the initial value is in place.
        pref.setOnPreferenceChangeListener(this);
        pref.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (FeatureOption.DEBUG) Log.d(TAG, "onPreferenceChange: " + newValue);
        DevicePolicyManager dpm = (DevicePolicyManager) getContext().getSystemService(Context.DEVICE_POLICY_SERVICE);

        // A missing DevicePolicyManager counts as allowed.
        boolean allowedByDpm = dpm == null || (dpm.getKeyguardDisabledFeatures(null,
                ActivityManager.getCurrentUser())
                & DevicePolicyManager.KEYGUARD_DISABLE_SECURE_NOTIFICATIONS) == 0;
        if (!allowedByDpm) {
            final RestrictedLockUtils.EnforcedAdmin admin = NotificationBackend.getInstance().getEnforcedAdmin();
            // When policy blocks the option and an enforcing admin is known, the admin-support
            // screen is shown and the method returns before anything is written. With no admin,
            // the change goes through as normal.
            if (admin != null) {
                RestrictedLockUtils.sendShowAdminSupportDetailsIntent(getContext(), admin);
                return true;
            }
        }

        int val;
        try {
            val = Integer.parseInt(newValue.toString());
        } catch (NumberFormatException e) {
            if (FeatureOption.DEBUG) Log.w(TAG, "onPreferenceChange: NumberFormatException");
            // A value that is not an integer is accepted by the preference but changes no state
            // and writes nothing.
            return true;
        }

        // Picking the current state again, such as 1 while the field holds 1, skips every write
        // and notification below.
        if (val != mKeyguardNotificationVisibleState) {
            mKeyguardNotificationVisibleState = val;
            setPreferenceAssigment(val);

            // The field and summary are updated before the setting is written. The backend,
            // reports and listeners that follow all see the new value.
            Settings.Secure.putIntForUser(mResolver,
                    "keyguard_notification_visibility",
                    val, UserHandle.USER_CURRENT);

            // Update keyguard notification switch state.
            NotificationBackend.getInstance().updateLockScreenNotificationSwitch(mKeyguardNotificationVisibleState);
            UserModificationReport.INSTANCE.reportShowOnKeyguardSettingState();
            AppModificationReceiver.notifyOnKeyguardShowTypeChanged(getContext());
            saveUserRecordAndReportData(mKeyguardNotificationVisibleState);
            collectData("switch_change", newValue.toString());
            notifyChildrenThatParentUpdated();
            // The callback field is read once into a local, so the null check and the call use the
            // same reference.
            IGlobalSettingChangedCallBack callback = mGlobalSettingCallback;
            if (callback != null) {
                callback.onGlobalSettingChanged("global notification show on keyguard.");
            } else if (FeatureOption.DEBUG) {
                Log.d(TAG, "Global setting changed call back is null.");
            }
        }
        return true;
    }

    /**
     * Records the new state for backup against this controller's package, uid, channel and
     * property key.
     */
    private void saveUserRecordAndReportData(int switchState) {
        ControllerBackup.setChangedByUser(getPkg(), getUid(),
                getChannelId(), getPropertyKey(), switchState);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        COUIListPreference curListPreference = (COUIListPreference) getPreference();
        if (curListPreference != null) {
            collectData("switch_click", curListPreference.getValue());
        }
        // Returning false leaves the click unhandled, so the list preference still opens its
        // normal selection dialog.
        return false;
    }

    /**
     * Builds a two-entry map of event type and status and passes it to h_2.g, along with
     * APP_CODE_ID and the event name.
     */
    private void collectData(String id, String status) {
        Map<String,String> data = new HashMap();
        data.put("type", id);
        data.put("status", status);
        h_2.g(getContext(),APP_CODE_ID, "keyguard_notification_visibility_switch",
                data);
    }

    private int getWorkProfileUserId() {
        UserManager userManager = (UserManager) getContext().getSystemService(Context.USER_SERVICE);
        for (UserInfo info : userManager.getProfiles(ActivityManager.getCurrentUser())) {
            if (info.isManagedProfile()) {
                return info.id;
            }
        }
        return ActivityManager.getCurrentUser();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        Preference pref = (Preference) getPreference();
        if (pref != null) {
            pref.setEnabled(enabled);
        } else if (FeatureOption.DEBUG) {
            Log.d(TAG, getLogKey() + "setEnabled: preference is null");
        }
    }

    @Override
    boolean isNormApp() {
        return true;
    }

    protected void setPreferenceAssigment(int selection) {
        final COUIListPreference p = (COUIListPreference) getPreference();
        if (p == null) return;

        String summary = "";
        // Maps 1, 2 and 3 to their labels. Any other value, such as 0 or 4, falls back to the
        // title-and-content label.
        switch (selection) {
            case 1:
                summary = getContext().getString(R.string.notification_show_title_and_content);
                break;
            case 2:
                summary = getContext().getString(R.string.notification_show_title_only);
                break;
            case 3:
                summary = getContext().getString(R.string.notification_not_display);
                break;
            default:
                summary = getContext().getString(R.string.notification_show_title_and_content);
                break;
        }
        p.setAssignment(summary);
    }
}
