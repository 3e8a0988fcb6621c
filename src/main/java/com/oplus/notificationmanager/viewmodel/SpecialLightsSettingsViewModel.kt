/*
 * Loads the app list once at construction with sort type 3 on a handler thread and publishes it,
 * paired with the flag it was loaded with, through appList.
 */
package com.oplus.notificationmanager.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.oplus.notificationmanager.Utils.HandlerThreadTool
import com.oplus.notificationmanager.fragments.main.AppInfo
import com.oplus.notificationmanager.model.NotificationCenterModel
import com.oplus.notificationmanager.respository.NotificationCenterRepository

class SpecialLightsSettingsViewModel : ViewModel() {
    private val repository = NotificationCenterRepository(NotificationCenterModel())
    val appList = MutableLiveData<Pair<List<AppInfo>, Boolean>>()

    init {
        repository.setSortType(3)
        loadAppList(true)
    }

    private fun onLoadAppList(z: Boolean) {
        appList.postValue(Pair(repository.getAppList(z), z))
    }

    fun loadAppList(z: Boolean) {
        // Only a true argument posts work that fetches; with false the posted block leaves appList
        // untouched.
        HandlerThreadTool.getInstance().post {
            if (z) onLoadAppList(true)
        }
    }
}
