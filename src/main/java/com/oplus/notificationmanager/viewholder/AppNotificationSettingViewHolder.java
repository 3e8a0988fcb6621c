/*
 * Backs one app row in a list: the main area opens the app's intent and the switch turns
 * notifications on or off. There are two paths. Small apps read and write a notify flag on their
 * SmallApp model and save it through SmallAppUtil. Other apps go through NotificationBackend, and
 * each change is reported to UserModificationReport. After a toggle on either path, the summary is
 * rebuilt from mAppInfo and the optional listener is told the new state.
 */
package com.oplus.notificationmanager.viewholder;

import android.content.Context;
import android.view.View;

import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.model.SmallApp;
import com.oplus.notificationmanager.provider.UserModificationReport;

import store.BypassDndStore;

public class AppNotificationSettingViewHolder extends JumpAndSwitchPreferenceLikeViewHolder {

    private static final String TAG = "AppNotificationSettingViewHolder";

    public AppNotificationSettingViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    boolean isSwitchChecked() {
        // For regular apps the state comes from the backend, keyed by package and uid.
        if (!mAppInfo.isSmallApp()) {
            return NotificationBackend.getInstance()
                    .areNotificationsEnabledForPackage(mAppInfo.getPkg(), mAppInfo.getUid());
        } else {
            SmallApp smallApp = mAppInfo.getSmallApp();
            // A small app without a model reads as off.
            return smallApp != null && smallApp.isNotify();
        }
    }

    @Override
    boolean isSwitchEnabled() {
        // Small apps are never disabled here.
        if (mAppInfo.isSmallApp()) {
            return true;
        }
        // This is computed first because the local config rule depends on the current state.
        boolean switchChecked = isSwitchChecked();
        // A listed package disables the switch only while it is on, so the user can turn it on but
        // not back off. Separately, a target SDK below 23, such as 22, always disables the switch.
        boolean allowNotificationSwitchDisabledByLocalConfig =
                NotificationBackend.getInstance()
                        .getAllowNotificationSwitchDisabledByLocalConfig()
                        .contains(mAppInfo.getPkg()) && switchChecked;
        // The switch is disabled if any of these conditions holds
        return !(allowNotificationSwitchDisabledByLocalConfig
                || !BypassDndStore.getInstance().
                        isPermissionChangeable(mAppInfo.getPkg(), mAppInfo.getUid())
                || Util.getAppTargetSdkVersion(mAppInfo.getPkg()) < 23);
    }

    @Override
    boolean onMainContainerClick(View view) {
        // This always returns true after starting the activity.
        mContext.startActivity(mAppInfo.getIntentForApp());
        return true;
    }

    @Override
    void onSwitchAreaClick(boolean newState) {
        // A small app with a null model writes nothing, but the summary is still refreshed and the
        // listener is still told.
        if (mAppInfo.isSmallApp()) {
            SmallApp smallApp = mAppInfo.getSmallApp();
            if (smallApp != null) {
                smallApp.setNotify(newState);
                SmallAppUtil.updateSmallApp(mContext, smallApp);
            }
        } else {
            // The local copy is updated first, then the system setting, then the change is
            // reported.
            NotificationBackend.getInstance().updateAppPermissionLocally(
                    mAppInfo.getPkg(),
                    mAppInfo.getUid(),
                    newState);
            NotificationBackend.getInstance().setNotificationsEnabledForPackage(
                    mAppInfo.getPkg(),
                    mAppInfo.getUid(),
                    newState,
                    TAG,
                    "user modified");
            UserModificationReport.INSTANCE.reportAppState(mAppInfo.getPkg(), mAppInfo.getUid());
        }
        mAppInfo.updateNewSummaries();
        setSummary(mAppInfo.getSummaries());
        if (mSwitchChangedListener != null) {
            mSwitchChangedListener.onSwitchStateChanged(mAppInfo, newState);
        }
    }

    /**
     * Changes only the shown switch and summary. It writes nothing to the backend and does not
     * call mSwitchChangedListener.
     */
    public void updateSwitch(boolean newState) {
        mSwitch.setChecked(newState);
        mAppInfo.updateNewSummaries();
        setSummary(mAppInfo.getSummaries());
    }

}
