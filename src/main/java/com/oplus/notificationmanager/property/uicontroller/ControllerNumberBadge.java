/*
 * Boolean controller for an app's number badge, stored as a badge option where 1 shows the badge
 * and 2 dismisses it. Normal apps go through the backend per package and uid, and small apps go
 * through the SmallApp model. The switch is always enabled but stays hidden for packages the
 * backend says do not support number badges.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

import com.oplus.notificationmanager.model.SmallApp;
import com.oplus.notificationmanager.provider.UserModificationReport;

class ControllerNumberBadge extends BooleanController {

    ControllerNumberBadge(UIControllerArgs arg) {
        super(arg);
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId,
                                    NotificationChannel channel) {
        return true;
    }

    // Badge option 1 shows the number badge, 2 dismisses it
    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId,
                                    NotificationChannel channel) {
        // Any option other than 1, not only 2, reads as unchecked.
        return getBackend().getBadgeOptionForPackage(pkg, uid)
                == 1;
    }

    @Override
    public void setVisible(boolean v) {
        boolean visible = v && getBackend()
                .isNumBadgeSupportForPackage(getPkg(), getUid());
        super.setVisible(visible);

        if (visible) {
            // Each time the row becomes visible, the switch is re-synced from the stored option.
            setChecked(isChecked());
        }
    }

    @Override
    protected void setPropertyForNormApp(boolean isChecked, String pkg, int uid, String channelId, NotificationChannel channel) {
        int mode = isChecked ? 1
                : 2;
        getBackend().setBadgeOptionForPackage(pkg, uid, mode);
        // After the write, the change is reported and the parent controller is notified.
        UserModificationReport.INSTANCE.reportBadgeState(pkg, uid);
        notifyParentThatChildrenUpdated();
    }

    @Override
    protected boolean isSmallAppChecked(SmallApp PackageModel) {
        return PackageModel.getBadgeOption() == 1;
    }

    @Override
    protected void setPropertyForSmallApp(boolean isChecked, SmallApp PackageModel, String packageName, int uid, String channelId) {
        int mode = isChecked ? 1
                : 2;
        PackageModel.setBadgeOption(mode);
    }
}
