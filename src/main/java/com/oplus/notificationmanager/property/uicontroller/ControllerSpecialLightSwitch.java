/*
 * Builds one switch row per app in a preference category and sets each row's checked state from
 * per-owner settings. setExtraData supplies the app list and setDefaultData supplies the settings
 * JSON, both before initPreferences. initPreferences builds the rows, then posts to the
 * main-looper handler, in order, the clearing of the category, each row's insertion and the
 * data-loaded callback. Rows whose key is missing from the settings fall back to mRecommended. The
 * Contacts entry is shown as a missed-call row with the in-call UI icon.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.SpecialLightSettingsFragment;
import com.oplus.notificationmanager.fragments.main.AppInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ControllerSpecialLightSwitch extends PropertyUIController {
    private static final String TAG = ControllerSpecialLightSwitch.class.getSimpleName();
    /**
     * Every change to the preference tree goes through this main-looper handler, so the posted
     * steps run in the order they were posted and only after initPreferences returns.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<AppInfo> mApps;
    /**
     * Maps "pkg userId" keys to booleans; it is read when each posted row runs, not when
     * initPreferences is called, so setDefaultData must be called before those posts run.
     */
    private JSONObject mSettingsForOwner = null;
    private Preference.OnPreferenceChangeListener mPreferenceChangeListener;
    private COUIPreferenceCategory mAppsCategory;
    /**
     * True only when this controller's preference key is "special_light_recommend"; used as the
     * checked state of any row without an owner setting.
     */
    private boolean mRecommended = false;
    private static final String NO_ANSWER_CALL_PKG = "com.android.incallui";

    public ControllerSpecialLightSwitch(UIControllerArgs args) {
        super(args);
        mRecommended = "special_light_recommend".equals(
                args.getPreference().getKey());
    }

    /**
     * Scales the package's icon to the in-call no-answer size; an uninstalled package logs a
     * warning and yields a null icon.
     */
    private Drawable getAppIcon(PackageManager pm, String packageName) {
        try {
            ApplicationInfo i = pm.getApplicationInfo(packageName, 0);
            return resize(pm.getApplicationIcon(i), true);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getAppIcon.NameNotFoundException - " + packageName);
            return null;
        }
    }

    /**
     * Draws the drawable onto an ARGB_8888 bitmap of its intrinsic width and height; a null
     * drawable gives null.
     */
    private Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Runs from the handler: the row is added first, so a JSONException still leaves it in the
     * category with its checked state unset.
     */
    private void reloadOwnerSettingsAndAddPreference(COUISwitchPreference preference, String key) {
        mAppsCategory.addPreference(preference);
        try {
            // For example, key "pkg 0" mapped to false unchecks the row even in the recommended
            // category; a missing key or null settings uses mRecommended.
            boolean b = mSettingsForOwner != null && mSettingsForOwner.has(key)
                    ? mSettingsForOwner.getBoolean(key) : mRecommended;
            preference.setChecked(b);
        } catch (JSONException je) {
            Log.e(TAG, Log.getStackTraceString(je));
        }
    }

    private Drawable resize(Drawable image, boolean isNoAnswerCallPkg) {
        Bitmap bitmap = getBitmapFromDrawable(image);
        Resources resources = getContext().getResources();
        int index = resources.getDimensionPixelSize(isNoAnswerCallPkg
                ? R.dimen.notification_special_lights_setting_icon_size_for_incallui_no_answer
                : R.dimen.notification_special_lights_setting_icon_size);
        // Scales without filtering to a square whose side is the chosen dimension, whatever the
        // source aspect ratio.
        bitmap = Bitmap.createScaledBitmap(bitmap, index, index, false);
        return new BitmapDrawable(getContext().getResources(), bitmap);
    }

    public void initPreferences(Preference.OnPreferenceChangeListener preferenceChangeListener,
                                SpecialLightSettingsFragment.DataPrepareListener listener, Boolean needRefresh) {
        mPreferenceChangeListener = preferenceChangeListener;
        mAppsCategory = (COUIPreferenceCategory) getPreference();
        // Without apps or a category, nothing is posted, so neither the category is cleared nor
        // the listener told that loading finished.
        if (mApps == null || mAppsCategory == null) {
            return;
        }
        // Posting the clear, not calling it directly, keeps it ahead of the posted row additions
        // below, so old rows go before new ones arrive.
        mHandler.post(() -> mAppsCategory.removeAll());
        mApps.forEach(app -> {
            COUISwitchPreference preference = new COUISwitchPreference(getContext());
            boolean isNoAnswerCallPkg = app.getPkg().equals(ContactsContract.AUTHORITY);
            if (isNoAnswerCallPkg) {
                preference.setIcon(getAppIcon(getContext().getPackageManager(), NO_ANSWER_CALL_PKG));
                preference.setTitle(R.string.breathing_light_missed_call);
            } else {
                Drawable drawable = app.getAppDrawable();
                // needRefresh forces a fresh loadDrawable even when a cached drawable exists;
                // app.refresh() runs only after the icon is chosen.
                preference.setIcon(resize(drawable == null || needRefresh ? app.loadDrawable() : drawable, false));
                preference.setTitle(app.getAppName());
            }
            preference.setIsCustomIconRadius(true);
            int userId = UserHandle.getUserId(app.getUid());
            // The row key keeps the real user id, so one package in user 0 and user 10 gives two
            // rows, "pkg 0" and "pkg 10"; the change listener receives this key.
            preference.setKey(app.getPkg() + " " + userId);
            if (needRefresh) {
                app.refresh();
            }
            preference.setOnPreferenceChangeListener(preferenceChangeListener);
            userId = UserHandle.getUserId(app.getUid());
            // Owner settings are keyed by user 0 or 999; other users fall back to 0
            userId = (userId == 0 || userId == 999) ? userId : 0;
            // The lookup key can differ from the row key: uid 1010123 is user 10, so its row is
            // "pkg 10" but its state is read from "pkg 0".
            String key = app.getPkg() + " " + userId;
            mHandler.post(() -> reloadOwnerSettingsAndAddPreference(preference, key));
            Log.i(TAG, "genPreferenceByWhiteList - pkg=" + app.getPackageAndUid());
        });
        // Posted after every row, so the listener runs only once all rows are in the category.
        mHandler.post(() -> {
            if (listener != null) {
                listener.onDataLoadFinished();
            }
        });
    }

    @Override
    public void setUp() {

    }

    public void setDefaultData(JSONObject settings) {
        mSettingsForOwner = settings;
    }

    @Override
    public <T> void setExtraData(T... datum) {
        try {
            mApps = (List<AppInfo>) datum[0];
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                mApps = null;
                Log.e(TAG, "setExtraData: exception : " + e.getMessage());
            }
        }
    }

}
