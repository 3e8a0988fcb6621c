/*
 * Shows one switch row per app in a preference category and turns each switch into a notification
 * permission change. setExtraData supplies the app list, and initAppItemListenerQueue then builds
 * or refreshes rows keyed by package and uid, and drops rows for apps that are no longer listed.
 * Each row's AppItemListener reads state through isSwitchChecked and isSwitchEnabled. It writes
 * changes through dealPermission, or through SmallAppUtil for small apps. setSelectAllStatus
 * applies one state to every app, and the two listener interfaces pass jumps, switch changes and
 * clicks to the host.
 */
package com.oplus.notificationmanager.property.uicontroller

import android.util.Log
import android.view.View

import androidx.preference.children
import androidx.preference.get

import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.oplus.notificationmanager.R
import com.oplus.notificationmanager.Utils.SmallAppUtil
import com.oplus.notificationmanager.fragments.main.AppInfo
import com.oplus.notificationmanager.provider.UserModificationReport
import com.oplus.notificationmanager.view.PermissionIconJumpAndSwitchPreference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ControllerPermissionAppList(args: UIControllerArgs) : PropertyUIController(args) {

    companion object {
        private val TAG = ControllerPermissionAppList::class.java.simpleName
    }

    /**
     * Replaced as a whole by setExtraData. initAppItemListenerQueue builds rows from this list, so
     * it must run after setExtraData.
     */
    private val apps = ArrayList<AppInfo>()

    /**
     * Set only by initAppItemListenerQueue. Until then, setSelectAllStatus changes no rows and
     * isAllPreferenceChecked returns false.
     */
    private var mAppsCategory: COUIPreferenceCategory? = null

    var itemClickListener: ItemCLickListener? = null

    var allCheckedListener: AllCheckedListener? = null

    init {
        args.propertyKey = "state"
    }

    override fun setUp() {
    }
    inner class AppItemListener(var mApp: AppInfo) : PermissionIconJumpAndSwitchPreference.JumpBooleanListener {
        var mChannelId: String = "miscellaneous"
        override suspend fun isSwitchChecked(): Boolean {
            return this@ControllerPermissionAppList.isSwitchChecked(mApp)
        }

        override suspend fun isSwitchEnabled(): Boolean {
            return this@ControllerPermissionAppList.isSwitchEnabled(mApp)
        }

        fun setChannelId(channelId: String) {
            mChannelId = channelId
        }

        /**
         * Opens the app's own intent first, then tells itemClickListener which package was opened.
         */
        override fun jump(view: View?) {
            getContext().startActivity(mApp.intentForApp)
            itemClickListener?.onJumpClick(mApp.pkg)


        }

        override fun onClick() {
            allCheckedListener?.onAllChecked()
        }

        /**
         * The host is told before the write finishes. Small apps are updated on the calling
         * thread. Other apps are written in a GlobalScope coroutine, so the switch callback does
         * not wait on the backend.
         */
        override fun onSwitchChanged(isOn: Boolean) {
            itemClickListener?.onSwitchClick(mApp.pkg,isOn)
            if(mApp.isSmallApp){
                mApp.smallApp?.apply {
                    isNotify = isOn
                    SmallAppUtil.updateSmallApp(context,this)
                }
            }else{
                GlobalScope.launch {
                    dealPermission(isOn, mApp)
                }
            }
    }
}

    /**
     * Runs on Dispatchers.Default. It sets the permission in the backend, mirrors it locally and
     * reports the app state. It then saves two records, "state" and "channel", that carry the same
     * checked value and the controller's channel id.
     */
    suspend fun dealPermission(checked: Boolean, info: AppInfo) {
        withContext(Dispatchers.Default){
            backend.setNotificationsEnabledForPackage(info.pkg, info.uid, checked, TAG, "user modified")
            backend.updateAppPermissionLocally(info.pkg, info.uid, checked)
            UserModificationReport.reportAppState(info.pkg, info.uid)
            saveUserRecordAndReportData("state", info.pkg, info.uid, getChannelId(), checked)
            saveUserRecordAndReportData("channel", info.pkg, info.uid, getChannelId(), checked)
        }


    }

    /**
     * Returns the packages whose row switch differed from status. For example, with three rows,
     * two of them off, and status true, the list holds the two packages that were off. withContext
     * waits for the Main-thread launches inside it, so the list is returned only after the rows
     * are set and refreshed.
     */
    suspend fun setSelectAllStatus(status: Boolean) : MutableList<String>{
        return withContext(Dispatchers.Default){
            val changedList = ArrayList<String>()
            mAppsCategory?.let {
                for (childItem in it.children) {
                    if (childItem is PermissionIconJumpAndSwitchPreference) {
                        Log.d(TAG, "isSwitchEnabled :${childItem.title}")
                        if (childItem.isSwitchChecked() == status) {
                            continue
                        }
                        // Preference views are changed on the main thread. The package is added to
                        // the list without waiting for this launch.
                        launch(Dispatchers.Main) {
                            childItem.setCheck(status)
                        }
                        childItem.getInfo()?.apply { changedList.add(pkg)  }
                    }
                }
            }

            // The permission (or a small app's notify flag) is written for every entry in apps,
            // not only for the changed rows.
            for (childItem in apps){
                if (childItem.isSmallApp) {
                    childItem.smallApp?.apply {
                        isNotify = status
                        SmallAppUtil.updateSmallApp(context, this)
                    }
                } else {
                    dealPermission(status, childItem)
                }
            }
            // After all writes, every row re-reads its switch state, so rows that were skipped
            // above also show the stored value.
            launch(Dispatchers.Main){
                mAppsCategory?.let {
                    for (childItem in it.children) {
                        if (childItem is PermissionIconJumpAndSwitchPreference) {
                            childItem.updateSwitch()
                        }
                    }
                }
            }
            return@withContext changedList
        }


    }

    fun initAppItemListenerQueue() {
        // If no category is found, the method returns early and builds no rows.
        mAppsCategory = getPreference() as COUIPreferenceCategory?
        if (mAppsCategory == null) {
            Log.e(TAG, "initAppItemListenerQueue: appsCategory is null, can't init app preferences")
            return
        }

        val appKeyList = ArrayList<String>()
        apps.forEach { app ->
            val key = app.packageAndUid
            Log.d(TAG, "key:$key")
            appKeyList.add(key)
            // Looking up an existing row by key keeps repeated calls from adding duplicate rows. A
            // reused row only gets its title and switch refreshed and keeps its old listener.
            var preference =
                    mAppsCategory!!.findPreference<PermissionIconJumpAndSwitchPreference>(key)
            if (null == preference) {
                preference = PermissionIconJumpAndSwitchPreference(getContext())
                with(preference) {
                    this.key = key
                    setInfo(app)

                    summary = this@ControllerPermissionAppList.getContext().resources.getString(R.string.location_notification)
                    setJumpListener(AppItemListener(app))
                    isVisible = true
                }

                app.setPreference(preference)
                preference.isSelectable = false
                preference.title = app.appName
                mAppsCategory!!.addPreference(preference)

            } else {
                preference.title = app.appName
                preference.updateSwitch()
            }

        }
        // Remove preferences whose apps are no longer in the list
        val keysToBeRemoved = ArrayList<String>()
        // Keys are collected first and removed afterwards, because removing by index during the
        // loop would shift the remaining indices.
        mAppsCategory?.also { appsCategory ->
            for (i in 0 until appsCategory.preferenceCount) {
                val child = appsCategory[i]
                if (!appKeyList.contains(child.key)) {
                    keysToBeRemoved.add(child.key)
                }
            }
        }
        keysToBeRemoved.forEach {
            mAppsCategory?.removePreferenceRecursively(it)
        }
    }



    /**
     * Always true for this controller.
     */
    override fun isNormApp(): Boolean {
        return true
    }

    override fun <T> setExtraData(vararg data: T) {
        // Expects the first vararg element to be a List of AppInfo. The cast is unchecked.
        val list = data[0] as List<AppInfo>
        this.apps.clear()
        this.apps.addAll(list)
    }

    /**
     * For normal apps, the current checked state is passed to appEnabled. Small apps are always
     * enabled.
     */
    suspend fun isSwitchEnabled(info: AppInfo): Boolean {
        return withContext(Dispatchers.Default){
            if (!info.isSmallApp) {
                val checked = isSwitchChecked(info)
                val appEnabled =appEnabled(info.pkg, info.uid, checked)
                appEnabled
            } else {
                true
            }
        }

    }

    /**
     * A small app counts as checked only when it has a smallApp object whose isNotify is true.
     */
    suspend fun isSwitchChecked(info: AppInfo): Boolean {
        return withContext(Dispatchers.Default){
            if (!info.isSmallApp) {
                backend.areNotificationsEnabledForPackage(info.pkg, info.uid)
            } else {
                (info.smallApp?.isNotify == true)
            }
        }

    }

     /**
      * Reads the row switches, not the backend. Returns true when the category has no switch rows,
      * and false when the category has not been set.
      */
     fun isAllPreferenceChecked():Boolean{
         mAppsCategory?.let {
             for (childItem in it.children) {
                 if (childItem is PermissionIconJumpAndSwitchPreference) {
                     if (!childItem.isSwitchChecked()) {
                         Log.d(TAG, "isAllPreferenceChecked isChecked false :${childItem}")
                         return false
                     }
                 }
             }
             return true
         }

         Log.d(TAG, "isAllPreferenceChecked apps is null")

         return false
     }

    /**
     * Asks the backend once per app and stops at the first unchecked app. Returns true for an
     * empty list.
     */
    suspend fun isAllAppInfoChecked():Boolean{
        for (childItem in apps) {
            if (!isSwitchChecked(childItem)) {
                Log.d(TAG, "isAllAppInfoChecked isChecked false :${childItem.appName}")
                return false
            }
        }
        return true
    }

    /**
     * Implemented by the host to learn which package was opened or switched.
     */
    interface ItemCLickListener{
        fun onJumpClick(pkg:String)
        fun onSwitchClick(pkg:String,status:Boolean)
    }

    interface AllCheckedListener {
        fun onAllChecked()
    }
}
