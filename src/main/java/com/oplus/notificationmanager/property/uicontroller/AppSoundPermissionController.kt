/*
 * Backs a boolean toggle with an app's ringtone permission. The checked state comes from
 * isAppRingtonePermissionGranted, and a change goes to setAppRingtonePermission. Both use the
 * controller's own getPkg() and getUid(), not the pkg and uid arguments. After a change, the
 * summary is refreshed.
 */
package com.oplus.notificationmanager.property.uicontroller

import android.app.NotificationChannel

import com.oplus.notificationmanager.model.SmallApp

class AppSoundPermissionController(args: UIControllerArgs) : BooleanController(args) {

    override fun isSmallAppChecked(app: SmallApp?): Boolean {
        return super.isSmallAppChecked(app)
    }

    /**
     * Reports enabled for every argument, including a null channel, so the normal-app toggle never
     * depends on the channel.
     */
    override fun isNormAppEnabled(pkg: String?, uid: Int, tag: String?, channel: NotificationChannel?) = true

    override fun isNormAppChecked(pkg: String?, uid: Int, tag: String?, channel: NotificationChannel?) =
        getBackend().isAppRingtonePermissionGranted(getPkg(), getUid())

    /**
     * Left empty, so toggling a small app writes nothing to the backend.
     */
    override fun setPropertyForSmallApp(
        value: Boolean,
        app: SmallApp?,
        pkg: String?,
        uid: Int,
        tag: String?
    ) {
    }

    override fun setPropertyForNormApp(
        value: Boolean,
        pkg: String?,
        uid: Int,
        tag: String?,
        channel: NotificationChannel?
    ) {
        getBackend().setAppRingtonePermission(getPkg(), getUid(), value)
    }

    /**
     * The base handling runs first, and the summary refresh comes after it.
     */
    override fun onChange(value: Boolean) {
        super.onChange(value)
        notifySummaryChanged()
    }

}
