/*
 * A ContentProvider that serves only call(): after checking the calling package against a resource
 * allow-list, it answers permission queries and applies per-package notification permission
 * updates. Queries return a JSON array of flags from NotificationPermissionHelper. Updates parse a
 * JSON request with Gson, apply each package's "0", "1" or "-1" state through the same helper, and
 * return a JSON list of per-package result codes. Both commands run with the calling identity
 * cleared and restore it in finally. Successful non-user updates are recorded with
 * ControllerBackup on a handler thread.
 */
package com.oplus.notificationmanager.provider

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.oplus.notificationmanager.R
import com.oplus.notificationmanager.Utils.HandlerThreadTool
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil
import com.oplus.notificationmanager.Utils.UserUtil
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup
import com.oplus.notificationmanager.provider.bean.request.ReqUpdatePermissionOnePkg
import com.oplus.notificationmanager.provider.bean.request.ReqUpdatePermissionPkgs
import com.oplus.notificationmanager.provider.bean.response.RespUpdatePermissionOnePkg
import com.oplus.notificationmanager.provider.bean.response.RespUpdatePermissionPkgs

import java.util.ArrayList

import org.json.JSONArray

class McsNotificationProvider : ContentProvider() {
    companion object {
        const val TAG = "McsNotificationProvider"

        private const val COMMAND_UPDATE_PERMISSION = "updateNotificationPermission"
        private const val COMMAND_QUERY_PERMISSION = "queryNotificationPermission"
        private const val ENABLE_BY_USER = "enableNotificationByUser"

        private const val PKG_GRANT = "grantPkg"
        private const val PKG_RESULT = "grantResult"
        private const val PKG_LIST = "packages"
        private const val PERMISSION_FLAG = "permissionFlags"

        private const val RESULT_CODE = "resultCode"
        private const val RESULT_CODE_SUCCESS = "0"
        private const val RESULT_CODE_FAIL = "1"

        // mcs传递到我方的值
        private const val STATE_OFF = "0"
        private const val STATE_ON = "1"
        private const val STATE_KEEP_CURRENT_STATE = "-1"

        // 我方传递回mcs的值
        const val CAN_CHANGE = -1
        /**
         * Per-package codes sent back; for states "1" and "0" the helper's return value is passed
         * through unchanged.
         */
        const val PKG_RESULT_ENUM_SUCCESS = 0
        const val PKG_RESULT_ENUM_ALREADY_SET_BY_USER = 1
        const val PKG_RESULT_ENUM_NOT_PACKAGE_REQUESTS_NOTIFICATION_PERMISSION = 2
        const val PKG_RESULT_ENUM_IS_PERMISSION_FIXED = 3
        const val PKG_RESULT_ENUM_IS_PERMISSION_GRANTED_BY_ROLE = 4
        const val PKG_RESULT_ENUM_EXCEPTION = 5

        private const val MCS = "MCS"
    }

    private val gson: Gson by lazy { GsonBuilder().create() }

    override fun onCreate(): Boolean {
        return true
    }

    /**
     * Returns null both for a rejected caller and, through callUnchecked, for an unknown method
     * name.
     */
    override fun call(method: String, arg: String?, callerExtras: Bundle?): Bundle? {
        val uid = Binder.getCallingUid()

        if (!isLegalMcs()) {
            return null
        }

        return callUnchecked(method, callerExtras, uid)
    }

    /**
     * The query, getType, insert, delete and update methods are no-ops; this provider does no work
     * through them.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    /**
     * Requires an exact string match with an entry of legal_mcs_package_name; a null calling
     * package never matches, and a missing resource returns false.
     */
    private fun isLegalMcs(): Boolean {
        val pkg = getCallingPackage()

        try {
            val res = context!!.resources
            val legalPackagesName = res.getStringArray(R.array.legal_mcs_package_name)
            for (legalPkg in legalPackagesName) {
                if (legalPkg == pkg) {
                    Log.d(TAG, " $legalPkg is legal mcs")
                    return true
                }
            }
        } catch (e: Resources.NotFoundException) {
            Log.d(TAG, "is not legal mcs, because of Resources.NotFoundException")
            return false
        }

        if (pkg != null) {
            Log.d(TAG, "$pkg is not legal mcs")
        }
        return false
    }

    private fun callUnchecked(method: String, extras: Bundle?, uid: Int): Bundle? {
        Log.d(TAG, "call method name = $method")
        return when (method) {
            COMMAND_UPDATE_PERMISSION -> updateNotificationPermission(extras)
            COMMAND_QUERY_PERMISSION -> queryNotificationPermission(extras)
            else -> null
        }
    }

    private fun queryNotificationPermission(extras: Bundle?): Bundle {
        // Helper calls run under this process's identity until the finally block restores the
        // caller's.
        val origId = Binder.clearCallingIdentity()
        val result = Bundle()
        try {
            if (null == extras) {
                result.putString(RESULT_CODE, RESULT_CODE_FAIL)
                return result
            }
            val pkgList = extras.getStringArray(PKG_LIST)
            if (null == pkgList) {
                result.putString(RESULT_CODE, RESULT_CODE_FAIL)
                return result
            }

            // One flag per requested name, in request order, duplicates included.
            val jsonArray = JSONArray()
            for (pkg in pkgList) {
                val flag = NotificationPermissionHelper.getPermissionFlags(context, pkg)
                jsonArray.put(flag)
            }

            result.putString(RESULT_CODE, RESULT_CODE_SUCCESS)
            result.putString(PERMISSION_FLAG, jsonArray.toString())
            return result
        } catch (exp: Exception) {
            Log.e(TAG, "queryNotificationPermission Exception. " + exp.message)
            result.putString(RESULT_CODE, RESULT_CODE_FAIL)
            return result
        } finally {
            Binder.restoreCallingIdentity(origId)
        }
    }

    /**
     * 根据mcs下发的包名配置更新通知权限
     */
    @SuppressLint("ServiceCast")
    private fun updateNotificationPermission(extras: Bundle?): Bundle {
        val origId = Binder.clearCallingIdentity()
        val result = Bundle()
        try {
            if (null == extras) {
                result.putString(RESULT_CODE, RESULT_CODE_FAIL)
                return result
            }

            // An absent flag reads as false, which is treated as a non-user change.
            val enableByUser = extras.getBoolean(ENABLE_BY_USER)
            val pkgConfig = extras.getString(PKG_GRANT, "")
            Log.d(TAG, "ENABLE_BY_USER = $enableByUser -- pkgConfig = $pkgConfig")

            val granted: ReqUpdatePermissionPkgs? =
                gson.fromJson(pkgConfig, ReqUpdatePermissionPkgs::class.java)
            val pkgResult = ArrayList<RespUpdatePermissionOnePkg>()

            // If parsing yields null or a null package list, the result is an empty list that is
            // still reported as success.
            granted?.run {
                pkg?.run {
                    for (localPkg in this) {
                        // The uid comes from the package name, not from the Binder caller.
                        val uidHere = UserUtil.getUid(localPkg.pkg)
                        val singleRst =
                            buildEachResultByOneCommand(localPkg.pkg, localPkg.state, enableByUser, uidHere)
                        pkgResult.add(singleRst)
                    }
                }
            }

            val pkgResultList = RespUpdatePermissionPkgs(pkg = pkgResult)
            val resultJson = gson.toJson(pkgResultList)

            UserDataCollectionUtil.enableNotificationFromApiEventData(
                context, if (enableByUser) 1 else 3, MCS,
                pkgConfig, resultJson
            )

            result.putString(RESULT_CODE, RESULT_CODE_SUCCESS)
            result.putString(PKG_RESULT, resultJson)
            return result
        } catch (exp: Exception) {
            Log.e(TAG, "updateNotificationPermission Exception " + exp.message)
            // Any exception, including a null package name hitting the !! in
            // buildEachResultByOneCommand, fails the whole batch with no per-package results.
            result.putString(RESULT_CODE, RESULT_CODE_FAIL)
            return result
        } finally {
            Binder.restoreCallingIdentity(origId)
        }
    }

    /**
     * 按单个包的命令更新通知权限
     */
    private fun buildEachResultByOneCommand(
        pkg: String?,
        state: String?,
        enableByUser: Boolean,
        uid: Int
    ): RespUpdatePermissionOnePkg {
        // A null or unrecognised state matches no branch and gives PKG_RESULT_ENUM_EXCEPTION (5)
        // without calling the helper.
        var ret: Int = when (state) {
            STATE_ON -> {
                NotificationPermissionHelper.updateNotificationPermission(context!!, pkg!!, uid, enableByUser, true)
            }
            STATE_OFF -> {
                NotificationPermissionHelper.updateNotificationPermission(context!!, pkg!!, uid, enableByUser, false)
            }
            STATE_KEEP_CURRENT_STATE -> {
                // "-1" returns "0" at once, with no helper call and no ControllerBackup record.
                return RespUpdatePermissionOnePkg(pkg!!, PKG_RESULT_ENUM_SUCCESS.toString())
            }
            else -> {
                PKG_RESULT_ENUM_EXCEPTION
            }
        }

        // 非用户开启且修改成功时，记录mcs的修改
        if (ret == PKG_RESULT_ENUM_SUCCESS) {
            if (!enableByUser) {
                HandlerThreadTool.getInstance().post {
                    localRecordMcsChangeSuccess(pkg!!, uid, "miscellaneous", "state", state == STATE_ON)
                }
            }
        }

        return RespUpdatePermissionOnePkg(pkg!!, ret.toString())
    }

    private fun localRecordMcsChangeSuccess(packageName: String, uid: Int, function: String, key: String, newValue: Boolean) {
        ControllerBackup.setChangedByMcs(packageName, uid, function, key, newValue)
    }
}
