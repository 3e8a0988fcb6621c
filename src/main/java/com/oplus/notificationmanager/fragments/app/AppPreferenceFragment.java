/*
 * Base for the per-app notification settings pages. Subclasses supply a layout and controllers,
 * while this class reads the package and uid from FragmentArgs and closes the page when a real
 * app's package is gone. It also chooses between a plain sound on/off switch and a ringtone picker
 * for the sound row. When the picker controller is chosen, it is kept so ringtone results that
 * reach onActivityResult can be forwarded to it. Every resume runs the package check again.
 */
package com.oplus.notificationmanager.fragments.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.SearchBasePreferenceFragment;
import com.oplus.notificationmanager.property.uicontroller.ControllerRingtoneType;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class AppPreferenceFragment extends SearchBasePreferenceFragment {
    private static final String TAG = AppPreferenceFragment.class.getSimpleName();
    /**
     * Set only when getSoundController takes the ringtone branch and the factory returns a
     * ControllerRingtoneType; otherwise null, and ringtone results are dropped.
     */
    private ControllerRingtoneType mRingtoneSelect;

    private boolean isSpecialApp() {
        // Reads the package list from resources on every call and tests the current args package
        // against it; needs a context and non-null args.
        String[] stringArray =
                getContext().getResources().getStringArray(R.array.special_ringtone_pkg);
        Set<String> sound_special_package = new HashSet<>(Arrays.asList(stringArray));
        return sound_special_package.contains(getArgs().getPkg());
    }

    private boolean isSpecialNotificationChannel() {
        // Matches the current channel id against a fixed set of two channel ids.
        String[] sound_special_package = {"ENVELOPE", "miscellaneous"};
        Set<String> set = new HashSet<>(Arrays.asList(sound_special_package));
        return set.contains(getArgs().getChannelId());
    }

    private void setSoundController(PropertyUIController soundController) {
        if (soundController instanceof ControllerRingtoneType) {
            mRingtoneSelect = (ControllerRingtoneType) soundController;
            mRingtoneSelect.setFragment(this);
        }
    }

    boolean checkPackageExist() {
        try {
            int uid = getUid();
            // A uid of -1 (what getUid returns without args) or -1000 marks a page not tied to a
            // real app; for those, a missing package never closes the activity.
            boolean componentTest = (uid != -1) && (uid != -1000);
            int flags = PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNATURES;
            String pkg = getPkg();
            boolean packageInfoExist = true;
            Activity activity = getActivity();
            // Returns false without closing anything; with null args, getPkg gives an empty string
            // and ends up here.
            if (activity == null || TextUtils.isEmpty(pkg)) {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "checkPackageExist: activity is null" + getLogKey());
                }
                return false;
            }
            // A missing package throws NameNotFoundException, handled in the catch like null.
            if (activity.getPackageManager().getPackageInfo(pkg, flags) == null) {
                packageInfoExist = false;
            }
            Log.i(TAG, "checkPackageExist packageInfoExist " + packageInfoExist);
            // Worked case: uid 10123 with null package info finishes the activity and returns
            // false, while uid -1 with null info returns true.
            if (componentTest && !packageInfoExist) {
                Log.e(TAG, "onResume--App isn't around anymore, must have been removed.");
                activity.finish();
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // package not installed: a real app's page closes
            int uid = getArgs().getUid();
            if (uid != -1 && uid != -1000 && getActivity() != null) {
                Log.e(TAG, "onResume--App isn't around anymore, must have been removed.");
                getActivity().finish();
            }
        }
        return false;
    }

    protected String getPkg() {
        FragmentArgs fragmentArgs = getArgs();
        if (fragmentArgs != null) {
            return fragmentArgs.getPkg();
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getUid:warning:args is null" + getLogKey());
            }
        }
        // An empty string with no args, which checkPackageExist treats as having no package.
        return "";
    }

    protected PropertyUIController getSoundController() {
        PreferenceGroup sound_vibrate_group =
                (PreferenceCategory) findPreference("sound_vibrate_group_key");
        // Special apps or channels keep the plain sound switch and lose the ringtone row, and all
        // others lose the switch and get the ringtone controller. In both cases a preference is
        // removed only when both it and the group are found.
        if (isSpecialApp() || isSpecialNotificationChannel()) {
            Preference soundType = findPreference("notification_channel_sound_key");
            if (soundType != null && sound_vibrate_group != null) {
                sound_vibrate_group.removePreference(soundType);
            } else if (FeatureOption.DEBUG) {
                Log.d(TAG, "getSoundController: preference not found");
            }
            return createController("sound", "notification_sound_enable_key");
        } else {
            Preference soundEnable = findPreference("notification_sound_enable_key");
            if (soundEnable != null && sound_vibrate_group != null) {

                sound_vibrate_group.removePreference(soundEnable);
            }
            PropertyUIController soundController = createController("ringtoneType",
                "notification_channel_sound_key");
            // Lets the ringtone controller use this fragment; picker results come back through
            // onActivityResult below.
            setSoundController(soundController);
            return soundController;
        }
    }

    protected int getUid() {
        FragmentArgs fragmentArgs = getArgs();
        if (fragmentArgs != null) {
            return fragmentArgs.getUid();
        } else {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getUid:warning:args is null" + getLogKey());
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is the ringtone picker request
        if (requestCode == 200 && mRingtoneSelect != null) {
            mRingtoneSelect.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result is ignored here; what matters is that the check may finish the activity, and
        // subclasses may check again.
        checkPackageExist();
    }

}
