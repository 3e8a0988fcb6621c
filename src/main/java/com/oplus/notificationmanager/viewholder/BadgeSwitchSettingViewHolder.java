/*
 * Binds a switch row that sets an app's badge option to 0 or to a nonzero value, overriding the
 * hooks of BooleanSettingViewHolder. onBindViews caches the global badge type, the stored option
 * and number-badge support before calling super, so isSwitchEnabled and isSwitchChecked see this
 * app's values during the base binding. onSwitchAreaClick turns a checked state into an option
 * value. It writes that value either to the small-app record or to NotificationBackend, records it
 * for backup, broadcasts the change, reports the badge state, and then notifies the switch
 * listener.
 */
package com.oplus.notificationmanager.viewholder;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.provider.UserModificationReport;

/**
 * View holder with a switch that shows or hides an app's badge.
 *
 * @see BadgeOptionalListViewHolder
 */
public class BadgeSwitchSettingViewHolder extends BooleanSettingViewHolder {
    private static final String TAG = BannerSettingViewHolder.class.getSimpleName();

    /**
     * Cached in onBindViews; isSwitchEnabled reads these instead of querying the backend again.
     */
    private int mGlobalBadgeType;
    /**
     * Last option loaded or written; onSwitchAreaClick overwrites it before storing.
     */
    private int mBadgeOption;
    private boolean mIsSupportNumBadge = false;

    public BadgeSwitchSettingViewHolder(Context context, View view) {
        super(context, view);
        mSummaryString = mContext.getString(R.string.notification_disable_app_summary);
    }

    /**
     * Writes the same backup record as the list holder, under channel id miscellaneous and
     * property badge_option.
     */
    private void saveUserRecordAndReportData(int badge) {
        String pkg = mAppInfo.getPkg();
        int uid = mAppInfo.getUid();
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "back up info in list controller: pkg = " + pkg + "; uid = "
                    + uid + "; channel id = " + "miscellaneous" + "; property = " + "badge_option");
        }
        ControllerBackup.setChangedByUser(pkg, uid, "miscellaneous", "badge_option", badge);
    }

    /**
     * 开关可用且角标选项不为隐藏时显示开启
     */
    @Override
    boolean isSwitchChecked() {

        if (isSwitchEnabled()) {
            // When isSmallApp is true the option comes from the small-app record, otherwise from
            // the backend; any nonzero option counts as on.
            if (mAppInfo.isSmallApp()) {
                return mAppInfo.getSmallApp().getBadgeOption() != 0;
            }
            return NotificationBackend.getInstance().getBadgeOptionForPackage(
                    mAppInfo.getPkg(), mAppInfo.getUid()) != 0;
        } else {
            return false;
        }
    }

    /**
     * 全局角标类型为 2 且不支持数字角标时不可用
     * 否则取决于应用的通知开启状态
     */
    @Override
    boolean isSwitchEnabled() {
        if (mGlobalBadgeType == 2 && !mIsSupportNumBadge) {
            return false;
        }
        // Outside that case the switch follows the package's notification-enabled state.
        return NotificationBackend.getInstance().areNotificationsEnabledForPackage(
                mAppInfo.getPkg(), mAppInfo.getUid());
    }

    @Override
    public void onBindViews(AppInfo appInfo) {
        // Read before super.onBindViews so the overrides use this app's values while the base
        // class binds.
        mGlobalBadgeType = NotificationBackend.getInstance().getBadgeTypeGlobal();
        mBadgeOption = NotificationBackend.getInstance().getBadgeOptionForPackage(appInfo.getPkg(), appInfo.getUid());
        mIsSupportNumBadge =
                NotificationBackend.getInstance().isNumBadgeSupportForPackage(appInfo.getPkg(), appInfo.getUid());

        super.onBindViews(appInfo);

        // Reapplied after super so this holder's summary text is the one shown.
        setSummary(mSummaryString);
    }

    @Override
    boolean onMainContainerClick(View v) {
        // Type 0 opens the app; otherwise a row tap flips the switch only while it is enabled, and
        // the method always returns true.
        if (mViewType == 0) {
            mContext.startActivity(mAppInfo.getIntentForApp());
        } else {
            if (isSwitchEnabled()) {
                mSwitch.setChecked(!mSwitch.isChecked());
            }
        }
        return true;
    }

    /**
     * 开关点击
     *
     * @param isChecked 开关状态
     */
    @Override
    void onSwitchAreaClick(boolean isChecked) {
        if (!isSwitchEnabled()) {
            return;
        }
        // 个性化细分角标不支持数字时，开关不可点击
        // On stores 2, or 1 when the global type is 2. Off stores 0. Reaching here with global
        // type 2 implies number badge support, because isSwitchEnabled would have returned false
        // otherwise.
        if (isChecked) {
            if (mGlobalBadgeType != 2) {
                mBadgeOption = 2;
            } else {
                mBadgeOption = 1;
            }
        } else {
            mBadgeOption = 0;
        }
        // Small apps keep the option in their own record, saved through SmallAppUtil; other apps
        // go through NotificationBackend.
        if (mAppInfo.isSmallApp()) {
            mAppInfo.getSmallApp().setBadgeOption(mBadgeOption);
            SmallAppUtil.updateSmallApp(mContext, mAppInfo.getSmallApp());
        } else {
            NotificationBackend.getInstance()
                    .setBadgeOptionForPackage(mAppInfo.getPkg(), mAppInfo.getUid(), mBadgeOption);
        }

        saveUserRecordAndReportData(mBadgeOption);
        // 通知状态变更
        AppModificationReceiver.notifyAppModified(mContext, mAppInfo.getPkg(), mAppInfo.getUid(),
                mAppInfo.isSmallApp());
        //埋点上报用户对角标状态设置的状态
        UserModificationReport.INSTANCE.reportBadgeState(mAppInfo.getPkg(), mAppInfo.getUid());
        // The listener gets the requested checked state only after storage, backup and reporting
        // are done.
        if (mSwitchChangedListener != null) {
            mSwitchChangedListener.onSwitchStateChanged(mAppInfo, isChecked);
        }
    }
}
