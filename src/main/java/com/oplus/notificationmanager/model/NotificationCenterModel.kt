/*
 * Gives the notification center screen a sorted list built from AppListModel's shared on and off
 * lists. getAppList copies both lists, sorts the on list by the chosen comparator (1 usage, 2
 * frequency, anything else pinyin) and always sorts the off list by pinyin. The type then decides
 * the result: on followed by off, all apps merged in pinyin order, only the off apps, or an empty
 * list. sortType is the default used by the one-argument getAppList and getCurrentComparator, and
 * setSortType also re-sorts the cached on list.
 */
package com.oplus.notificationmanager.model

import app.index.PinyinComparator
import com.oplus.notificationmanager.fragments.main.AppInfo
import com.oplus.notificationmanager.fragments.main.FrequencyComparator
import com.oplus.notificationmanager.fragments.main.UsageComparator
import java.util.Collections

class NotificationCenterModel {

    companion object {
        /**
         * javaClass here is the companion object's class, so the tag is that class's simple name;
         * AppListModel also logs with it.
         */
        val TAG: String = javaClass.simpleName
    }

    /**
     * Calling getAppList with an explicit type does not change this value.
     */
    private var sortType = 1
    private var notificationOnList = ArrayList<AppInfo>()
    private var notificationOffList = ArrayList<AppInfo>()
    private val lock = Object()

    private fun getComparator(type: Int): Comparator<in AppInfo> {
        return when (type) {
            1 -> UsageComparator()
            2 -> FrequencyComparator()
            else -> PinyinComparator.INSTANCE
        }
    }

    fun getAllAppsList(): List<AppInfo> {
        val allList = mutableListOf<AppInfo>()
        synchronized(lock) {
            allList.addAll(notificationOnList)
            allList.addAll(notificationOffList)
        }
        return allList
    }

    fun getAppList(isNeedRefresh: Boolean): List<AppInfo> {
        return getAppList(isNeedRefresh, sortType)
    }

    fun getAppList(isNeedRefresh: Boolean, type: Int): List<AppInfo> {
        synchronized(lock) {
            val pair = AppListModel.getAppLists(isNeedRefresh)
            notificationOnList.clear()
            notificationOffList.clear()

            notificationOnList.addAll(pair.first)
            notificationOffList.addAll(pair.second)

            // 打开通知的默认使用指定方式排序
            Collections.sort(notificationOnList, getComparator(type))

            // 关闭通知的永久使用姓名排序
            Collections.sort(notificationOffList, PinyinComparator.INSTANCE)

            // 重新缓存list返回
            return when (type) {
                1, 2 -> {
                    ArrayList<AppInfo>().apply {
                        addAll(notificationOnList)
                        addAll(notificationOffList)
                    }
                }
                3 -> {
                    ArrayList<AppInfo>().apply {
                        val sortList = ArrayList<AppInfo>().apply {
                            addAll(notificationOnList)
                            addAll(notificationOffList)
                        }
                        // getComparator(3) falls to the else branch, so the merged list is in
                        // pinyin order.
                        Collections.sort(sortList, getComparator(3))
                        addAll(sortList)
                    }
                }
                // Type 4 returns only the off apps, in pinyin order.
                4 -> {
                    ArrayList<AppInfo>().apply {
                        addAll(notificationOffList)
                    }
                }
                else -> {
                    ArrayList()
                }
            }
        }
    }

    /**
     * Re-sorts only the cached on list; lists already returned by getAppList keep their order.
     */
    fun setSortType(type: Int) {
        if (sortType != type) {
            sortType = type
            synchronized(lock) {
                Collections.sort(notificationOnList, getComparator(sortType))
            }
        }
    }

    fun getCurrentComparator(): Comparator<in AppInfo> {
        return getComparator(this.sortType)
    }

    fun setSortTypeOnly(type: Int) {
        if (sortType != type) {
            sortType = type
        }
    }

    /**
     * Only the shared lists change; this instance's copies are refreshed on the next getAppList.
     */
    fun updateAppList(pkg: String, uid: Int, notificationOn: Boolean) {
        AppListModel.updateAppList(pkg, uid, notificationOn)
    }
}
