/*
 * Accepts notification-setting configurations from other apps through call() alone; query, insert,
 * update, delete and getType return null or 0. call() requires COMPONENT_SAFE_PERMISSION and
 * routes by method name to a regular or a forced delivery. Each delivery reads a package, a uid
 * and four setting codes from the bundle, checks the uid against the installed package, builds an
 * AppSettingsRecord whose receipt is returned, and stores an AppNotificationSettings row through
 * the DAO. A regular delivery is refused once calledBefore matches, while a forced one merges with
 * the stored row and counts deliveries in times.
 */
package com.oplus.notificationmanager.provider

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.UserHandle
import android.util.Log

import androidx.room.Room

import com.oplus.notificationmanager.NotificationBackend
import com.oplus.notificationmanager.Utils.UserUtil
import com.oplus.notificationmanager.database.ANSDDatabase
import com.oplus.notificationmanager.database.AppNotificationSettings

/**
 * 本provider接收第三方发起的 通知类设置 配置项，
 * 使用call方法跨进程调用，不使用对外展示的uri。
 * 内部根据call方法名，调用不同的配置命令。
 *
 * 配置命令均为单向操作，即第三方发起call请求，配置通知类设置参数。
 * 返回值均为AppSettingsRecord的 receipt
 * 常规配置不允许对同一个app多次配置
 *
 * 每个app的配置参数封装在class AppSettingsRecord内
 * 1.通知类设置数值
 * 2.调用配置方法的包名
 * 3.uid
 * 4.结果状态码
 *
 * 默认uri：content://com.oplus.notificationmanager.provider.app_notification_settings
 */

@SuppressLint("BinderClearCallDetector")
class AppNotificationSettingsProvider : ContentProvider() {
    /**
     * Assigned only in onCreate. Every delivery path reads it through db.ANSDao(), so it must be
     * set before call() runs.
     */
    private lateinit var db: ANSDDatabase
    private val backend = NotificationBackend.getInstance()
    /**
     * The provider takes no data through the standard CRUD entry points; all writes go through
     * call().
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    /**
     * Reports zero rows affected, since the table is changed only by the delivery methods.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun getType(uri: Uri): String? = null

    /**
     * 避免重复构造数据库，在各个单独配置的方法内进行数据库修改
     * 仅创建一次数据库实例
     */
    override fun onCreate(): Boolean {
        // Named database file shared by both delivery paths; one instance serves every call for
        // the life of the provider.
        db = Room.databaseBuilder(
            context as Context,
            ANSDDatabase::class.java, "app_notification_settings"
        ).build()
        return true
    }

    /**
     * 被调用后分离函数名称
     * 每个app的配置参数封装在class AppSettingsRecord内
     * A caller without COMPONENT_SAFE_PERMISSION gets null, and nothing is written.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // checkCallingOrSelfPermission also passes calls from this provider's own process. If
        // context is null, the comparison is null against PERMISSION_GRANTED, so the call returns
        // null as well.
        if (context?.checkCallingOrSelfPermission(COMPONENT_SAFE_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            return null
        }
        // The arg string is ignored; only the method name and the extras bundle are used.
        return callUnchecked(method, extras)
    }

    /**
     * 根据第三方传入的方法名，以及对应配置项的状态码(bundle)执行配置
     *
     * @param method: 方法名
     * @param bundle: 配置参数
     */
    private fun callUnchecked(method: String, bundle: Bundle?): Bundle? {
        // Exact, case-sensitive match on the two method names. Any other name returns null without
        // reading the bundle or touching the database.
        if (method == REGULAR_METHOD) {
            return deliverConfiguration(bundle)
        } else if (method == FORCE_METHOD) {
            return deliverConfigurationForced(bundle)
        } else {
            return null
        }
    }

    /**
     * @return Bundle, which contains AppSettingsRecords built upon caller's information.
     *
     * 本函数接收外部传入的设置状态，存储设置，并且响应结果，将设置结果构造成AppSettingsRecord并返回
     */
    private fun deliverConfiguration(bundle: Bundle?): Bundle? {
        // These defaults are what the rest of the method sees when the bundle is null or a key is
        // missing. For example, a null bundle yields package "none", uid 0 and all four codes -1,
        // and these go straight into the uid check.
        var pkg = DEFAULT_PACKAGE_NAME
        var uid = 0
        var appState = -1
        var lockScreen = -1
        var banner = -1
        var badge = -1
        var appNotificationSettings: AppNotificationSettings? = null

        try {
            if (bundle != null) {
                pkg = bundle.getString(PACKAGE_NAME, DEFAULT_PACKAGE_NAME)
                uid = bundle.getInt(APP_UID, 0)
                appState = bundle.getInt(APP_NOTIFICATION_SETTING, -1)
                lockScreen = bundle.getInt(LOCK_SCREEN, -1)
                banner = bundle.getInt(BANNER_SETTING, -1)
                badge = bundle.getInt(BADGE_SETTING, -1)
            }
        } catch (ex: ClassCastException) {
            Log.e(TAG, "Read bundle configs failed.")
            // The bad-package receipt is built from whatever pkg and uid were read before the
            // failure, which may still be the defaults.
            return AppSettingsRecord.getBadPackageReceipt(pkg, uid)
        }

        // Logging is on by default because DELIVER_CONFIG_DEBUG starts as true.
        if (DELIVER_CONFIG_DEBUG) {
            Log.d(
                "AppSettingsRecord", "configuration parameters: [" +
                        "pkgName = $pkg " +
                        "uid = $uid " +
                        "appState = $appState " +
                        "lockScreen = $lockScreen " +
                        "banner = $banner " +
                        "badge = $badge " + "]"
            )
        }

        // in test mode the uid is resolved from the package name
        Log.d(TAG, "uid from AS before we update it: $uid")
        // This replacement must happen before isValidPackageAndUid, so that the replaced uid is
        // the one compared.
        if (TEST_PROVIDER) {
            uid = UserUtil.getUid(pkg)
        }

        // reject packages whose uid in the system differs from the delivered one
        if (!isValidPackageAndUid(pkg, uid)) {
            Log.e(
                TAG,
                "Deliver configuration for invalid package: $pkg | $uid"
            )
            // Nothing is stored and no AppSettingsRecord is created for a rejected package.
            return AppSettingsRecord.getBadPackageReceipt(pkg, uid)
        }

        val record = AppSettingsRecord(pkg, uid)

        // hit the record, return the receipt directly
        val conn = db.ANSDao()
        // The check runs under the caller's own identity, before clearCallingIdentity. A second
        // regular delivery for the same package and uid gets record.receipt back without any
        // write.
        if (record.calledBefore(conn)) {
            Log.e(
                TAG,
                "Failure reason: deliver configuration more than once for package: $pkg | $uid"
            )
            return record.receipt
        }

        // From here until the finally block, work runs under the provider's own identity. The
        // finally block restores the caller's identity even if the record chain throws.
        val ident = Binder.clearCallingIdentity()
        try {
            Log.d(
                TAG,
                "application shop issued configuration for package: $pkg | $uid for the first time"
            )
            // The four codes are passed in the order appState, lockScreen, banner, badge. The
            // receipt returned at the end is read from this same record.
            record
                .journeyBegins(appState)
                .reachThere(lockScreen)
                .andThen(banner)
                .thereWereNone(badge)

            // The row keeps the raw delivered codes, including any -1 defaults. It is marked
            // "regular" with times 0, whereas a forced delivery counts from 1.
            appNotificationSettings = AppNotificationSettings(
                uid = uid,
                pkgName = pkg,
                appState = appState,
                lockScreen = lockScreen,
                banner = banner,
                badgeSetting = badge,
                updateType = "regular",
                times = 0
            )
            // A failed insert is only logged. The receipt is still returned, so the return value
            // does not reflect the database outcome.
            try {
                // first visit, insert settings
                conn.insert(appNotificationSettings)
            } catch (ex : Exception) {
                Log.e(TAG, "database access failed $ex")
            }
        } finally {
            Binder.restoreCallingIdentity(ident)
        }

        if (DELIVER_CONFIG_DEBUG) {
            // The receipt is logged only when debug logging is on, after identity has been
            // restored.
            record.logReceipt()
        }

        return record.receipt
    }

    /**
     * @return Bundle, which contains AppSettingsRecords built upon caller's information.
     *
     * 本函数接收外部传入的设置状态，存储设置，并且响应结果，将设置结果构造成AppSettingsRecord并返回
     * 本函数设置会覆盖之前发送请求的有效值
     */
    private fun deliverConfigurationForced(bundle: Bundle?): Bundle? {
        // Same defaults as the regular path: a null bundle gives package "none", uid 0 and -1 for
        // every code.
        var pkg = DEFAULT_PACKAGE_NAME
        var uid = 0
        var appState = -1
        var lockScreen = -1
        var banner = -1
        var badge = -1

        try {
            if (bundle != null) {
                pkg = bundle.getString(PACKAGE_NAME, DEFAULT_PACKAGE_NAME)
                uid = bundle.getInt(APP_UID, 0)
                appState = bundle.getInt(APP_NOTIFICATION_SETTING, -1)
                lockScreen = bundle.getInt(LOCK_SCREEN, -1)
                banner = bundle.getInt(BANNER_SETTING, -1)
                badge = bundle.getInt(BADGE_SETTING, -1)
            }
        } catch (ex: ClassCastException) {
            Log.e(
                TAG,
                "Read bundle configs failed."
            )
            return AppSettingsRecord.getBadPackageReceipt(pkg, uid)
        }

        if (DELIVER_CONFIG_DEBUG) {
            Log.d(
                "AppSettingsRecord", "configuration parameters: [" +
                        "pkgName = $pkg " +
                        "uid = $uid " +
                        "appState = $appState " +
                        "lockScreen = $lockScreen " +
                        "banner = $banner " +
                        "badge = $badge " + "]"
            )
        }

        // in test mode the uid is resolved from the package name
        if (TEST_PROVIDER) {
            uid = UserUtil.getUid(pkg)
        }

        // reject packages whose uid in the system differs from the delivered one
        if (!isValidPackageAndUid(pkg, uid)) {
            Log.e(
                TAG,
                "Deliver configuration forced for invalid package: $pkg | $uid"
            )
            // A rejected package returns before the database is opened or the identity is cleared.
            return AppSettingsRecord.getBadPackageReceipt(pkg, uid)
        }
        // clear calling identity while accessing the database
        val ident = Binder.clearCallingIdentity()

        // The return statement sits inside this try, so identity is restored after the receipt has
        // been computed.
        try {
            Log.d(
                TAG,
                "application shop forcibly modifies configurations of package: " +
                        "$pkg | $uid"
            )

            // build up AppSettingsRecord
            val record = AppSettingsRecord(pkg, uid)
            // The record is fed the delivered codes before the merge below reassigns them. The
            // receipt therefore reflects what was sent, not what gets stored.
            record
                .journeyBegins(appState)
                .reachThere(lockScreen)
                .andThen(banner)
                .thereWereNone(badge)

            // This lookup decides both the times count and whether the row is inserted or updated.
            val conn = db.ANSDao()
            // check repository to decide inserting or updating
            val appSettings =
                conn.findByNameAndUid(pkg, uid)

            // times counts forced deliveries. With no stored row it becomes 1. After a regular row
            // (times 0) it also becomes 1, and a later forced call raises it to 2.
            var times = 0
            if (appSettings != null) {
                times = appSettings.times
            }
            times += 1

            // retain previous settings if one or more delivered configurations were invalid
            if (!AppSettingsRecord.validCode(appState)) {
                // If validCode rejects a delivered code, the stored value is kept instead. For
                // example, a rejected banner with a stored banner keeps the stored banner; with no
                // stored row, the elvis falls back to the delivered code itself.
                appState = appSettings?.appState ?: appState
            }
            if (!AppSettingsRecord.validCode(lockScreen)) {
                lockScreen = appSettings?.lockScreen ?: lockScreen
            }
            if (!AppSettingsRecord.validCode(banner)) {
                banner = appSettings?.banner ?: banner
            }
            if (!AppSettingsRecord.validCode(badge)) {
                badge = appSettings?.badgeSetting ?: badge
            }

            // build up AppNotificationSettings from the delivered values
            val newSettings = AppNotificationSettings(
                uid = uid,
                pkgName = pkg,
                appState = appState,
                lockScreen = lockScreen,
                banner = banner,
                badgeSetting = badge,
                updateType = "forced",
                times = times
            )

            try {
                // A null lookup means no earlier row exists for this package and uid, so the row
                // is inserted; otherwise the existing row is overwritten with update.
                if (appSettings == null) {
                    // first visit, insert
                    conn.insert(newSettings)
                } else {
                    // second visit, update, overwrite previous settings with newly received ones
                    conn.update(newSettings)
                }
            } catch (ex : Exception) {
                // Database failures are logged and swallowed, and the receipt is still returned.
                Log.e(TAG, "database access failed $ex")
            }

            if (DELIVER_CONFIG_DEBUG) {
                record.logReceipt()
            }

            return record.receipt
        } finally {
            // restore previous identity
            Binder.restoreCallingIdentity(ident)
        }
    }

    /**
     * 验证包名在系统中的uid与传入的uid是否一致
     */
    private fun isValidPackageAndUid(pkg: String?, uid: Int): Boolean {
        // The package is looked up for UserHandle.myUserId(), the user of this provider's process,
        // not the caller's user. An unknown package returns false.
        val pkgInf = UserUtil.getPackageInfoAsUser(
            NotificationBackend.getInstance().packageManager,
            pkg, UserHandle.myUserId()
        ) ?: return false

        Log.d(
            TAG,
            "uid of pkg: $pkg in system is ${pkgInf.applicationInfo?.uid}, " +
                    "uid from AS is: $uid"
        )

        // A null applicationInfo makes the left side null, and null never equals the Int uid, so
        // the check fails. For example, an installed uid of 10123 with a delivered 10123 passes,
        // while a delivered 0 fails.
        return pkgInf.applicationInfo?.uid == uid
    }

    companion object {
        // Tag for logging
        const val TAG = "AppNotificationSettingsProvider"

        // configured status codes
        const val SUCCESSFUL_SETTING_CODE = 200
        const val RESERVE_PENDING_CODE = 104
        const val GLOBAL_LOCK_SCREEN_SETTING_TURNED_OFF_CODE = 103
        const val GLOBAL_BADGE_SETTING_TURNED_OFF_CODE = 102
        const val WAIT_FOR_TAKING_EFFECT_CODE = 101

        // failed status codes
        const val CAN_NOT_MODIFY_CODE = -1
        const val REGULAR_DELIVER_OVERFLOW_FAIL_CODE = -100
        const val CAN_NOT_MODIFY_STATE_IN_T_FAIL_CODE = -101
        const val CAN_NOT_MODIFY_STATE_BY_SYSTEM_FAIL_CODE = -102
        const val USER_HAS_MODIFIED_FAIL_CODE = -103
        const val RESERVE_FAIL_CODE = -104

        //  when receiving malformed new settings from someone
        const val DEFAULT_PACKAGE_NAME = "none"

        // bundle keys
        const val PACKAGE_NAME = "package_name"
        /**
         * Both delivery methods read the same six keys, and a missing key falls back to the
         * defaults set at the top of each method.
         */
        const val APP_UID = "app_uid"
        const val APP_NOTIFICATION_SETTING = "main_switch_setting"
        const val LOCK_SCREEN = "lock_screen_setting"
        const val BANNER_SETTING = "banner_setting"
        const val BADGE_SETTING = "badge_setting"

        // method names
        const val REGULAR_METHOD = "deliverConfiguration"
        /**
         * call() compares against these two names exactly.
         */
        const val FORCE_METHOD = "deliverConfigurationForced"

        const val CURRENT_APP_STATE = "current_app_state"
        const val CURRENT_LOCK_SCREEN_STATE = "current_lock_screen_state"
        const val CURRENT_BANNER_STATE = "current_banner_state"
        const val CURRENT_SHOW_ON_KEYGUARD_STATE = "current_show_on_keyguard_state"
        const val CURRENT_GLOBAL_BADGE_STATE = "current_global_badge_state"
        const val CURRENT_BADGE_STATE = "current_badge_state"

        const val AUTHORITY =
            "com.oplus.notificationmanager.provider.app_notification_settings"

        /**
         * The one permission call() checks before any delivery runs.
         */
        const val COMPONENT_SAFE_PERMISSION = "oplus.permission.OPLUS_COMPONENT_SAFE"

        /** resolve the uid from the package name instead of using the delivered one */
        var TEST_PROVIDER : Boolean = false

        /** enabling logs */
        var DELIVER_CONFIG_DEBUG : Boolean = true
    }
}
