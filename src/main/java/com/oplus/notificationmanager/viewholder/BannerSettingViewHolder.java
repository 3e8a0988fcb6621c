/*
 * Backs an app row's switch for banner notifications. Reads and writes go to one of two stores:
 * the app's small-app record, saved with SmallAppUtil, or NotificationBackend, keyed by package
 * and uid. The switch can be used only while notifications are enabled for the package. After each
 * user change, the value is written first. Then come the backup record and event data, the
 * app-modified notice and the banner-state report, and last the optional listener callback.
 */
package com.oplus.notificationmanager.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.provider.UserModificationReport;

public class BannerSettingViewHolder extends BooleanSettingViewHolder {
    private static final String TAG = BannerSettingViewHolder.class.getSimpleName();

    public BannerSettingViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Loaded once here. BooleanSettingViewHolder's bind never sets the summary, so onBindViews
        // reapplies this text every time.
        mSummaryString = mContext.getString(R.string.notification_disable_app_summary);
    }

    @Override
    public void onBindViews(AppInfo appInfo) {
        super.onBindViews(appInfo);
        setSummary(mSummaryString);
    }

    @Override
    boolean isSwitchChecked() {
        // While notifications are off, the switch reads as unchecked, whatever banner value is
        // stored.
        if (isSwitchEnabled()) {
            if (mAppInfo.isSmallApp()) {
                return mAppInfo.getSmallApp().isBanner();
            }
            return NotificationBackend.getInstance().canShowAppBanner(mAppInfo.getPkg(), mAppInfo.getUid());
        }
        return false;
    }

    @Override
    boolean onMainContainerClick(View v) {
        // Jump rows open the app's page. Switch rows toggle the switch, which fires the
        // checked-change listener and so onSwitchAreaClick. A disabled switch is left alone, and
        // every path returns true.
        if (mViewType == MAIN_CONTAINER_FOR_JUMP) {
            mContext.startActivity(mAppInfo.getIntentForApp());
        } else if (isSwitchEnabled()) {
            mSwitch.setChecked(!mSwitch.isChecked());
        }
        return true;
    }

    @Override
    void onSwitchAreaClick(boolean isChecked) {
        // The change is ignored while notifications are disabled for the package, so nothing is
        // written or reported.
        if (isSwitchEnabled()) {
            if (mAppInfo.isSmallApp()) {
                mAppInfo.getSmallApp().setBanner(isChecked);
                SmallAppUtil.updateSmallApp(mContext, mAppInfo.getSmallApp());
            } else {
                NotificationBackend.getInstance().setShowAppBanner(mAppInfo.getPkg(), mAppInfo.getUid(), isChecked);
            }
            saveUserRecordAndReportData(isChecked);
            AppModificationReceiver.notifyAppModified(mContext, mAppInfo.getPkg(), mAppInfo.getUid(), mAppInfo.isSmallApp());
            UserModificationReport.INSTANCE.reportBannerState(mAppInfo.getPkg(), mAppInfo.getUid());
            if (mSwitchChangedListener != null) {
                mSwitchChangedListener.onSwitchStateChanged(mAppInfo, isChecked);
            }
        }
    }

    /**
     * Small apps skip ControllerBackup and are reported under a suffixed name: for pkg
     * "com.example.app" the event goes out as "com.example.app__small_app". Both cases use channel
     * "miscellaneous" and property "app_banner".
     */
    private void saveUserRecordAndReportData(boolean isChecked) {
        String pkg = mAppInfo.getPkg();
        int uid = mAppInfo.getUid();
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "back up info in list controller: pkg = " + pkg + "; uid = " + uid + "; channel id = " + "miscellaneous" + "; property = " + "app_banner");
        }
        if (!mAppInfo.isSmallApp()) {
            ControllerBackup.setChangedByUser(pkg, uid, "miscellaneous", "app_banner", isChecked);
        } else {
            pkg += "__small_app";
        }
        UserDataCollectionUtil.sendSwitchEventData(mContext, pkg, "miscellaneous", "app_banner", isChecked);
    }

    @Override
    boolean isSwitchEnabled() {
        return NotificationBackend.getInstance().areNotificationsEnabledForPackage(mAppInfo.getPkg(), mAppInfo.getUid());
    }
}
