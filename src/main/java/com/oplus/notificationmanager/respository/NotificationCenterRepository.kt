/*
 * Forwards app-list, sorting and update calls unchanged to the wrapped model; because model is a
 * var, replacing it redirects every later call.
 */
package com.oplus.notificationmanager.respository

import com.oplus.notificationmanager.fragments.main.AppInfo
import com.oplus.notificationmanager.model.NotificationCenterModel

class NotificationCenterRepository(var model: NotificationCenterModel) {
    fun getAppList(isHiddenOnly: Boolean, sortType: Int): List<AppInfo> {
        return model.getAppList(isHiddenOnly, sortType)
    }

    val allAppsList: List<AppInfo>
        get() = model.getAllAppsList()

    /**
     * This overload takes no sort type, so the model alone decides the ordering.
     */
    fun getAppList(isHiddenOnly: Boolean): List<AppInfo> {
        return model.getAppList(isHiddenOnly)
    }

    fun getCurrentComparator(): Comparator<in AppInfo>? {
        return model.getCurrentComparator()
    }

    fun setSortType(sortType: Int) {
        model.setSortType(sortType)
    }

    /**
     * Calls a different model method than setSortType; how the two differ is decided by the model.
     */
    fun setSortTypeOnly(sortType: Int) {
        model.setSortTypeOnly(sortType)
    }

    fun updateAppList(pkg: String, uid: Int, isPreformed: Boolean) {
        model.updateAppList(pkg, uid, isPreformed)
    }
}
