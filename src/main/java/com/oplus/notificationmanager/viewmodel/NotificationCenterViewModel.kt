/*
 * Loads apps on a background handler thread, splits them into cached personal and work lists, and
 * publishes sorted lists through appListLiveData. Construction posts an initial load,
 * forceLoadAppInfo posts a forced refresh, and setSortType posts a lighter reload once a refresh
 * has finished. Two atomic flags coordinate these runnables, and each profile keeps its own sort
 * type, which profile switches restore.
 */
package com.oplus.notificationmanager.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.oplus.notificationmanager.Utils.HandlerThreadTool
import com.oplus.notificationmanager.fragments.main.AppInfo
import com.oplus.notificationmanager.model.NotificationCenterModel
import com.oplus.notificationmanager.respository.NotificationCenterRepository
import java.util.concurrent.atomic.AtomicBoolean

class NotificationCenterViewModel(initialSortType: Int, initialProfileType: Int) : ViewModel() {

    /**
     * Per-profile state: the sort type last chosen while that profile was active, and its cached
     * split app list.
     */
    class ProfileConfig {
        var sortType: Int = 1
        var appList: MutableList<AppInfo> = mutableListOf()
        var appListInitialized: Boolean = false
    }

    // 0: personal profile, 1: work profile, other values: no profile filtering
    var profileType: Int = initialProfileType
    private val personalConfig = ProfileConfig()
    private val workConfig = ProfileConfig()

    val sortType = MutableLiveData<Int>(initialSortType)

    /**
     * Reset by setSortType; whichever runnable first flips it back to true publishes the list for
     * the current sort.
     */
    private val appInfoLoadCompleted = AtomicBoolean(false)
    /**
     * False while a load or refresh is fetching and splitting; other paths check it to know the
     * profile lists exist.
     */
    private val appInfoRefreshCompleted = AtomicBoolean(false)
    private val appListLiveData =
        MutableLiveData<Pair<List<AppInfo>, Boolean>>()

    /**
     * Initial load: fetch without forcing, split per profile, then publish the whole unsplit list
     * sorted by the repository's comparator.
     */
    private val load = Runnable {
        val currentSortType = sortType.value ?: 1
        appInfoRefreshCompleted.set(false)
        var appList = repository.getAppList(false, currentSortType)
        filterApps(appList)
        appInfoRefreshCompleted.set(true)
        if (appInfoLoadCompleted.compareAndSet(false, true)) {
            // The sort type changed while loading, so reload with the current one
            if (currentSortType != sortType.value) {
                // A queued loadAppListAction would repeat this refetch, so it is dropped.
                HandlerThreadTool.getInstance().removeTimeConsumingRunnable(loadAppListAction)
                appList = repository.getAppList(false, sortType.value ?: 1)
            }
        }
        java.util.Collections.sort(appList, repository.getCurrentComparator())
        appListLiveData.postValue(Pair(appList, true))
    }

    /**
     * Same steps as load, except the first fetch forces a repository refresh; the sort-type
     * recovery fetch does not.
     */
    private val refreshAppListAction = Runnable {
        val currentSortType = sortType.value ?: 1
        appInfoRefreshCompleted.set(false)
        var appList = repository.getAppList(true, currentSortType)
        filterApps(appList)
        appInfoRefreshCompleted.set(true)
        if (appInfoLoadCompleted.compareAndSet(false, true)) {
            if (currentSortType != sortType.value) {
                HandlerThreadTool.getInstance().removeTimeConsumingRunnable(loadAppListAction)
                appList = repository.getAppList(false, sortType.value ?: 1)
            }
        }
        java.util.Collections.sort(appList, repository.getCurrentComparator())
        appListLiveData.postValue(Pair(appList, true))
    }

    /**
     * Acts only after a load or refresh has finished and only if no other runnable has claimed the
     * flag since setSortType reset it.
     */
    private val loadAppListAction = Runnable {
        if (appInfoRefreshCompleted.get() && appInfoLoadCompleted.compareAndSet(false, true)) {
            val currentSortType = sortType.value ?: 1
            val appList = getAppList(false, currentSortType)
            java.util.Collections.sort(appList, repository.getCurrentComparator())
            appListLiveData.postValue(Pair(appList, true))
        }
    }

    /**
     * Declared before init so it is set when init runs; the runnables above read it only when they
     * execute.
     */
    private val repository = NotificationCenterRepository(NotificationCenterModel())

    init {
        repository.setSortTypeOnly(initialSortType)
        loadInfo()
    }
    
    /**
     * Rewrites only the active profile's cached list, or one never filled, so the other profile
     * keeps its earlier list; only the work list is sorted here.
     */
    private fun filterApps(appList: List<AppInfo>) {
        val workApps = mutableListOf<AppInfo>()
        val personalApps = mutableListOf<AppInfo>()

        for (appInfo in appList) {
            if (appInfo.isWorkApp) {
                workApps.add(appInfo)
            } else {
                personalApps.add(appInfo)
            }
        }

        AppInfo.calculateUsagesApps(workApps, true)

        if (profileType == 0 || !personalConfig.appListInitialized) {
            personalConfig.appList = personalApps
            personalConfig.appListInitialized = true
        }

        if (profileType == 1 || !workConfig.appListInitialized) {
            workConfig.appList = workApps
            workConfig.appList.sortWith(repository.getCurrentComparator()!!)
            workConfig.appListInitialized = true
        }
    }

    /**
     * profileType 2 returns the repository list as is; 0 and 1 return that profile's freshly split
     * list, and any other value the full list, sorted in place.
     */
    private fun getAppList(forceRefresh: Boolean, sortType: Int): List<AppInfo> {
        var appList = repository.getAppList(forceRefresh, sortType)

        if (profileType == 2) {
            return appList
        }

        filterApps(appList)

        appList = when(profileType) {
            0 -> personalConfig.appList
            1 -> workConfig.appList
            else -> appList
        }

        java.util.Collections.sort(appList, repository.getCurrentComparator())
        return appList
    }

    private fun loadInfo() {
        HandlerThreadTool.getInstance().removeTimeConsumingRunnable(load)
        HandlerThreadTool.getInstance().postTimeConsumingRunnable(load)
    }

    fun forceLoadAppInfo() {
        HandlerThreadTool.getInstance().removeTimeConsumingRunnable(refreshAppListAction)
        HandlerThreadTool.getInstance().postTimeConsumingRunnable(refreshAppListAction)
    }

    fun getAllAppsList(): List<AppInfo> {
        return repository.allAppsList
    }

    fun getAppList() = appListLiveData

    /**
     * For profileType 2 with a matching sort, returns the published list; otherwise joins each
     * profile list whose stored sort matches, personal first. Example: personal 1, work 3, request
     * 3 gives only the work list.
     */
    fun getAppListWithSortType(sortType: Int): List<AppInfo> {
        if (profileType == 2) {
            if (this.sortType.value == sortType) {
                return appListLiveData.value?.first ?: emptyList()
            }
        }

        val appList = mutableListOf<AppInfo>()
        if (personalConfig.sortType == sortType) {
            appList.addAll(personalConfig.appList)
        }
        if (workConfig.sortType == sortType) {
            appList.addAll(workConfig.appList)
        }
        return appList
    }

    /**
     * Sets LiveData directly, so it must run on the main thread. Before any refresh finishes
     * nothing is queued; the running load refetches if the sort changed before it claims the flag.
     */
    fun setSortType(type: Int) {
        repository.setSortType(type)
        this.sortType.value = type

        when (profileType) {
            0 -> personalConfig.sortType = type
            1 -> workConfig.sortType = type
        }

        appInfoLoadCompleted.set(false)

        if (appInfoRefreshCompleted.get()) {
            HandlerThreadTool.getInstance().removeTimeConsumingRunnable(loadAppListAction)
            HandlerThreadTool.getInstance().postTimeConsumingRunnable(loadAppListAction)
        }
    }

    fun setSortTypeOnly(type: Int) {
        sortType.value = type
        repository.setSortTypeOnly(type)
        
        val config = if (profileType == 1) workConfig else
            if (profileType == 0) personalConfig else return
            
        config.sortType = type
    }

    fun switchProfile() {
        // Until a load or refresh has split the lists there is nothing per profile to show.
        if (!appInfoRefreshCompleted.get()) {
            return
        }
        
        val appList = if (profileType == 1) workConfig.appList 
        else personalConfig.appList
        
        java.util.Collections.sort(appList, repository.getCurrentComparator())
        appListLiveData.postValue(Pair(appList, false))
    }

    fun updateAppInfoList(pkg: String, userId: Int, isSystemApp: Boolean) {
        repository.updateAppList(pkg, userId, isSystemApp)
    }

    fun updateProfileTypeAndSortType(newProfileType: Int) {
        profileType = newProfileType
        
        val config = when (newProfileType) {
            0 -> personalConfig
            1 -> workConfig
            else -> null
        }
        
        // A stored sort of 0, or a profile other than 0 and 1, leaves sortType and the repository
        // unchanged.
        val configSortType = config?.sortType ?: 0
        if (configSortType != 0) {
            sortType.value = configSortType
            repository.setSortTypeOnly(configSortType)
        }
    }
}
