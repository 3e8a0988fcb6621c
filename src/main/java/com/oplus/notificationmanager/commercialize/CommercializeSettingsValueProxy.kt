/*
 * Reads and writes two global settings that hold comma-separated package lists. It also provides
 * observer subclasses that point AbstractProviderObserver at each setting's global URI.
 */
package com.oplus.notificationmanager.commercialize

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.oplus.notificationmanager.fragments.antivoyeur.AbstractProviderObserver

class CommercializeSettingsValueProxy {
    companion object {
        const val KEY_UNIMPORTANT_NOTIFICAITON = "unimportant_notification"
        const val KEY_UNIMPORTANT_EXEMPTION = "unimportant_exemption"

        /**
         * Returns null when the setting is unset; callers treat that as an empty list.
         */
        fun getBlackListString(context: Context): String? =
            Settings.Global.getString(context.contentResolver, KEY_UNIMPORTANT_NOTIFICAITON)

        fun getUnimportantExemptionString(context: Context): String? =
            Settings.Global.getString(context.contentResolver, KEY_UNIMPORTANT_EXEMPTION)

        /**
         * Writing this key notifies UnimportantExemptionObserver instances.
         */
        fun putUnimportantExemptionString(context: Context, value: String) {
            Settings.Global.putString(context.contentResolver, KEY_UNIMPORTANT_EXEMPTION, value)
        }
    }

    /**
     * Open so that CommercialBlackListManager can override onChange and reload its blacklist.
     */
    open class NotificationBlackListAppObserver : AbstractProviderObserver() {
        override fun getKey(): String = KEY_UNIMPORTANT_NOTIFICAITON

        override fun getUri(context: Context): Uri = Settings.Global.getUriFor(key)
    }

    open class UnimportantExemptionObserver: AbstractProviderObserver() {
        override fun getKey(): String = KEY_UNIMPORTANT_EXEMPTION

        override fun getUri(context: Context): Uri = Settings.Global.getUriFor(key)
    }
}
