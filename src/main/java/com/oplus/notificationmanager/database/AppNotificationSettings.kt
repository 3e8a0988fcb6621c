/*
 * Holds one app's notification settings as an immutable value: uid, package name, the app state,
 * lock screen, banner and badge values, an update type and a count that toString labels as force
 * update times; toString prints every field on one line.
 */
package com.oplus.notificationmanager.database

data class AppNotificationSettings(
    val uid: Int, val pkgName: String, val appState: Int, val lockScreen: Int,
    val banner: Int, val badgeSetting: Int, val updateType: String, val times: Int
) {
    override fun toString(): String {
        return "Settings record [pkg: $pkgName | uid: $uid | app state: $appState " +
            "| lock screen: $lockScreen | banner: $banner | badge: $badgeSetting | " +
            "update type: $updateType | force update times: $times]"
    }
}
