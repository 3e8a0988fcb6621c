/*
 * Applies one app's lock-screen, banner and badge settings through NotificationBackend and writes
 * a result code and resulting state for each into a Bundle receipt. The constructor snapshots the
 * app's current settings. journeyBegins, reachThere and andThen return the same instance, so calls
 * chain and end with thereWereNone, which returns nothing. Each setter rejects inputs other than 0
 * or 1. It also skips any setting that ControllerBackup reports as changed by the user, and
 * records its own changes there. calledBefore can instead fill the receipt with default codes when
 * the DAO already holds a row for this package and uid.
 */
package com.oplus.notificationmanager.provider

import android.os.Bundle
import android.util.Log

import com.oplus.notificationmanager.NotificationBackend
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup
import com.oplus.notificationmanager.database.ANSDao

/**
 * 按包名与uid修改应用的锁屏、横幅、角标设置，并将结果记录在receipt中
 */
class AppSettingsRecord(val packageName: String, val uid: Int) {
    companion object {
        const val TAG = "AppSettingsRecord"
        const val OPTION_NO_BADGE = 0       //无角标
        const val OPTION_NUMBER = 1         //以数字角标显示
        const val OPTION_CIRCLE = 2         //以圆圈形式显示
        private const val BAD_RECEIPT_STATE = 0       //receipt状态上的无意义状态初始值

        /**
         * Accepts only 0 and 1, so a request of -1 or 2 makes every setter write -104 and leave
         * that setting unchanged.
         */
        fun validCode(open: Int): Boolean {
            return open == 0 ||
                    open == 1
        }

        /**
         * Builds a standalone receipt with the same ten keys as writeDefaultReceipt, but with -104
         * in every setting slot, for when no record instance is used.
         */
        fun getBadPackageReceipt(packageName: String, uid: Int): Bundle {
            return Bundle().apply {
                putString("package_name", packageName)
                putInt("app_uid", uid)
                putInt("lock_screen_setting", -104)
                putInt("banner_setting", -104)
                putInt("badge_setting", -104)
                putInt("main_switch_setting", -104)
                putInt("current_app_state", BAD_RECEIPT_STATE)
                putInt("current_banner_state", BAD_RECEIPT_STATE)
                putInt("current_lock_screen_state", BAD_RECEIPT_STATE)
                putInt("current_badge_state", BAD_RECEIPT_STATE)
            }
        }
    }

    private val backend: NotificationBackend = NotificationBackend.getInstance()

    // private state for business logic
    private val globalBadgeOption: Int = backend.badgeTypeGlobal
    /**
     * Decides whether a badge request of 1 becomes OPTION_NUMBER or OPTION_CIRCLE.
     */
    private val thisAppSupportNumBadge: Boolean = backend.isNumBadgeSupportForPackage(packageName, uid)

    // public state for shop class
    var appPermissionGranted: Boolean
    var appCanShowOnLockScreen: Boolean
    var appCanShowAsBanner: Boolean
    var appBadgeOption: Int
    var globalShowOnKeyguardEnable: Boolean

    // receipt
    /**
     * 记录各项设置的结果码与修改后的状态
     */
    val receipt: Bundle = Bundle()

    /**
     * 创建时记录应用当前的通知设置
     */
    init {
        // 先获取修改前的状态
        appPermissionGranted = backend.areNotificationsEnabledForPackage(packageName, uid)
        appCanShowOnLockScreen = backend.canShowAppLockScreen(packageName, uid)
        appCanShowAsBanner = backend.canShowAppBanner(packageName, uid)
        appBadgeOption = backend.getBadgeOptionForPackage(packageName, uid)
        globalShowOnKeyguardEnable = backend.isLockScreenSwitchEnable()

        receipt.putString("package_name", packageName)
        receipt.putInt("app_uid", uid)

        backend.getKeyguardNotificationStatus()
    }

    /**
     * 将状态下的1 0信息转bool，大于0是真，小于等于0是假
     */
    private fun intToBoolean(int: Int): Boolean {
        // For example, 1 gives true, and 0 or -5 give false.
        return int > 0
    }

    /**
     * 将状态下的1 0信息转角标选项，大于0时按是否支持数字角标取NUMBER或CIRCLE，小于等于0是NO_BADGE
     */
    private fun intToBadgeOption(int: Int): Int {
        // For example, 1 with thisAppSupportNumBadge false gives OPTION_CIRCLE (2), and 0 gives
        // OPTION_NO_BADGE (0).
        return if (int > 0) {
            if (thisAppSupportNumBadge) OPTION_NUMBER else OPTION_CIRCLE
        } else {
            OPTION_NO_BADGE
        }
    }

    /**
     * 将bool值转十进制数字0/1
     */
    private fun boolToInt(boolean: Boolean): Int {
        return if (boolean) 1 else 0
    }

    /**
     * 用默认值填充receipt
     */
    private fun writeDefaultReceipt() {
        // Overwrites all ten keys, putting -100 in every setting code, which replaces anything the
        // setters wrote earlier.
        receipt.apply {
            putString("package_name", packageName)
            putInt("app_uid", uid)
            putInt("lock_screen_setting", -100)
            putInt("banner_setting", -100)
            putInt("badge_setting", -100)
            putInt("main_switch_setting", -100)
            putInt("current_app_state", BAD_RECEIPT_STATE)
            putInt("current_banner_state", BAD_RECEIPT_STATE)
            putInt("current_lock_screen_state", BAD_RECEIPT_STATE)
            putInt("current_badge_state", BAD_RECEIPT_STATE)
        }
    }

    /**
     * dao中已有该应用的记录时，填充默认receipt并返回true
     */
    fun calledBefore(dao: ANSDao): Boolean {
        // A null lookup means no prior row, so the receipt is left untouched and false is
        // returned.
        val check = dao.findByNameAndUid(packageName, uid)

        return if (check == null) {
            false
        } else {
            writeDefaultReceipt()
            true
        }
    }

    /**
     * Changes no setting: it stores -101 as the main switch code, and the current app state is 1
     * or 0 from the snapshot, or -1 when app_permission is not 0 or 1 (for example, 5 gives -1).
     */
    fun journeyBegins(app_permission: Int): AppSettingsRecord {
        receipt.putInt("main_switch_setting", -101)
        // 非法参数时记录-1
        val num = if (!validCode(app_permission)) {
            -1
        } else {
            boolToInt(appPermissionGranted)
        }
        receipt.putInt("current_app_state", num)
        return this
    }

    /**
     * 设置锁屏时将数字转成bool值
     */
    fun reachThere(lock_screen: Int): AppSettingsRecord {
        // 非法参数不做修改
        if (!validCode(lock_screen)) {
            receipt.putInt("lock_screen_setting", -104)
            receipt.putInt("current_lock_screen_state", BAD_RECEIPT_STATE)
            Log.d(TAG, "application shop doesn't modify lock screen setting of package: $packageName $uid")
            return this
        }

        // 如果用户修改过，直接忽略
        if (ControllerBackup.hasChangedByUser(
                packageName, uid,
                "miscellaneous",
                "app_lock_screen"
            )
        ) {
            receipt.putInt("lock_screen_setting", -103)
            receipt.putInt("current_lock_screen_state", BAD_RECEIPT_STATE)
            return this
        }
        // 1. translate int to bool
        val wantBool = intToBoolean(lock_screen)

        // 2. use backend to modify settings
        Log.d(TAG, "set lock screen: $wantBool")
        // The backend write comes first, then the change is recorded with ControllerBackup, and
        // the state is read back afterwards so it reflects the write.
        backend.setShowAppLockScreen(packageName, uid, wantBool)
        ControllerBackup.recordApplicationShopModification(
            packageName,
            uid,
            "app_lock_screen",
            intToBoolean(lock_screen)
        )

        // 3. compute result code and refresh current state
        // 101: 主开关关闭，103: 全局锁屏开关关闭，200: 成功
        var noError = if (!appPermissionGranted) {
            101
        } else {
            200
        }
        globalShowOnKeyguardEnable = backend.isLockScreenSwitchEnable()
        if (!globalShowOnKeyguardEnable) {
            noError = 103
        }
        appCanShowOnLockScreen = backend.canShowAppLockScreen(packageName, uid)
        Log.d(TAG, "after set, can show on lock screen: $appCanShowOnLockScreen")

        // 4. fill result codes in receipt
        receipt.putInt("lock_screen_setting", noError)
        // The requested state is stored only on 200; a successful "off" and any failure both store
        // 0.
        receipt.putInt(
            "current_lock_screen_state",
            if (noError == 200) boolToInt(wantBool) else BAD_RECEIPT_STATE
        )

        return this
    }

    /**
     * 设置横幅时将数字转bool值
     */
    fun andThen(banner: Int): AppSettingsRecord {
        // 非法参数不做修改
        if (!validCode(banner)) {
            receipt.putInt("banner_setting", -104)
            receipt.putInt("current_banner_state", BAD_RECEIPT_STATE)
            Log.d(TAG, "application shop doesn't modify banner setting of package: $packageName $uid")
            return this
        }

        // 如果用户修改过，直接忽略
        if (ControllerBackup.hasChangedByUser(
                packageName,
                uid,
                "miscellaneous",
                "app_banner"
            )
        ) {
            receipt.putInt("banner_setting", -103)
            receipt.putInt("current_banner_state", BAD_RECEIPT_STATE)
            return this
        }

        // 1. translate int to bool
        val wantBool = intToBoolean(banner)

        // 2. use backend to modify settings
        Log.d(TAG, "set show app banner to: $wantBool")
        backend.setShowAppBanner(packageName, uid, wantBool)
        ControllerBackup.recordApplicationShopModification(
            packageName,
            uid,
            "app_banner",
            intToBoolean(banner)
        )

        // 101: 主开关关闭，200: 成功
        var noError = if (!appPermissionGranted) {
            101
        } else {
            200
        }

        appCanShowAsBanner = backend.canShowAppBanner(packageName, uid)
        Log.d(TAG, "after set, can show app banner: $appCanShowAsBanner")

        // 3. fill result codes in receipt
        receipt.putInt("banner_setting", noError)
        receipt.putInt(
            "current_banner_state",
            if (noError == 200) boolToInt(wantBool) else BAD_RECEIPT_STATE
        )

        return this
    }

    /**
     * 设置角标时将数字转为角标选项
     */
    fun thereWereNone(badge_option: Int) {
        // 非法参数不做修改
        if (!validCode(badge_option)) {
            receipt.putInt("badge_setting", -104)
            receipt.putInt("current_badge_state", BAD_RECEIPT_STATE)
            Log.d(TAG, "application shop doesn't modify badge setting of package: $packageName $uid")
            return
        }

        // 如果用户修改过，直接忽略
        if (ControllerBackup.hasChangedByUser(
                packageName, uid,
                "miscellaneous",
                "badge_option"
            )
        ) {
            receipt.putInt("badge_setting", -103)
            receipt.putInt("current_badge_state", BAD_RECEIPT_STATE)
            return
        }

        // 1. translate int to badge option
        val wantBadge = intToBadgeOption(badge_option)

        // 2. use backend to modify settings
        Log.d(TAG, "set app badge option to: $wantBadge")
        backend.setBadgeOptionForPackage(packageName, uid, wantBadge)
        // The recorded value is the on/off form of the raw request, not the badge option that was
        // written.
        ControllerBackup.recordApplicationShopModification(
            packageName,
            uid,
            "badge_option",
            intToBoolean(badge_option)
        )

        // 3. fill result codes in receipt
        // 101: 主开关关闭，102: 全局角标关闭，200: 成功
        var noError = if (!appPermissionGranted) {
            101
        } else {
            200
        }

        // A global badge option of 0 gives 102 and takes precedence over 101; for example,
        // permission granted with global option 0 gives 102 and a current badge state of 0.
        if (globalBadgeOption == 0) {
            noError = 102
        }

        appBadgeOption = backend.getBadgeOptionForPackage(packageName, uid)
        Log.d(TAG, "after set, app badge option: $appBadgeOption")

        receipt.putInt("badge_setting", noError)
        receipt.putInt(
            "current_badge_state",
            if (noError == 200) wantBadge else BAD_RECEIPT_STATE
        )
    }

    /**
     * Any key not yet written prints 0, and a missing package name prints "null".
     */
    fun logReceipt() {
        Log.d(TAG, "Receipt info: " +
                "[package=" + receipt.getString("package_name") +
                " uid=" + receipt.getInt("app_uid") +
                " lockScreen=" + receipt.getInt("lock_screen_setting") +
                " banner=" + receipt.getInt("banner_setting") +
                " badge=" + receipt.getInt("badge_setting") +
                " appPermission=" + receipt.getInt("main_switch_setting") +
                " curPermission=" + receipt.getInt("current_app_state") +
                " curBanner=" + receipt.getInt("current_banner_state") +
                " curLockScreen=" + receipt.getInt("current_lock_screen_state") +
                " curBadge=" + receipt.getInt("current_badge_state") + "]")
    }
}
