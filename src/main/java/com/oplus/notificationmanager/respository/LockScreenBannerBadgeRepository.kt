/*
 * Forwards each call unchanged to the model passed in and keeps no state except that model
 * reference, which can be swapped.
 */
package com.oplus.notificationmanager.respository

import com.oplus.notificationmanager.fragments.main.AppInfo
import com.oplus.notificationmanager.model.LockScreenBannerBadgeModel

class LockScreenBannerBadgeRepository(var model: LockScreenBannerBadgeModel) {
    /**
     * Returns the model's pair of lists as it comes; the model decides what each list holds.
     */
    fun getAppLists(
        sortType: Int,
        isShowSystemApp: Boolean,
        isHiddenOnly: Boolean
    ): Pair<List<AppInfo>, List<AppInfo>> {
        return model.getAppLists(sortType, isShowSystemApp, isHiddenOnly)
    }

    /**
     * Fetched from the model on every read, never cached.
     */
    val allAppsList: List<AppInfo>
        get() = model.getAllAppsList()


    /**
     * Only forwards to the model's updateDisableList, passing every argument through unchanged.
     */
    fun updateNotificationDisableListOnly(
        userId: Int,
        pkg: String,
        uid: Int,
        show: Boolean
    ) {
        model.updateDisableList(userId, pkg, uid, show)
    }
}
