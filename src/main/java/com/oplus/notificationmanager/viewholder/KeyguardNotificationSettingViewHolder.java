/*
 * Backs an app row's switch for showing notifications on the lock screen. It follows the banner
 * row's flow, but on the lock-screen value of the small-app record or of NotificationBackend. The
 * switch is enabled, and can read as checked, only while the package's notifications are on. A
 * user toggle writes the value and records it for backup unless the app is a small app. It then
 * sends switch event data, announces the app modification and reports the lock-screen state before
 * telling any listener.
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

public class KeyguardNotificationSettingViewHolder extends BooleanSettingViewHolder {
    private static final String TAG = KeyguardNotificationSettingViewHolder.class.getSimpleName();

    public KeyguardNotificationSettingViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Set once. Bind reapplies it through setSummary because the parent bind skips the
        // summary.
        mSummaryString = mContext.getString(R.string.notification_disable_app_summary);
    }

    @Override
    public void onBindViews(AppInfo appInfo) {
        super.onBindViews(appInfo);
        setSummary(mSummaryString);
    }

    @Override
    boolean isSwitchChecked() {
        // Returns false while notifications are disabled, matching the disabled switch, so a
        // stored lock-screen value of true still shows as off.
        if (isSwitchEnabled()) {
            if (mAppInfo.isSmallApp()) {
                return mAppInfo.getSmallApp().isLockScreen();
            }
            return NotificationBackend.getInstance().canShowAppLockScreen(mAppInfo.getPkg(), mAppInfo.getUid());
        }
        return false;
    }

    @Override
    boolean onMainContainerClick(View v) {
        // A toggle made here goes through the checked-change listener, so the write happens in
        // onSwitchAreaClick. This method itself returns true on every path.
        if (mViewType == MAIN_CONTAINER_FOR_JUMP) {
            mContext.startActivity(mAppInfo.getIntentForApp());
        } else if (isSwitchEnabled()) {
            mSwitch.setChecked(!mSwitch.isChecked());
        }
        return true;
    }

    @Override
    void onSwitchAreaClick(boolean isChecked) {
        if (isSwitchEnabled()) {
            // Small apps keep the value in their own record and persist it with SmallAppUtil.
            // Other apps go through NotificationBackend by package and uid.
            if (mAppInfo.isSmallApp()) {
                mAppInfo.getSmallApp().setLockScreen(isChecked);
                SmallAppUtil.updateSmallApp(mContext, mAppInfo.getSmallApp());
            } else {
                NotificationBackend.getInstance().setShowAppLockScreen(mAppInfo.getPkg(), mAppInfo.getUid(), isChecked);
            }
            saveUserRecordAndReportData(isChecked);
            AppModificationReceiver.notifyAppModified(mContext, mAppInfo.getPkg(), mAppInfo.getUid(), mAppInfo.isSmallApp());
            UserModificationReport.INSTANCE.reportLockScreenState(mAppInfo.getPkg(), mAppInfo.getUid());
            if (mSwitchChangedListener != null) {
                mSwitchChangedListener.onSwitchStateChanged(mAppInfo, isChecked);
            }
        }
    }

    private void saveUserRecordAndReportData(boolean isChecked) {
        String pkg = mAppInfo.getPkg();
        int uid = mAppInfo.getUid();
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "back up info in list controller: pkg = " + pkg + "; uid = " + uid + "; channel id = " + "miscellaneous" + "; property = " + "app_lock_screen");
        }

        // Only regular apps get a ControllerBackup record. Small apps are reported with
        // "__small_app" appended, so pkg "com.example.app" becomes "com.example.app__small_app",
        // with property "app_lock_screen".
        if (!mAppInfo.isSmallApp()) {
            ControllerBackup.setChangedByUser(pkg, uid, "miscellaneous", "app_lock_screen", isChecked);
        } else {
            pkg += "__small_app";
        }
        UserDataCollectionUtil.sendSwitchEventData(
                mContext,
                pkg,
                "miscellaneous",
                "app_lock_screen",
                isChecked);
    }

    @Override
    boolean isSwitchEnabled() {
        return NotificationBackend.getInstance().areNotificationsEnabledForPackage(mAppInfo.getPkg(), mAppInfo.getUid());
    }
}
