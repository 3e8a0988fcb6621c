/*
 * Reads and changes a package's POST_NOTIFICATIONS runtime permission for the context's user and
 * returns an integer result code. updateNotificationPermission picks one of two private paths by
 * isUserSet. Each path first runs a pre-check: -1 lets the change go ahead, and any other code is
 * returned unchanged. The user-set path only checks that the package requests the permission, then
 * hands the change to NotificationBackend. The other path also tests permission flag bits and
 * calls PermissionManager itself; both paths return 0 on success and 5 when an exception is
 * caught.
 */
package com.oplus.notificationmanager.provider

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.UserHandle
import android.permission.PermissionManager
import android.util.Log
import com.oplus.notificationmanager.NotificationBackend

object NotificationPermissionHelper {

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun getPermissionFlags(context: Context?, pkg: String): Int {
        if (context == null) {
            return 0
        }
        return context.packageManager.getPermissionFlags(
            "android.permission.POST_NOTIFICATIONS",
            pkg,
            UserHandle.of(context.userId)
        )
    }

    /**
     * Flag bits are not consulted here: the pre-check gives only 5, 2 or -1. Any exception from
     * the check or from the backend call becomes 5.
     */
    private fun innerUpdatePermissionByUserSet(
        pkg: String,
        enable: Boolean,
        context: Context,
        uid: Int
    ): Int {
        Log.i(
            "McsNotificationProvider",
            "innerUpdatePermissionByUserSet " + pkg + " to " + enable +
                " by mcs using setNotificationsEnabledForPackage"
        )
        try {
            val resultFlag = resultOfTryToChangePermissionByUserSet(context, pkg)
            if (resultFlag != -1) {
                Log.i(
                    "McsNotificationProvider",
                    "try innerUpdatePermissionByUserSet " + pkg + " fail by mcs because of " + resultFlag
                )
                return resultFlag
            } else {
                val backend = NotificationBackend.getInstance()
                val setModify = "McsNotificationProvider"
                backend.setNotificationsEnabledForPackage(
                    pkg,
                    uid,
                    enable,
                    setModify,
                    "McsNotificationProvider"
                )
                return 0
            }
        } catch (e: Exception) {
            return 5
        }
    }

    /**
     * Acts for context.userId, so no uid is needed. Pre-check codes 1 to 5 pass straight back, and
     * an exception during grant, revoke or flag update yields 5.
     */
    @SuppressLint("WrongConstant", "MissingPermission")
    private fun innerUpdatePermissionNotByUserSet(
        pkg: String,
        enable: Boolean,
        context: Context
    ): Int {
        Log.i(
            "McsNotificationProvider",
            "try innerUpdatePermissionNotByUser " + pkg + " to " + enable + " by mcs"
        )
        try {
            val resultFlag = resultOfTryToChangePermission(context, pkg)
            if (resultFlag != -1) {
                Log.i(
                    "McsNotificationProvider",
                    "try innerUpdatePermissionNotByUser " + pkg + " fail by mcs because of " + resultFlag
                )
                return resultFlag
            } else {
                val manager = context.getSystemService(Context.PERMISSION_SERVICE) as PermissionManager
                if (enable) {
                    Log.i(
                        "McsNotificationProvider",
                        "try innerUpdatePermissionNotByUser " + pkg + " by mcs using grantRuntimePermission"
                    )
                    manager.grantRuntimePermission(
                        pkg,
                        "android.permission.POST_NOTIFICATIONS",
                        UserHandle.of(context.userId)
                    )
                } else {
                    Log.i(
                        "McsNotificationProvider",
                        "try innerUpdatePermissionNotByUser " + pkg + " by mcs using revokeRuntimePermission"
                    )
                    manager.revokeRuntimePermission(
                        pkg,
                        "android.permission.POST_NOTIFICATIONS",
                        UserHandle.of(context.userId),
                        "McsNotificationProvider"
                    )
                    // After a revoke, every notification pkg has posted for this user is cancelled
                    // through the backend; a grant cancels nothing.
                    NotificationBackend.getInstance()
                        .cancelAll(pkg, context.userId)
                }
                // Runs after both grant and revoke with mask 32 and value 32, so bit 32 ends up
                // set whichever way the permission went.
                manager.updatePermissionFlags(
                    pkg,
                    "android.permission.POST_NOTIFICATIONS",
                    32,
                    32,
                    UserHandle.of(context.userId)
                )
                return 0
            }
        } catch (e: Exception) {
            return 5
        }
    }

    /**
     * Order matters, because the first matching test wins. 2 means pkg does not request the
     * permission, and 5 means it is not found or no info came back.
     */
    @SuppressLint("MissingPermission")
    private fun resultOfTryToChangePermission(
        context: Context,
        pkg: String
    ): Int {
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                pkg,
                PackageManager.PackageInfoFlags.of(4096L)
            )
            if (packageInfo == null) {
                return 5
            }
            val permissionTargetAppShouldDeclare = packageInfo.requestedPermissions
            if (permissionTargetAppShouldDeclare != null && permissionTargetAppShouldDeclare.contains("android.permission.POST_NOTIFICATIONS")) {
                val permissionFlag = context.packageManager.getPermissionFlags(
                    "android.permission.POST_NOTIFICATIONS",
                    pkg,
                    UserHandle.of(context.userId)
                )
                // Bit 1 outranks all others: flags 17 (1 + 16) give 1, not 3.
                if ((permissionFlag and 1) != 0) {
                    return 1
                }
                // Flags 32772 (32768 + 4) give 3, because this test runs before the 32768 one.
                if ((permissionFlag and 16) != 0 || (permissionFlag and 4) != 0) {
                    return 3
                }
                if ((permissionFlag and 32768) != 0) {
                    return 4
                }
            } else {
                return 2
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return 5
        }
        // Reached when the permission is requested and none of bits 1, 4, 16 or 32768 is set, e.g.
        // flags 0 or 32.
        return -1
    }

    private fun resultOfTryToChangePermissionByUserSet(
        context: Context,
        pkg: String
    ): Int {
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                pkg,
                PackageManager.PackageInfoFlags.of(4096L)
            )
            if (packageInfo == null) {
                return 5
            }
            val permissionTargetAppShouldDeclare = packageInfo.requestedPermissions
            if (permissionTargetAppShouldDeclare != null && permissionTargetAppShouldDeclare.contains("android.permission.POST_NOTIFICATIONS")) {
            } else {
                return 2
            }
        } catch (e: PackageManager.NameNotFoundException) {
            return 5
        }
        return -1
    }

    /**
     * showNoti true grants or enables, and false revokes or disables. uid is used only on the
     * backend path.
     */
    @JvmStatic
    fun updateNotificationPermission(
        context: Context,
        pkg: String,
        uid: Int,
        isUserSet: Boolean,
        showNoti: Boolean
    ): Int {
        return if (isUserSet) {
            innerUpdatePermissionByUserSet(pkg, showNoti, context, uid)
        } else {
            innerUpdatePermissionNotByUserSet(pkg, showNoti, context)
        }
    }
}
