/*
 * Builds one jump row per app inside the preference category this controller is bound to, using
 * the app list handed over by setExtraData. Each row shows the app name, a shared summary and a
 * resized icon, and opens that app's page through its intent when tapped. setExtraData must run
 * before initAppItemListUIAndListener, which does nothing while the list or the category is
 * missing. Rows and icons are built on the calling thread, while every change to the category is
 * posted to the main looper.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;

import java.util.List;

/**
 * 被关闭通知权限的应用的应用列表控制器
 */
public class NotificationDisableListController extends PropertyUIController {

    private static final String TAG = "NotificationDisableListController";
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private List<AppInfo> mApps;
    private COUIPreferenceCategory mAppsCategory;
    /**
     * Width and height both come from the same app icon size dimension, so resized icons are
     * square.
     */
    private int mIconWidth;
    private int mIconHeight;
    /**
     * Read once in the constructor and shared by every row.
     */
    private String mAppSummary;

    NotificationDisableListController(UIControllerArgs args) {
        super(args);
        mIconWidth = (int) getContext().getResources().getDimension(R.dimen.app_icon_size);
        mIconHeight = (int) getContext().getResources().getDimension(R.dimen.app_icon_size);
        mAppSummary = getContext().getString(R.string.notification_disable_app_summary);
    }

    @Override
    public void setUp() {
    }

    public void initAppItemListUIAndListener() {
        mAppsCategory = (COUIPreferenceCategory) getPreference();
        if(mApps == null || mAppsCategory == null){
            return;
        }
        // The clear is posted before the add posts below, and the main looper runs posts in order.
        // Old rows are therefore removed before new ones appear, and a second call rebuilds the
        // list instead of appending to it.
        mHandler.post(() -> mAppsCategory.removeAll());
        mApps.forEach(appInfo -> {
            COUIJumpPreference jumpPreference = new COUIJumpPreference(getContext());
            jumpPreference.setTitle(appInfo.getAppName());
            jumpPreference.setSummary(mAppSummary);
            jumpPreference.setIsCustomIconRadius(true);
            // Reuses the resized drawable cached on the AppInfo. Only on a miss does it take the
            // stored or freshly loaded original, resize it, and cache the result for later builds.
            Drawable icon = appInfo.getResizedAppDrawable();
            if (icon == null) {
                Drawable originIcon = appInfo.getAppDrawable();
                if (originIcon == null) {
                    originIcon = appInfo.loadDrawable();
                }
                icon = Util.resizeIcon(getContext(), originIcon, mIconHeight, mIconWidth, appInfo.mIsCloneApp);
                appInfo.setResizedAppDrawable(icon);
            }
            jumpPreference.setIcon(icon);
            // Each row gets its own listener, so a tap knows which app to open.
            PreferenceEventListener preferenceEventListener = new PreferenceEventListener(appInfo, jumpPreference);
            preferenceEventListener.initPrefUI();
            mHandler.post(() -> mAppsCategory.addPreference(jumpPreference));
        });
    }

    @Override
    public <T> void setExtraData(T... extraData) {
        try {
            // Only the first argument is read; it is cast to the app list.
            mApps = (List<AppInfo>) extraData[0];
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                mApps = null;
                Log.e(TAG, "setExtraData: exception : " + e.getMessage());
            }
        }
    }

    @Override
    boolean isNormApp() {
        // Answers true without the base class's channel and small-app checks.
        return true;
    }

    //实际点击事件的监听器.
    class PreferenceEventListener implements Preference.OnPreferenceClickListener {

        private final String TAG = "NotificationDisableListController#PreferenceListener";
        private AppInfo mInfo;
        private COUIJumpPreference mPreference;

        PreferenceEventListener(AppInfo appInfo, COUIJumpPreference jumpPreference) {
            mInfo = appInfo;
            mPreference = jumpPreference;
        }

        public void initPrefUI() {
            if (mPreference != null) {
                mPreference.setOnPreferenceClickListener(this::onPreferenceClick);
            } else {
                if (FeatureOption.DEBUG) {
                    Log.d(TAG, "initPrefUI: preference is null.");
                }
            }

        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            try {
                // Any failure to start the activity, such as a missing target, is caught and
                // logged only in debug builds.
                getContext().startActivity(mInfo.getIntentForApp());
            } catch (Exception e) {
                if (FeatureOption.DEBUG) {
                    Log.e(TAG, "Can't start activity. " + e);
                }
            }
            // Returning true marks the tap as handled whether or not the launch succeeded.
            return true;
        }


    }

}
