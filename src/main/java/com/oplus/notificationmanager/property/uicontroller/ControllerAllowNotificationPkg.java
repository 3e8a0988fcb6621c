package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.model.SmallApp;
import com.oplus.notificationmanager.provider.UserModificationReport;

public class ControllerAllowNotificationPkg extends BooleanController {
    public static final String TAG;

    ControllerAllowNotificationPkg(UIControllerArgs args) {
        super(args);
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        return getBackend().areNotificationsEnabledForPackage(pkg, uid);
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        // appEnabled decides from the package, uid and current checked state.
        return appEnabled(pkg, uid, isNormAppChecked(pkg, uid, channelId, channel));
    }

    @Override
    protected boolean isSmallAppChecked(SmallApp smallApp) {
        return smallApp.isNotify();
    }

    @Override
    void saveUserRecordAndReportData(boolean newValue) {
        super.saveUserRecordAndReportData(newValue);
        if (onlyHasDefaultChannel()) {
            // For apps that have only the default channel, the change is recorded again with the
            // "channel" tag.
            saveUserRecordAndReportData(newValue, "channel");
        }
    }

    @Override
    protected void setPropertyForNormApp(boolean newValue, String pkg, int uid, String channelId, NotificationChannel channel) {
        // The order is: system setting, then the local permission copy, then the two receiver
        // notifications and the report. TAG is passed as the caller tag.
        getBackend().setNotificationsEnabledForPackage(getPkg(), getUid(), newValue, TAG, "user modified");
        getBackend().updateAppPermissionLocally(getPkg(), getUid(), newValue);
        AppModificationReceiver.notifyAllowNotification(getContext(), getPkg(), getUid());
        UserModificationReport.INSTANCE.reportAppState(pkg, uid);
        AppModificationReceiver.notifyAppNotificationPermissionChanged(getContext(), getPkg(), getUid(), newValue);
    }

    @Override
    protected void setPropertyForSmallApp(boolean newValue, SmallApp smallApp, String pkg, int uid, String channelId) {
        smallApp.setNotify(newValue);
    }

    /**
     * Ignored for small apps. For a normal app it also refreshes the children and shows or hides
     * the dependent properties to match, so an unchecked state hides them.
     */
    public void updateState(boolean checked) {
        if (isNormApp()) {
            setChecked(checked);
            notifyChildrenThatParentUpdated();
            setVisibleOfPropertiesAffectedByThis(checked);
        }
    }

    static {
        TAG = "ControllerAllowNotificationPkg";
    }
}
