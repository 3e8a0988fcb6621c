// Stand-in for the device's permission service (IPermissionManager): grants, revokes and flags go to the host's package records; the notification permission moves the notification service's app switch with it.
package permissionservice;

import android.Manifest;
import android.app.INotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.UserHandle;
import android.permission.IPermissionManager;

public class HostPermissionManager extends IPermissionManager.Default {
    private final PackageManager mPackageManager;

    public HostPermissionManager(Context context) {
        mPackageManager = context.getPackageManager();
    }

    @Override
    public void grantRuntimePermission(String pkg, String permission, String deviceId, int userId) {
        mPackageManager.grantRuntimePermission(pkg, permission, UserHandle.of(userId));
        notificationsFollow(pkg, permission, userId, true);
    }

    @Override
    public void revokeRuntimePermission(String pkg, String permission, String deviceId, int userId, String reason) {
        mPackageManager.revokeRuntimePermission(pkg, permission, UserHandle.of(userId));
        notificationsFollow(pkg, permission, userId, false);
    }

    /** On the device the notification permission and the app's notifications-enabled state are one state. */
    private void notificationsFollow(String pkg, String permission, int userId, boolean granted) {
        if (!Manifest.permission.POST_NOTIFICATIONS.equals(permission)) {
            return;
        }
        INotificationManager notifications = INotificationManager.Stub.asInterface(
                ServiceManager.getService(Context.NOTIFICATION_SERVICE));
        try {
            int uid = mPackageManager.getApplicationInfoAsUser(pkg, 0, userId).uid;
            if (notifications.areNotificationsEnabledForPackage(pkg, uid) != granted) {
                notifications.setNotificationsEnabledForPackage(pkg, uid, granted);
            }
        } catch (PackageManager.NameNotFoundException | RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * checkAdjustPolicyFlagPermission and deviceId are ignored here, so any caller may set
     * policy-fixed flags, unlike the platform's permission service, which asks for
     * ADJUST_RUNTIME_PERMISSIONS_POLICY when that argument is true.
     */
    @Override
    public void updatePermissionFlags(String pkg, String permission, int flagMask, int flagValues,
            boolean checkAdjustPolicyFlagPermission, String deviceId, int userId) {
        mPackageManager.updatePermissionFlags(permission, pkg, flagMask, flagValues, UserHandle.of(userId));
    }

    @Override
    public int getPermissionFlags(String pkg, String permission, String deviceId, int userId) {
        return mPackageManager.getPermissionFlags(permission, pkg, UserHandle.of(userId));
    }
}
