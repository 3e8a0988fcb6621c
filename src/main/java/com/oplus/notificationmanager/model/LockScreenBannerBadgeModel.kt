/*
 * Gives each instance its own view of AppListModel's shared lists for one per-app setting, chosen
 * by dataType: badge (1), banner (2) or lock screen (3). getAppLists copies the shared on and off
 * lists, sorts the off list by PinyinComparator, then splits the on-notification apps into
 * turned-on and turned-off groups for that setting. It returns one of those groups paired with the
 * off list. The first getAppLists call fixes dataType, and later calls with another type only log
 * an error. Small apps read the setting from their smallApp object, while other apps query the
 * backend by package and uid.
 */
package com.oplus.notificationmanager.model

import android.util.Log
import app.index.PinyinComparator
import com.oplus.notificationmanager.NotificationBackend
import com.oplus.notificationmanager.fragments.main.AppInfo
import java.util.Collections

class LockScreenBannerBadgeModel {

    private val lock = Object()

    private val backend = NotificationBackend.getInstance()

    /**
     * Copies of AppListModel's lists, refilled on each getAppLists call.
     */
    private var notificationEnableAppList = ArrayList<AppInfo>()
    private var notificationDisableAppList = ArrayList<AppInfo>()

    /**
     * Subsets of notificationEnableAppList for the current setting; they are cleared and refilled
     * in place, so a list returned earlier changes on the next call.
     */
    private var turnOnAppList: MutableList<AppInfo> = mutableListOf()
    private var turnOffAppList: MutableList<AppInfo> = mutableListOf()

    /**
     * Stays -1 until the first getAppLists call. For any value other than 1–3, classifyData only
     * logs and the on and off groups keep their earlier contents.
     */
    private var dataType: Int = -1
    private var isDataTypeSet = false

    companion object {
        const val TAG = "LockScreenBannerBadgeModel"
    }

    private fun classifyBadgeInfos() {
        turnOnAppList.clear()
        turnOffAppList.clear()
        notificationEnableAppList.forEach {
            val option =
                if (it.isSmallApp) it.smallApp.badgeOption else backend.getBadgeOptionForPackage(it.pkg, it.uid)
            // Any nonzero badge option counts as on.
            if (option != 0) {
                turnOnAppList.add(it)
            } else {
                turnOffAppList.add(it)
            }
        }
        Collections.sort(turnOnAppList, PinyinComparator.INSTANCE)
        Collections.sort(turnOffAppList, PinyinComparator.INSTANCE)
    }

    private fun classifyBannerInfos() {
        turnOnAppList.clear()
        turnOffAppList.clear()
        notificationEnableAppList.forEach {
            if (if (it.isSmallApp) it.smallApp.isBanner else backend.canShowAppBanner(it.pkg, it.uid)) {
                turnOnAppList.add(it)
            } else {
                turnOffAppList.add(it)
            }
        }
        Collections.sort(turnOnAppList, PinyinComparator.INSTANCE)
        Collections.sort(turnOffAppList, PinyinComparator.INSTANCE)
    }

    private fun classifyLockScreenInfos() {
        turnOnAppList.clear()
        turnOffAppList.clear()
        notificationEnableAppList.forEach {
            if (if (it.isSmallApp) it.smallApp.isLockScreen else backend.canShowAppLockScreen(it.pkg, it.uid)) {
                turnOnAppList.add(it)
            } else {
                turnOffAppList.add(it)
            }
        }
        Collections.sort(turnOnAppList, PinyinComparator.INSTANCE)
        Collections.sort(turnOffAppList, PinyinComparator.INSTANCE)
    }

    private fun classifyData() {
        when (dataType) {
            1 -> {
                classifyBadgeInfos()
            }
            2 -> {
                classifyBannerInfos()
            }
            3 -> {
                classifyLockScreenInfos()
            }
            else -> {
                Log.d(TAG, "please set dataType for classifying info list.")
            }
        }
    }

    /**
     * Only logs and does not stop the caller. If the first call used type 2 and a later call
     * passes 3, the error is logged and the banner split still runs.
     */
    private fun ensureDataType(type: Int) {
        if (type == dataType) return
        Log.e(TAG, "Data type error.")
    }

    /**
     * Returns a new list holding the on apps followed by the off apps, as of the last getAppLists
     * or updateDisableList.
     */
    fun getAllAppsList(): List<AppInfo> {
        val allList = mutableListOf<AppInfo>()
        synchronized(lock) {
            allList.addAll(notificationEnableAppList)
            allList.addAll(notificationDisableAppList)
        }
        return allList
    }

    fun getAppLists(
        dataType: Int,
        isNeedRefresh: Boolean,
        needOnList: Boolean
    ): Pair<List<AppInfo>, List<AppInfo>> {
        if (!isDataTypeSet) {
            this.dataType = dataType
            isDataTypeSet = true
        }
        ensureDataType(dataType)
        // Holds this instance's lock while AppListModel takes its own lock, and updateDisableList
        // nests them in the same order.
        synchronized(lock) {
            val pair = AppListModel.getAppLists(isNeedRefresh)
            notificationEnableAppList.clear()
            notificationDisableAppList.clear()
            notificationEnableAppList.addAll(pair.first)
            notificationDisableAppList.addAll(pair.second)
            Collections.sort(notificationDisableAppList, PinyinComparator.INSTANCE)
            classifyData()
            // needOnList picks the turned-on or turned-off group; the second element is always the
            // sorted off list.
            if (needOnList) return Pair(turnOnAppList, notificationDisableAppList)
            return Pair(turnOffAppList, notificationDisableAppList)
        }
    }

    /**
     * Changes this instance's copies and AppListModel's lists, which the next getAppLists copies
     * again. The on/off split is not redone until then.
     */
    fun updateDisableList(type: Int, pkg: String, uid: Int, notificationOn: Boolean) {
        ensureDataType(type)
        synchronized(lock) {
            AppListModel.updateAppList(pkg, uid, notificationOn)
            val filtered: List<AppInfo>
            if (notificationOn) {
                filtered = notificationDisableAppList.filter { it.pkg == pkg && it.uid == uid }
                // Entries moved into the on list are appended unsorted, and only the off list is
                // sorted again.
                notificationEnableAppList.addAll(filtered)
                notificationDisableAppList.removeAll(filtered)
            } else {
                filtered = notificationEnableAppList.filter { it.pkg == pkg && it.uid == uid }
                notificationDisableAppList.addAll(filtered)
                notificationEnableAppList.removeAll(filtered)
            }
            Collections.sort(notificationDisableAppList, PinyinComparator.INSTANCE)
        }
    }
}
