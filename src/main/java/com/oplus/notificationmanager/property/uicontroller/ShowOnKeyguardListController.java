/*
 * Builds a list of per-app lock-screen switches. setExtraData must hand over the app list before
 * initAppItemListUIAndListener runs. That method creates one switch per app with a resized, cached
 * icon and attaches a listener that reads and writes the app's lock-screen permission: small apps
 * through their own record, other apps through the backend. Every widget change is posted to the
 * main thread in order: clear the category, add each item, then signal the callback. Listeners are
 * kept per app so updateSwitchStateOfPreference can flip a switch later.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.IOnNotificationEnableListLoadFinished;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.provider.UserModificationReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowOnKeyguardListController extends PropertyUIController {
    private static final String TAG = "ShowOnKeyguardListController";
    private COUIPreferenceCategory mAppsCategory;
    private List<AppInfo> mApps;
    /**
     * Bound to the main looper; posts run there one after another in posting order, which the list
     * build relies on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by AppInfo, so lookups depend on AppInfo equality; building the list again replaces
     * the entry for an equal key.
     */
    private Map<AppInfo, SwitchPreferenceEventListener> mListeners;
    private int mIconHeight;
    private int mIconWidth;

    ShowOnKeyguardListController(UIControllerArgs args) {
        super(args);
        mListeners = new HashMap<>();
        // Width and height come from the same dimension, so icons are square; the float dimension
        // is truncated to int.
        mIconWidth = (int) (getContext().getResources().getDimension(R.dimen.app_icon_size));
        mIconHeight = (int) (getContext().getResources().getDimension(R.dimen.app_icon_size));
    }

    /**
     * Ui initialization.
     * Add an item to the app list that appears on the lock screen.
     *
     * @param callback This is a callback to tell the UI thread that the list has been initialized.
     */
    public void initAppItemListUIAndListener(IOnNotificationEnableListLoadFinished callback) {
        // Cast assumes the bound preference is a COUIPreferenceCategory.
        mAppsCategory = (COUIPreferenceCategory) getPreference();

        // Returns before touching the UI when no list was set or no preference exists; the
        // callback is not invoked in that case.
        if (mApps == null || mAppsCategory == null) {
            return;
        }

        // Posted first, so the category is emptied before any of the additions posted below run.
        mHandler.post(() -> mAppsCategory.removeAll());

        mApps.forEach(app -> {
            COUISwitchPreference preference = new COUISwitchPreference(getContext());
            preference.setIsCustomIconRadius(true);
            // Lookup order is the cached resized icon, then the full drawable, then a fresh load.
            // The resized result is stored on the AppInfo so later builds skip resizing.
            Drawable appIcon = app.getResizedAppDrawable();
            if (appIcon == null) {
                Drawable icon = app.getAppDrawable();
                if (icon == null) {
                    icon = app.loadDrawable();
                }
                appIcon = Util.resizeIcon(getContext(), icon, mIconHeight, mIconWidth, app.mIsCloneApp);
                app.setResizedAppDrawable(appIcon);
            }
            SwitchPreferenceEventListener listener = new SwitchPreferenceEventListener(app, preference);
            // Reads the current permission on the calling thread now; only the checkmark update is
            // posted.
            listener.initPrefUI();
            mListeners.put(app, listener);

            final Drawable icon = appIcon;
            // Title, icon and insertion are posted together, so each item appears already filled
            // in.
            mHandler.post(() -> {
                preference.setTitle(app.getAppName());
                preference.setIcon(icon);
                mAppsCategory.addPreference(preference);
            });
        });

        if (callback != null) {
            // Posted after every item, so the callback runs once all additions are done.
            mHandler.post(() -> callback.onEnableListLoadFinish());
        }
    }

    @Override
    boolean isNormApp() {
        return true;
    }

    @Override
    public void setUp() {
        // nothing to do
    }

    /**
     * This is the data used to initialize the list.
     */
    @Override
    public <T> void setExtraData(T... data) {
        // Only the first argument is used and it must be a List of AppInfo. Calling with no
        // arguments throws ArrayIndexOutOfBoundsException.
        mApps = (List<AppInfo>) data[0];
    }

    /**
     * Listen to switch events in the list.
     */
    class SwitchPreferenceEventListener implements Preference.OnPreferenceChangeListener {
        /**
         * Shadows the outer TAG with a suffixed one for this listener's logs.
         */
        private final String TAG = ShowOnKeyguardListController.TAG + "#PrefEventListener";
        private AppInfo mInfo;
        private COUISwitchPreference mPreference;

        SwitchPreferenceEventListener(AppInfo info, COUISwitchPreference preference) {
            mInfo = info;
            mPreference = preference;
        }

        /**
         * Small apps read the flag from their own record; other apps ask the backend by package
         * and uid.
         */
        private boolean isSwitchChecked() {
            if (mInfo.isSmallApp()) {
                return mInfo.getSmallApp().isLockScreen();
            }

            return getBackend().canShowAppLockScreen(mInfo.getPkg(), mInfo.getUid());
        }

        private void saveUserRecordAndReportData(boolean isSwitchChecked) {
            String pkg = mInfo.getPkg();
            int uid = mInfo.getUid();
            String channelId = getChannelId();
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "back up info in list controller: pkg = " + pkg + "; uid = " + uid
                        + "; channel id = " + channelId + "; property = app_lock_screen");
            }
            // Delegates to the outer controller's method under the fixed property name
            // "app_lock_screen".
            ShowOnKeyguardListController.this.saveUserRecordAndReportData("app_lock_screen", pkg, uid, channelId,
                    isSwitchChecked);
        }

        public void initPrefUI() {
            if (mPreference != null) {
                boolean isChecked = isSwitchChecked();
                mHandler.post(() -> mPreference.setChecked(isChecked));
                // Registers this object's own onPreferenceChange, so toggles come back to this
                // listener.
                mPreference.setOnPreferenceChangeListener(this::onPreferenceChange);
            } else {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "initPrefUI: preference is null.");
                }
            }
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // Unboxing cast; a null or non-Boolean newValue throws here before anything is stored.
            boolean isChecked = (boolean) newValue;
            if (mInfo.isSmallApp()) {
                // For small apps the record is changed first, then persisted through SmallAppUtil.
                mInfo.getSmallApp().setLockScreen(isChecked);
                SmallAppUtil.updateSmallApp(getContext(), mInfo.getSmallApp());
            } else {
                getBackend().setShowAppLockScreen(mInfo.getPkg(), mInfo.getUid(), isChecked);
            }
            // Recording, the modification broadcast and the report run only after the new value is
            // stored.
            saveUserRecordAndReportData(isChecked);
            AppModificationReceiver.notifyAppModified(getContext(), mInfo.getPkg(), mInfo.getUid(), mInfo.isSmallApp());
            UserModificationReport.INSTANCE.reportLockScreenState(mInfo.getPkg(), mInfo.getUid());

            // Returning true lets the switch keep the new state.
            return true;
        }

        /**
         * Sets the checkmark directly on the calling thread, unlike initPrefUI, which posts it.
         */
        public void updateSwitchState(boolean isChecked) {
            if (mPreference != null) {
                mPreference.setChecked(isChecked);
            }
        }
    }

    /**
     * Does nothing for an app that has no listener, such as before the list is built or for an app
     * not in it.
     */
    public void updateSwitchStateOfPreference(AppInfo info, boolean isChecked) {
        if (mListeners.get(info) != null) {
            mListeners.get(info).updateSwitchState(isChecked);
        }
    }
}
