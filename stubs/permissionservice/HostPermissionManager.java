// Stand-in for the device's permission service (IPermissionManager): grants, revokes and flags go to the host's package records.
package permissionservice;

import android.content.Context;
import android.content.pm.PackageManager;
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
    }

    @Override
    public void revokeRuntimePermission(String pkg, String permission, String deviceId, int userId, String reason) {
        mPackageManager.revokeRuntimePermission(pkg, permission, UserHandle.of(userId));
    }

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
