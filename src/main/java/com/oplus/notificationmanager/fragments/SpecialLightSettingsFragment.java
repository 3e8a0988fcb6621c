/*
 * Lists every app with a special-light switch, split into a recommended category and an others
 * category, each driven by its own ControllerSpecialLightSwitch. The view model's app list
 * triggers showApps, which partitions the apps and hands each controller its apps and the current
 * settings JSON. Flipping a switch writes the whole JSON back to Settings.Secure for the current
 * user, then gives both controllers the new object so their rows agree.
 */
package com.oplus.notificationmanager.fragments;

import android.os.Bundle;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.oplus.notificationmanager.PreferenceKey;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.property.uicontroller.ControllerSpecialLightSwitch;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;
import com.oplus.notificationmanager.viewmodel.SpecialLightsSettingsViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The special (breathing) light page: one switch per app, the recommended apps
 * (R.array.special_light_white_pkg) first, then the others. The choices are kept in the
 * Settings.Secure JSON "settings_special_lights" under "package userId" (user 0 or 999).
 */
public class SpecialLightSettingsFragment extends BasePreferenceFragment
        implements Preference.OnPreferenceChangeListener {
    private static final String TAG = "SpecialLightSettingsFragment";

    /** Told when the switches of a category are all attached. */
    public interface DataPrepareListener {
        /**
         * Called once a controller has attached the switches of its category.
         */
        void onDataLoadFinished();
    }

    /**
     * Both controllers are made together by createControllers and are null until then.
     */
    private ControllerSpecialLightSwitch mRecommendController;
    private ControllerSpecialLightSwitch mOthersController;

    @Override
    protected int getLayoutId() {
        return R.xml.pages_special_light_settings;
    }

    @Override
    public String getTitle() {
        return getString(R.string.pages_special_lights_title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page is about no app, and the args must be set before the controllers are made,
        // because createController passes getArgs().
        setArgs(FragmentArgs.createForNonAppRelativeArgs(getContext()));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model delivers a pair: the app list first and whether the rows need refreshing
        // second.
        new ViewModelProvider(this).get(SpecialLightsSettingsViewModel.class).getAppList()
                .observe(getViewLifecycleOwner(), pair -> showApps(pair.getFirst(), pair.getSecond()));
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        // Either this call or the first list from the view model may come first, so both go
        // through the lazy createControllers.
        createControllers();
        return Arrays.asList(mRecommendController, mOthersController);
    }

    private void createControllers() {
        // Checking one controller is enough because both are assigned in the same step.
        if (mRecommendController == null) {
            mRecommendController = (ControllerSpecialLightSwitch) createController(
                    Constants.Property.KEY_SPECIAL_LIGHT_SWITCH, PreferenceKey.SPECIAL_LIGHT_RECOMMEND);
            mOthersController = (ControllerSpecialLightSwitch) createController(
                    Constants.Property.KEY_SPECIAL_LIGHT_SWITCH, PreferenceKey.SPECIAL_LIGHT_OTHERS);
        }
    }

    private void showApps(List<AppInfo> apps, boolean needRefresh) {
        createControllers();
        // Recommended apps are those whose package is in the white-list resource; every other app
        // goes to others.
        List<String> white = Arrays.asList(getResources().getStringArray(R.array.special_light_white_pkg));
        List<AppInfo> recommended = new ArrayList<>();
        List<AppInfo> others = new ArrayList<>();
        for (AppInfo app : apps) {
            (white.contains(app.getPkg()) ? recommended : others).add(app);
        }
        // Read once and shared, so both categories show the same stored choices.
        JSONObject settings = readSettings();
        show(mRecommendController, recommended, settings, PreferenceKey.SPECIAL_LIGHT_RECOMMEND, needRefresh);
        show(mOthersController, others, settings, PreferenceKey.SPECIAL_LIGHT_OTHERS, needRefresh);
    }

    private void show(ControllerSpecialLightSwitch controller, List<AppInfo> apps, JSONObject settings,
                      String categoryKey, boolean needRefresh) {
        controller.setDefaultData(settings);
        controller.setExtraData(apps);
        controller.initPreferences(this, () -> {
            PreferenceCategory category = findPreference(categoryKey);
            if (category != null) {
                // Hides a category that got no switches, e.g. when no installed app is on the
                // white list.
                category.setVisible(category.getPreferenceCount() > 0);
            }
        }, needRefresh);
    }

    private JSONObject readSettings() {
        String json = Settings.Secure.getStringForUser(getContext().getContentResolver(),
                Constants.SETTINGS_SPECIAL_LIGHTS, UserHandle.myUserId());
        try {
            // No stored value and unparsable JSON both give null; a parse failure is logged.
            return TextUtils.isEmpty(json) ? null : new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "readSettings: " + e.getMessage());
            return null;
        }
    }

    /** Stores the switch under the key the switches are read by ("package 0" for a user other than 0 and 999). */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A switch's key is "package userId"; the second part must parse as an int.
        String[] pkgAndUser = preference.getKey().split(" ");
        int userId = Integer.parseInt(pkgAndUser[1]);
        // User 0 stays "pkg 0", user 999 stays "pkg 999", and any other user, e.g. 10, is stored
        // as "pkg 0".
        String key = pkgAndUser[0] + " " + ((userId == 0 || userId == 999) ? userId : 0);
        JSONObject settings = readSettings();
        try {
            // With nothing stored yet, a new object is started.
            settings = settings == null ? new JSONObject() : settings;
            settings.put(key, (boolean) newValue);
        } catch (JSONException e) {
            Log.w(TAG, "onPreferenceChange: " + e.getMessage());
            // Returning false rejects the change, so the switch keeps its old state and nothing is
            // written.
            return false;
        }
        Settings.Secure.putStringForUser(getContext().getContentResolver(),
                Constants.SETTINGS_SPECIAL_LIGHTS, settings.toString(), UserHandle.myUserId());
        // Both controllers get the same updated object, whichever category the switch belongs to.
        mRecommendController.setDefaultData(settings);
        mOthersController.setDefaultData(settings);
        return true;
    }
}
