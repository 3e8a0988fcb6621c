/*
 * Loads the app list through NotificationAppList on a background executor and publishes each
 * result with postValue, so observers of appLists receive it on the main thread. The view model is
 * passed to the loader as its listener and sets each app's selection from the backend's
 * isBypassDndEnabled check. zenMode picks between all apps (0) and allowed apps (1). setZenMode
 * reloads only when the mode changes, and a load started under the other mode is not published.
 */
package com.oplus.zenmode.zenmodeapp

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.appinfo.AppInfo2
import app.appinfo.ZenModeBackend
import app.appinfo.ZenModeStringResources
import app.notification.NotificationAppList
import app.appinfo.util.BackgroundExecutor

class ZenAppListViewModel(context: Context) : ViewModel(), NotificationAppList.AppListListener {

    private val loader = NotificationAppList(this)
    /**
     * Written by background tasks through postValue, so value can lag behind a post that is still
     * pending.
     */
    val appLists = MutableLiveData<List<AppInfo2>>()

    // Index into modeOptions: 0 = all apps, 1 = allowed apps
    private var zenMode: Int = 0

    companion object {
        val modeOptions = intArrayOf(ZenModeStringResources.all, ZenModeStringResources.allowed)
    }

    init {
        // zenMode is still 0 here, so the first load asks for all apps and forces a load.
        reloadApps(context, zenMode == 0, true)
    }

    override fun onAppAdded(backend: ZenModeBackend, appInfo: AppInfo2) {
        appInfo.isSelected = backend.isBypassDndEnabled(appInfo.packageName, appInfo.uid)
    }

    override fun onAppsLoaded(backend: ZenModeBackend, list: List<AppInfo2>) {
        for (item in list) {
            item.isSelected = backend.isBypassDndEnabled(item.packageName, item.uid)
        }
    }

    fun loadApps(context: Context, pkgName: String, uid: Int) {
        BackgroundExecutor.getInstance().execute { appLists.postValue(loader.addAppAndList(context, pkgName, uid)) }
    }

    fun removeAppFromList(appInfo: AppInfo2) {
        // Only in allowed mode is an unselected app dropped; a copy is posted, so the list
        // observers already hold is never mutated.
        if (zenMode == 1 && !appInfo.isSelected()) {
            val list = appLists.value
            val modifiableList = list?.let { ArrayList(it) }
            if ((modifiableList != null) && modifiableList.contains(appInfo)) {
                modifiableList.remove(appInfo)
                appLists.postValue(modifiableList)
            }
        }
    }

    fun refreshApps(context: Context) {
        reloadApps(context, zenMode == 0, true)
    }

    fun getZenMode(): Int {
        return zenMode
    }

    private fun reloadApps(context: Context, showAll: Boolean, forceLoad: Boolean) {
        BackgroundExecutor.getInstance().execute { loadAndPublishApps(context, showAll, forceLoad) }
    }

    // Publishes the loaded list only if the mode did not change while loading
    private fun loadAndPublishApps(context: Context, showAll: Boolean, forceLoad: Boolean) {
        val apps = loader.getApps(context, showAll, forceLoad)
        // For example, if setZenMode(1) runs during an all-apps load, showAll is true but zenMode
        // is now 1, so the result is dropped.
        if (showAll == (zenMode == 0)) {
            appLists.postValue(apps)
        }
    }

    fun refreshPackage(packageName: String, uid: Int) {
        BackgroundExecutor.getInstance().execute { appLists.postValue(loader.removeApp(packageName, uid)) }
    }

    fun setZenMode(context: Context, target: Int) {
        if (target != zenMode) {
            zenMode = target
            // Unlike refreshApps, a mode switch passes forceLoad as false.
            reloadApps(context, target == 0, false)
        }
    }
}
