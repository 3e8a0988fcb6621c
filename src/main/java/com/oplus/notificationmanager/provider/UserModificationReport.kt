package com.oplus.notificationmanager.provider

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import androidx.room.Room
import com.oplus.notificationmanager.NotificationBackend
import com.oplus.notificationmanager.Utils.HandlerThreadTool
import com.oplus.notificationmanager.database.ANSDDatabase
import com.oplus.notificationmanager.database.AppNotificationSettings
import java.util.ArrayList

/**
 * 上报用户修改数据到应用商店
 */
@SuppressLint("StaticFieldLeak")
object UserModificationReport {
    private const val TAG = "UserModificationReport"
    private const val APPLICATION_SHOP_URI = "content://mk_ex"
    private const val CENTER_PACKAGE_NAME = "com.oplus.notificationmanager"
    private const val CENTER_UID = 1000
    private const val REPORT_METHOD = "notifySwitchChange"
    /**
     * Set only by initContext; while null, call() sends nothing.
     */
    private var context: Context? = null
    private val backend = NotificationBackend.getInstance()
    private fun boolToInt(value: Boolean): Int {
        return when (value) {
            true -> 1
            else -> 0
        }
    }

    /**
     * Built in initContext. Its per-app records decide which states get reported.
     */
    private var db: ANSDDatabase? = null

    /**
     * Only RemoteException is caught and logged. The provider's return value is ignored, and other
     * exceptions reach the posted task.
     */
    private fun call(bundle: Bundle) {
        try {
            context?.contentResolver?.call(
                Uri.parse(APPLICATION_SHOP_URI),
                REPORT_METHOD,
                null,
                bundle
            )
        } catch (e: RemoteException) {
            Log.d(TAG, "call application shop method notifySwitchChange failed.")
        }
    }

    /**
     * 判断数据库内相应资料不为空且为有效值
     */
    private fun hasModificationRecord(pkg: String, uid: Int, settingKey: String): Boolean {
        // False when the database is not built or no record exists for pkg and uid. Otherwise the
        // named setting must hold 0 or 1, so a stored badgeSetting of -1 gives false.
        db?.let {
            val ands = it.ANSDao().findByNameAndUid(pkg, uid) ?: return false
            return isValidConfig(retrieveSetting(ands, settingKey))
        }
        return false
    }

    /**
     * Only 0 and 1 pass. The -1 that retrieveSetting returns for an unknown key is therefore never
     * valid.
     */
    private fun isValidConfig(config: Int) = when (config) {
        0, 1 -> true
        else -> false
    }

    /**
     * The badge option is sent as the backend returns it, whereas banner and lock screen are
     * mapped to 1 or 0 through boolToInt.
     */
    private fun reportBadgeStateInner(pkg: String, uid: Int) {
        if (hasModificationRecord(pkg, uid, "badge_setting")) {
            call(Bundle().apply {
                putString("package_name", pkg)
                putInt("app_uid", uid)
                putInt("current_badge_state", backend.getBadgeOptionForPackage(pkg, uid))
            })
        }
    }

    private fun reportBannerStateInner(pkg: String, uid: Int) {
        if (hasModificationRecord(pkg, uid, "banner_setting")) {
            call(Bundle().apply {
                putString("package_name", pkg)
                putInt("app_uid", uid)
                putInt(
                    "current_banner_state",
                    boolToInt(backend.canShowAppBanner(pkg, uid))
                )
            })
        }
    }

    private fun reportLockScreenStateInner(pkg: String, uid: Int) {
        if (hasModificationRecord(pkg, uid, "lock_screen_setting")) {
            call(Bundle().apply {
                putString("package_name", pkg)
                putInt("app_uid", uid)
                putInt(
                    "current_lock_screen_state",
                    boolToInt(backend.canShowAppLockScreen(pkg, uid))
                )
            })
        }
    }

    /**
     * Maps a setting key to its stored column; any other key gives -1.
     */
    private fun retrieveSetting(anSettings: AppNotificationSettings, settingKey: String) =
        when (settingKey) {
            "banner_setting" -> anSettings.banner
            "badge_setting" -> anSettings.badgeSetting
            "main_switch_setting" -> anSettings.appState
            "lock_screen_setting" -> anSettings.lockScreen
            else -> -1
        }

    /**
     * Keeps the context for the life of this object and builds a new database instance on each
     * call.
     */
    fun initContext(context: Context) {
        this.context = context
        db = Room.databaseBuilder(
            context,
            ANSDDatabase::class.java, "app_notification_settings"
        ).build()
    }

    /**
     * 上报单个应用总开关变化
     */
    fun reportAppState(pkg: String, uid: Int) {
        // Nothing is sent when the app has no stored record. current_app_state is added only if
        // main_switch_setting is 0 or 1, yet the bundle is still sent when it holds just
        // package_name and app_uid.
        HandlerThreadTool.getInstance().post {
            db?.ANSDao()?.findByNameAndUid(pkg, uid)?.let {
                val bundle = Bundle()
                bundle.putString("package_name", pkg)
                bundle.putInt("app_uid", uid)
                if (hasModificationRecord(pkg, uid, "main_switch_setting")) {
                    Log.d(TAG, "report app state modification")
                    bundle.putInt(
                        "current_app_state",
                        boolToInt(backend.areNotificationsEnabledForPackage(pkg, uid))
                    )
                }
                // With notifications off, each sub-state that has a 0 or 1 record is sent as 0
                // whatever its own switch says. For example, banner stored as 1 with the main
                // switch off gives current_banner_state 0.
                if (!backend.areNotificationsEnabledForPackage(pkg, uid)) {
                    // 若关闭总开关，则需判断锁屏、通知横幅和桌面红点是否需要上报
                    if (isValidConfig(retrieveSetting(it, "lock_screen_setting"))) {
                        bundle.putInt(
                            "current_lock_screen_state", 0
                        )
                    }
                    if (isValidConfig(retrieveSetting(it, "banner_setting"))) {
                        bundle.putInt(
                            "current_banner_state", 0
                        )
                    }
                    if (isValidConfig(retrieveSetting(it, "badge_setting"))) {
                        bundle.putInt("current_badge_state", 0)
                    }
                } else {
                    // With notifications on, the backend's live values are sent for those same
                    // recorded sub-states.
                    if (isValidConfig(retrieveSetting(it, "lock_screen_setting"))) {
                        bundle.putInt(
                            "current_lock_screen_state",
                            boolToInt(backend.canShowAppLockScreen(pkg, uid))
                        )
                    }
                    if (isValidConfig(retrieveSetting(it, "banner_setting"))) {
                        bundle.putInt(
                            "current_banner_state",
                            boolToInt(backend.canShowAppBanner(pkg, uid))
                        )
                    }
                    if (isValidConfig(retrieveSetting(it, "badge_setting"))) {
                        bundle.putInt(
                            "current_badge_state",
                            backend.getBadgeOptionForPackage(pkg, uid)
                        )
                    }
                }
                call(bundle)
            }
        }
    }

    /**
     * 上报单个应用桌面红点开关状态
     */
    fun reportBadgeState(pkg: String, uid: Int) {
        // The database read and the provider call both happen on the HandlerThreadTool thread, not
        // on the caller's.
        HandlerThreadTool.getInstance().post {
            Log.d(TAG, "report banner modification")
            reportBadgeStateInner(pkg, uid)
        }
    }

    /**
     * 上报单个应用通知横幅开关状态
     */
    fun reportBannerState(pkg: String, uid: Int) {
        HandlerThreadTool.getInstance().post {
            Log.d(TAG, "report banner modification")
            reportBannerStateInner(pkg, uid)
        }
    }

    /**
     * 上报桌面红点主开关状态
     */
    fun reportGlobalBadgeSettingState() {
        HandlerThreadTool.getInstance().post {
            Log.d(TAG, "report global badge setting's modification")
            call(Bundle().apply {
                putString("package_name", CENTER_PACKAGE_NAME)
                putInt("app_uid", CENTER_UID)
                putInt(
                    "current_global_badge_state",
                    backend.getBadgeTypeGlobal()
                )
            })
            // Without a database the list is empty, so only the global report is sent.
            val appNotificationSettings = db?.ANSDao()?.getAll() ?: ArrayList()
            // A global type of 0 sends current_badge_state 0 for every app whose badge record is 0
            // or 1, without asking the backend. Any other type re-reports each app through
            // reportBadgeStateInner, which applies the same record check.
            if (backend.getBadgeTypeGlobal() == 0) {
                for (anSettings in appNotificationSettings) {
                    if (isValidConfig(retrieveSetting(anSettings, "badge_setting"))) {
                        call(Bundle().apply {
                            putString("package_name", anSettings.pkgName)
                            putInt("app_uid", anSettings.uid)
                            putInt("current_badge_state", 0)
                        })
                    }
                }
            } else {
                for (anSettings in appNotificationSettings) {
                    reportBadgeStateInner(anSettings.pkgName, anSettings.uid)
                }
            }
        }
    }

    /**
     * 上报单个应用锁屏开关状态
     */
    fun reportLockScreenState(pkg: String, uid: Int) {
        HandlerThreadTool.getInstance().post {
            Log.d(TAG, "report lock screen modification")
            reportLockScreenStateInner(pkg, uid)
        }
    }

    /**
     * 上报锁屏主开关状态
     */
    fun reportShowOnKeyguardSettingState() {
        HandlerThreadTool.getInstance().post {
            Log.d(
                TAG,
                "report show on keyguard main setting's modification"
            )
            call(Bundle().apply {
                putString("package_name", CENTER_PACKAGE_NAME)
                putInt("app_uid", CENTER_UID)
                putInt(
                    "current_show_on_keyguard_state",
                    boolToInt(backend.isLockScreenSwitchEnable())
                )
            })
            val appNotificationSettings = db?.ANSDao()?.getAll() ?: ArrayList()
            // With the keyguard switch off, every recorded lock screen state is sent as 0. With it
            // on, each app's value is re-read from the backend.
            if (!backend.isLockScreenSwitchEnable()) {
                for (anSettings in appNotificationSettings) {
                    if (isValidConfig(retrieveSetting(anSettings, "lock_screen_setting"))) {
                        call(Bundle().apply {
                            putString("package_name", anSettings.pkgName)
                            putInt("app_uid", anSettings.uid)
                            putInt("current_lock_screen_state", 0)
                        })
                    }
                }
            } else {
                for (anSettings in appNotificationSettings) {
                    reportLockScreenStateInner(anSettings.pkgName, anSettings.uid)
                }
            }
        }
    }
}
