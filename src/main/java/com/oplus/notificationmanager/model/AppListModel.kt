/*
 * Builds and holds two shared lists of app entries: apps whose notifications are on and apps whose
 * notifications are off. The entries come from launcher apps, a fixed set of special packages,
 * small apps and clone (multi) apps. getAppLists rebuilds the lists through collectAppInfos when
 * asked to, or when both are empty, and returns the live list objects. updateAppList moves entries
 * between the two lists and releaseData empties them. After each rebuild, resized icons are
 * computed on a background thread from a snapshot of both lists, while getAllAppsBasicInfo builds
 * a separate one-off list and leaves the held lists alone.
 */
package com.oplus.notificationmanager.model

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.collection.LruCache
import com.oplus.notificationmanager.NotificationBackend
import com.oplus.notificationmanager.R
import com.oplus.notificationmanager.Utils.Constants
import com.oplus.notificationmanager.Utils.HandlerThreadTool
import com.oplus.notificationmanager.Utils.SmallAppUtil
import com.oplus.notificationmanager.Utils.UserUtil
import com.oplus.notificationmanager.Utils.Util
import com.oplus.notificationmanager.config.FeatureOption
import com.oplus.notificationmanager.fragments.main.AppInfo

object AppListModel {
    private const val TAG = "AppListModel"
    /**
     * LruCache's default sizeOf counts each entry as 1, so this allows up to 500 drawables.
     */
    private const val ICON_CACHE_SIZE = 500

    /**
     * Guards the two lists in getAppLists, updateAppList, releaseData and the icon snapshot;
     * collectAppInfos takes no lock of its own and holds it only when reached through getAppLists.
     */
    private val lock = Object()
    private val backend = NotificationBackend.getInstance()

    /**
     * collectAppInfos replaces these references, while updateAppList and releaseData change them
     * in place; getAppLists hands out these same objects.
     */
    private var notificationEnableAppList = ArrayList<AppInfo>()
    private var notificationDisableAppList = ArrayList<AppInfo>()

    /**
     * Keyed by strings chosen by callers; it is separate from the resizedAppDrawable stored on
     * each AppInfo.
     */
    private var iconResizeCache: LruCache<String, Drawable> =
        LruCache(ICON_CACHE_SIZE)

    fun collectAppInfos() {
        val packageManager: PackageManager = backend.packageManager
        val enabledApps =
            Util.findAllLauncherApplicationInfoShowWithoutMultiApp(packageManager)
        // Each converter below is given this same list; whatever it holds at the end becomes the
        // off list.
        val disabledApps = ArrayList<AppInfo>()
        val normalAppList =
            ArrayList(AppInfo.convertNormApp(enabledApps, packageManager, disabledApps))
        // toMutableList gives a fresh ArrayList, so removing the telecom package on tablets leaves
        // the constant untouched.
        val specialPkgs = Constants.SPECIAL_APPS.toMutableList() as ArrayList<String>
        if (FeatureOption.isTablet()) {
            specialPkgs.remove("com.android.server.telecom")
        }
        val specialList = AppInfo.convertSpecialApp(specialPkgs,disabledApps)
        normalAppList.addAll(specialList)
        val smallApps = SmallAppUtil.getSmallAppList(backend.context)
        val smallList = AppInfo.convertSmallApp(smallApps, disabledApps)
        normalAppList.addAll(smallList)
        val sortList = ArrayList<AppInfo>()
        sortList.addAll(normalAppList)
        sortList.addAll(disabledApps)
        // Usage is calculated over the on and off normal apps together, before clone apps are
        // added.
        AppInfo.calculateUsagesApps(sortList)

        val multiEnableAppList = ArrayList<AppInfo>()
        val multiDisableAppList = ArrayList<AppInfo>()
        val installedMultiApps: List<ApplicationInfo> =
            UserUtil.getInstalledMultiApp(packageManager)
        if (!Util.isEmpty(installedMultiApps)) {
            multiEnableAppList.addAll(
                AppInfo.convertNormMultiApp(installedMultiApps, packageManager, multiDisableAppList)
            )
        }
        // sortList is reused so clone apps get their own usage pass, marked by the true flag.
        sortList.clear()
        sortList.addAll(multiEnableAppList)
        sortList.addAll(multiDisableAppList)
        AppInfo.calculateUsagesApps(sortList, true)

        // Clone apps go after the normal, special and small apps in each list.
        normalAppList.addAll(multiEnableAppList)
        disabledApps.addAll(multiDisableAppList)
        // Assigning new lists means any list returned earlier keeps its old contents.
        notificationEnableAppList = normalAppList
        notificationDisableAppList = disabledApps

        // Runs only after the new lists are in place, because it removes entries from the field.
        filterOutDisableAndUnmodifiableApps()

        HandlerThreadTool.getInstance().postTimeConsumingRunnable {
            loadAppsIconIfNeeded()
        }
    }

    /**
     * Apps on the backend's list of locked switches are removed from the off list and do not
     * appear in the on list either, so they vanish from both.
     */
    private fun filterOutDisableAndUnmodifiableApps() {
        val filterOutList = notificationDisableAppList.filter {
            backend.notAllowNotificationSwitchDisabledByLocalConfig.contains(it.pkg)
        }
        notificationDisableAppList.removeAll(filterOutList)
        if (FeatureOption.DEBUG) {
            Log.d(NotificationCenterModel.TAG, "filter out list: $filterOutList")
        }
    }

    private fun loadAppsIconIfNeeded() {
        // The + operator builds a new list under the lock, so the slow resizing below runs
        // unlocked and is not affected when updateAppList moves entries.
        val apps = synchronized(lock) {
            notificationEnableAppList + notificationDisableAppList
        }
        apps.forEach {
            loadIconDetail(it)
        }
    }

    private fun loadIconDetail(appInfo: AppInfo) {
        // Entries that already have a resized icon are skipped, so repeated rebuilds do not redo
        // the work.
        if (appInfo.resizedAppDrawable == null) {
            val originDrawable = appInfo.appDrawable ?: appInfo.loadDrawable()

            appInfo.resizedAppDrawable = Util.resizeIcon(
                backend.context,
                originDrawable,
                backend.context.resources.getDimension(R.dimen.app_icon_size).toInt(),
                backend.context.resources.getDimension(R.dimen.app_icon_size).toInt(),
                appInfo.mIsCloneApp
            )
        }
    }

    /**
     * Rebuilds when forced or when both lists are empty: after releaseData the sizes are 0 + 0 =
     * 0, which is below 1, so the next call collects again.
     */
    fun getAppLists(
        isNeedRefresh: Boolean
    ): Pair<List<AppInfo>, List<AppInfo>> {
        synchronized(lock) {
            val appListTotalSize = notificationEnableAppList.size + notificationDisableAppList.size
            if (isNeedRefresh || appListTotalSize < 1) {
                if (FeatureOption.DEBUG) {
                    Log.d(
                        TAG,
                        "getAppLists: collectAppInfos, reason: ${
                            if (isNeedRefresh) "force update" else "app list size < 1"
                        }"
                    )
                }
                collectAppInfos()
            }
            return Pair(notificationEnableAppList, notificationDisableAppList)
        }
    }

    /**
     * Every entry matching both pkg and uid is moved and appended at the end without sorting; if
     * nothing matches, neither list changes.
     */
    fun updateAppList(pkg: String, uid: Int, notificationOn: Boolean) {
        synchronized(lock) {
            val filtered: List<AppInfo>
            if (notificationOn) {
                filtered = notificationDisableAppList.filter { it.pkg == pkg && it.uid == uid }
                notificationEnableAppList.addAll(filtered)
                notificationDisableAppList.removeAll(filtered)
            } else {
                filtered = notificationEnableAppList.filter { it.pkg == pkg && it.uid == uid }
                notificationDisableAppList.addAll(filtered)
                notificationEnableAppList.removeAll(filtered)
            }
        }
    }

    fun getIconResizeCache(key: String): Drawable? {
        return iconResizeCache[key]
    }

    fun setIconResizeCache(key: String, iconResize: Drawable) {
        iconResizeCache.put(key, iconResize)
    }

    /**
     * Clears in place, so lists returned earlier by getAppLists become empty too.
     */
    fun releaseData() {
        synchronized(lock) {
            if (FeatureOption.DEBUG) {
                Log.i(TAG, "releaseData: release enable and disable app list")
            }
            notificationEnableAppList.clear()
            notificationDisableAppList.clear()
            iconResizeCache.evictAll()
        }
    }

    /**
     * Unlike collectAppInfos, this keeps the telecom package on tablets and skips usage
     * calculation, the locked-switch filter and icon loading. It puts clone apps whose
     * notifications are off into the shared disabledApps list and returns one list with the off
     * apps at the end.
     */
    fun getAllAppsBasicInfo():List<AppInfo>{
        val packageManager: PackageManager = backend.packageManager
        val enabledApps =
            Util.findAllLauncherApplicationInfoShowWithoutMultiApp(packageManager)
        val disabledApps = ArrayList<AppInfo>()
        val normalAppList =
            ArrayList(AppInfo.convertNormApp(enabledApps, packageManager, disabledApps))
        val specialPkgs = Constants.SPECIAL_APPS.toMutableList() as ArrayList<String>
        val specialList = AppInfo.convertSpecialApp(specialPkgs,disabledApps)
        normalAppList.addAll(specialList)
        val smallApps = SmallAppUtil.getSmallAppList(backend.context)
        val smallList = AppInfo.convertSmallApp(smallApps, disabledApps)
        normalAppList.addAll(smallList)

        val multiEnableAppList = ArrayList<AppInfo>()
        val installedMultiApps: List<ApplicationInfo> =
            UserUtil.getInstalledMultiApp(packageManager)
        if (!Util.isEmpty(installedMultiApps)) {
            multiEnableAppList.addAll(
                AppInfo.convertNormMultiApp(installedMultiApps, packageManager, disabledApps)
            )
        }
        normalAppList.addAll(multiEnableAppList)
        normalAppList.addAll(disabledApps)
        return normalAppList
    }
}
