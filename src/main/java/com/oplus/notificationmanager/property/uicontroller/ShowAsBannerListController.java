/*
 * Builds one switch row per app in the bound category, using the list given to setExtraData; each
 * switch shows whether the app may show notifications as banners. A per-app listener reads the
 * current state from the app's SmallApp record or from the backend. On toggle it writes the new
 * state back, records it, and notifies other parts of the app. Listeners are kept in a map keyed
 * by AppInfo, so updateSwitchStateOfPreference can later change one row's switch. All category
 * changes are posted to the main looper in order, followed by the optional finish callback.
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

/**
 * 将应用设置为横幅提示的应用列表控制器
 */
public class ShowAsBannerListController extends PropertyUIController {

    private static final String TAG = "ShowAsBannerListController";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<AppInfo> mApps;
    private COUIPreferenceCategory mAppsCategory;
    /**
     * Filled during initAppItemListUIAndListener; put overwrites the entry for an AppInfo already
     * present.
     */
    private Map<AppInfo, SwitchPreferenceEventListener> mListeners = new HashMap<>();
    private int mIconWidth;
    private int mIconHeight;

    ShowAsBannerListController(UIControllerArgs args) {
        super(args);
        mIconWidth = (int) getContext().getResources().getDimension(R.dimen.app_icon_size);
        mIconHeight = (int) getContext().getResources().getDimension(R.dimen.app_icon_size);
    }

    @Override
    public void setUp() {
    }

    public void initAppItemListUIAndListener(IOnNotificationEnableListLoadFinished enableListener) {
        mAppsCategory = (COUIPreferenceCategory) getPreference();
        if (mApps == null || mAppsCategory == null) {
            return;
        }
        // Posted first, so the main looper clears the old rows before any add below runs.
        mHandler.post(() -> mAppsCategory.removeAll());
        mApps.forEach(appInfo -> {
            COUISwitchPreference switchPreference = new COUISwitchPreference(getContext());
            switchPreference.setIsCustomIconRadius(true);
            Drawable icon = appInfo.getResizedAppDrawable();
            if (icon == null) {
                Drawable originIcon = appInfo.getAppDrawable();
                if (originIcon == null) {
                    originIcon = appInfo.loadDrawable();
                }
                icon = Util.resizeIcon(getContext(), originIcon, mIconHeight, mIconWidth, appInfo.mIsCloneApp);
                appInfo.setResizedAppDrawable(icon);
            }
            SwitchPreferenceEventListener switchPreferenceEventListener = new SwitchPreferenceEventListener(appInfo, switchPreference);
            // The initial checked state is read here on the calling thread and applied by a post
            // queued ahead of this row's add post.
            switchPreferenceEventListener.initPrefUI();
            mListeners.put(appInfo, switchPreferenceEventListener);
            // The lambda needs an effectively final copy of icon, which is reassigned above.
            Drawable finalIcon = icon;
            mHandler.post(() -> {
                switchPreference.setTitle(appInfo.getAppName());
                switchPreference.setIcon(finalIcon);
                mAppsCategory.addPreference(switchPreference);
            });
        });
        if (enableListener != null) {
            // Queued after every add post, so the callback runs once all rows are in the category.
            mHandler.post(() -> enableListener.onEnableListLoadFinish());
        }
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        // Makes getChannel ask for a refreshed channel each time.
        return true;
    }

    @Override
    public <T> void setExtraData(T... extraData) {
        // Only the first argument is read, and it is cast to the app list without a check.
        mApps = (List<AppInfo>) extraData[0];
    }

    public void updateSwitchStateOfPreference(AppInfo appInfo, boolean checked) {
        // Apps not in the map are ignored.
        if (mListeners.get(appInfo) != null) {
            mListeners.get(appInfo).updateSwitchState(checked);
        }
    }

    @Override
    boolean isNormApp() {
        return true;
    }

    class SwitchPreferenceEventListener implements Preference.OnPreferenceChangeListener {

        private final String TAG = "ShowAsBannerLisController#PrefEventListener";
        private AppInfo mInfo;
        private COUISwitchPreference mPreference;

        SwitchPreferenceEventListener(AppInfo appInfo, COUISwitchPreference switchPreference) {
            mInfo = appInfo;
            mPreference = switchPreference;
        }

        public void initPrefUI() {
            if (mPreference != null) {
                boolean canShowInBannerStyle = isSwitchChecked();
                mHandler.post(() -> mPreference.setChecked(canShowInBannerStyle));
                mPreference.setOnPreferenceChangeListener(this::onPreferenceChange);
            } else {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "initPrefUI: preference is null.");
                }
            }

        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            boolean bannerEnable = (boolean) newValue;
            // Small apps keep the banner flag on their SmallApp record, which is then saved
            // through SmallAppUtil. Other apps store it through the backend per package and uid.
            if (mInfo.isSmallApp()) {
                mInfo.getSmallApp().setBanner(bannerEnable);
                SmallAppUtil.updateSmallApp(getContext(), mInfo.getSmallApp());
            } else {
                getBackend().setShowAppBanner(mInfo.getPkg(), mInfo.getUid(), bannerEnable);
            }
            // Recording, the modification notice and the report all run after the value is stored.
            // Returning true lets the switch keep the new value.
            saveUserRecordAndReportData(bannerEnable);
            AppModificationReceiver.notifyAppModified(getContext(), mInfo.getPkg(), mInfo.getUid(), mInfo.isSmallApp());
            UserModificationReport.INSTANCE.reportBannerState(mInfo.getPkg(), mInfo.getUid());
            return true;
        }

        private boolean isSwitchChecked() {
            if (mInfo.isSmallApp()) {
                return mInfo.getSmallApp().isBanner();
            } else {
                return getBackend().canShowAppBanner(mInfo.getPkg(), mInfo.getUid());
            }
        }

        private void saveUserRecordAndReportData(boolean banner) {
            String pkg = mInfo.getPkg();
            int uid = mInfo.getUid();
            // The channel id comes from this list controller's args, not from the app row.
            String channelId = getChannelId();
            if (FeatureOption.DEBUG) {
                Log.d(TAG, "back up info in list controller: pkg = " + pkg + "; uid = " + uid + "; channel id = " + channelId + "; property = app_banner");
            }
            // Calls the outer five-argument method with the fixed key "app_banner". Because the
            // outer isNormApp returns true, a backup record is always written.
            ShowAsBannerListController.this.saveUserRecordAndReportData("app_banner", pkg, uid, channelId, banner);
        }

        public void updateSwitchState(boolean checked) {
            if (mPreference != null) {
                // Applied directly rather than posted, so it runs on the caller's thread.
                mPreference.setChecked(checked);
            }
        }
    }
}
