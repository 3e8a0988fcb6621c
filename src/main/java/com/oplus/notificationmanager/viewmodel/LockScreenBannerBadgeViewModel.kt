/*
 * Passes app list requests and notification-disable updates to a repository over its own model;
 * only loadAppLists reports through LiveData, publishing the fetched pair of lists to appLists.
 */
package com.oplus.notificationmanager.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.oplus.notificationmanager.fragments.main.AppInfo
import com.oplus.notificationmanager.model.LockScreenBannerBadgeModel
import com.oplus.notificationmanager.respository.LockScreenBannerBadgeRepository

class LockScreenBannerBadgeViewModel : ViewModel() {
    private val repository =
        LockScreenBannerBadgeRepository(LockScreenBannerBadgeModel())

    val appLists =
        MutableLiveData<Pair<List<AppInfo>, List<AppInfo>>>()

    fun getAllAppsList(): List<AppInfo> {
        return repository.allAppsList
    }

    fun loadAppLists(type: Int, loadSystem: Boolean, loadForceAndSpecial: Boolean) {
        // postValue lets callers run this off the main thread; observers get the pair later on the
        // main thread.
        appLists.postValue(repository.getAppLists(type, loadSystem, loadForceAndSpecial))
    }

    fun updateNotificationDisableListOnly(
        key: Int,
        pkg: String,
        str: Int,
        isForbidden: Boolean
    ) {
        repository.updateNotificationDisableListOnly(key, pkg, str, isForbidden)
    }
}
