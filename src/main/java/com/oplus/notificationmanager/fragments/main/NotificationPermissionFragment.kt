/*
 * Shows an app-notification settings page limited to the packages passed in the launch arguments.
 * Arguments are parsed into a PermissionInfo, and an activity-scoped view model supplies the
 * installed app list. That list is filtered on a background coroutine and handed to showPage on
 * the main thread. showPage picks the blank, single or multiple layout and wires the list
 * controller's callbacks. Both page display and clicks send a PermissionInfo-based map to h_2.g. A
 * package-removed receiver and onResume both go through forceLoadAppInfo, which must not run
 * before onCreate has set mViewModel.
 */
package com.oplus.notificationmanager.fragments.main

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.notificationmanager.R
import com.oplus.notificationmanager.fragments.BasePreferenceFragment
import com.oplus.notificationmanager.fragments.FragmentArgs
import com.oplus.notificationmanager.property.uicontroller.ControllerPermissionAppList
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController
import com.oplus.notificationmanager.view.PermissionTipsPreference
import com.oplus.notificationmanager.viewmodel.NotificationCenterViewModel
import com.oplus.notificationmanager.viewmodel.NotificationCenterViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import k3.h_2

class NotificationPermissionFragment : BasePreferenceFragment(),
    Preference.OnPreferenceChangeListener {

    /**
     * The key constants serve both as Bundle keys in initPermissionInfo and as map keys in statMap
     * and statClickEvent, so renaming one changes both.
     */
    companion object {
        private val TAG = NotificationPermissionFragment::class.java.simpleName
        const val NOTIFICATION_ENABLE_KEY = "notification_enable_key"
        const val ONE_ITEM_TIPS = "one_item_tips"
        const val APP_NOTIFICATION_CATEGORY = "app_notification_category"
        const val EMPTY_CONTENT = "empty_content"

        const val ZERO = 0
        const val ONE = 1

        const val PKG = "pkg"

        const val CHANNEL_NAME = "channel_name"
        const val CHANNEL_ID = "channel_id"
        const val NOTIFICATION_ID = "notification_id"
        const val PUSH_ID = "push_id"
        const val NOTIFICATION_PKG_LIST = "notification_pkg_list"

        const val BLANK = "blank"
        const val SINGLE = "single"
        const val MULTIPLE = "multiple"

        const val PAGE_TYPE = "page_type"

        const val ICON = "icon"
        const val SINGLE_OPEN = "single_open"
        const val SINGLE_CLOSE = "single_close"
        const val ALL_OPEN = "all_open"
        const val ALL_CLOSE = "all_close"

        const val CLICK_ID = "click_id"

        const val LOG_TAG = "20085"

        // event id
        const val NOTIFICATION_SET_PAGE_SHOW = "notification_set_page_show"
        const val NOTIFICATION_SET_PAGE_CLICK = "notification_set_page_click"

    }

    /**
     * These lateinit preferences are assigned in onCreateView, so any access before the view
     * exists throws.
     */
    private lateinit var mAllEnable: COUISwitchPreference
    private lateinit var mPermissionTipsPreference: PermissionTipsPreference
    private lateinit var mAppNotificationCategory: COUIPreferenceCategory
    private lateinit var mRemovedReceiver: PackageRemovedReceiver
    private var permissionInfo: PermissionInfo? = null
    private var mFirstTimeLoadJob: Job? = null
    private var mMultipleDataJob: Job? = null
    private lateinit var mControllerAppList: ControllerPermissionAppList
    private lateinit var mEmptyContent: Preference


    /**
     * No controllers are declared up front; the app list controller is created on demand in
     * firstTimeLoadData.
     */
    override fun getAllProperties(): List<PropertyUIController> {
        return ArrayList()
    }

    override fun getLayoutId(): Int {
        return R.xml.app_notification_permission
    }

    override fun getTitle(): String {
        return this.resources.getString(R.string.app_notification_setting)
    }

    private lateinit var mViewModel: NotificationCenterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPage()
    }

    /**
     * This also runs again from onNewIntentReceived, which unregisters the previous receiver first
     * so only one registration is live. When arguments are null, the previous permissionInfo is
     * kept.
     */
    private fun initPage() {
        arguments?.also { bundle ->
            initPermissionInfo(bundle)
        }
        Log.d(TAG, "onCreate:$permissionInfo")
        setArgs(FragmentArgs.createForNonAppRelativeArgs(context))
        val viewModelFactory = NotificationCenterViewModelFactory.getNewInstance().apply {
            this.setSortTypeValue(1)
            this.setProfileTypeValue(2)
        }
        // The view model is scoped to the activity, not the fragment, so it outlives this
        // fragment's view and is shared with other users of the same activity.
        mViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        )[NotificationCenterViewModel::class.java]
        mRemovedReceiver = PackageRemovedReceiver(this)
        //监听系统广播--卸载应用
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        }
        activity?.registerReceiver(mRemovedReceiver, intentFilter)
    }

    private fun initPermissionInfo(bundle: Bundle) {
        val pkgList = bundle.getString(NOTIFICATION_PKG_LIST)
        permissionInfo = PermissionInfo(
            bundle.getString(PKG),
            bundle.getString(CHANNEL_NAME),
            bundle.getString(CHANNEL_ID),
            bundle.getString(NOTIFICATION_ID),
            bundle.getString(PUSH_ID),
            pkgList
        )
        pkgList?.also {
            Log.d(TAG, "intent pkg list :$pkgList")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        root?.findViewById<View>(R.id.search_view)?.apply {
            visibility = View.GONE
        }
        // The non-null assertions throw if the layout named by getLayoutId lacks any of these
        // keys.
        mAllEnable = findPreference(NOTIFICATION_ENABLE_KEY)!!
        mPermissionTipsPreference = findPreference(ONE_ITEM_TIPS)!!
        mAppNotificationCategory = findPreference(APP_NOTIFICATION_CATEGORY)!!
        mEmptyContent = findPreference(EMPTY_CONTENT)!!
        mAllEnable.onPreferenceChangeListener = this
        return root
    }

    override fun onResume() {
        super.onResume()
        forceLoadAppInfo()
    }


    private var isFirstLoadData = true
    private fun firstTimeLoadData() {
        mViewModel.setSortTypeOnly(3)
        // The observer is bound to viewLifecycleOwner, so it detaches when the view is destroyed.
        // The controller is re-created on every emission before filtering, because filterData
        // reads it.
        mViewModel.getAppList().observe(viewLifecycleOwner) { pair ->
            val appInfos = pair.first
            mControllerAppList =
                this.createController("permission_app_list", APP_NOTIFICATION_CATEGORY) as ControllerPermissionAppList
            //包名过滤

            mFirstTimeLoadJob?.cancel()
            mFirstTimeLoadJob = GlobalScope.launch {
                val tempList = ArrayList<AppInfo>()
                runBlocking {
                    filterData(appInfos, tempList)
                }
                launch(Dispatchers.Main) {
                    this@NotificationPermissionFragment.showPage(tempList)
                }
            }
        }
    }

    suspend fun filterData(allAppInfos: List<AppInfo>, filterAppInfo: MutableList<AppInfo>) {
        for (appData in allAppInfos) {
            // If permissionInfo or its package list is null, every app is skipped and the result
            // is empty, which shows the blank page.
            val permissionInfo = this@NotificationPermissionFragment.permissionInfo ?: continue
            val pkgList = permissionInfo.notificationPkgList ?: continue
            // notificationPkgList is a single String of package names ("a,b" or "[a, b]"):
            // whole names are matched.
            if (pkgList.split(Regex("[^\\w.]+")).contains(appData.pkg) && mControllerAppList.isSwitchEnabled(appData)) {
                filterAppInfo.add(appData)
                Log.d(TAG, "packageName:${appData.pkg}")
            }
        }
    }


    fun forceLoadAppInfo() {
        when {
            // The first call with a view attaches the observer. Later calls only ask the view model
            // to reload, and the existing observer delivers the new list.
            isFirstLoadData && view != null -> {
                firstTimeLoadData()
                isFirstLoadData = false
            }
            else -> {
                mViewModel.forceLoadAppInfo()
            }
        }
    }

    fun showPage(appDatas: List<AppInfo>) {
        // For example, with 0 apps only the empty content shows. With 1 app, the tips and the
        // category show without the all-enable switch. With 3 apps, the switch and the category
        // show.
        mEmptyContent.setVisible(appDatas.size == ZERO)
        mPermissionTipsPreference.setVisible(appDatas.size == ONE)
        mAllEnable.setVisible(appDatas.size > ONE)
        mAppNotificationCategory.setVisible(appDatas.size > ZERO)
        //all list
        mControllerAppList.setExtraData(appDatas)
        mControllerAppList.initAppItemListenerQueue()
        val pageType = when (appDatas.size) {
            ZERO -> BLANK
            ONE -> SINGLE
            else -> MULTIPLE
        }
        // This entry stays in the shared statMap, because the getter only rewrites the five base
        // keys.
        permissionInfo?.statMap?.put(PAGE_TYPE, pageType)
        when {
            appDatas.size > 1 -> {
                mMultipleDataJob?.cancel()
                // isAllAppInfoChecked is computed off the main thread, and the result is applied
                // on Dispatchers.Main. The listener installed below then keeps the switch in step
                // as single items change.
                mMultipleDataJob = GlobalScope.launch {
                    val isAllAppInfoChecked = mControllerAppList.isAllAppInfoChecked()
                    launch(Dispatchers.Main) {
                        mAllEnable.isChecked = isAllAppInfoChecked
                    }
                }
                mControllerAppList.allCheckedListener = object : ControllerPermissionAppList.AllCheckedListener {
                    override fun onAllChecked() {
                        //notify all enable status
                        mAllEnable.isChecked = mControllerAppList.isAllPreferenceChecked()
                    }
                }
            }
        }

        permissionInfo?.also { permissionInfo ->
            context?.also { context ->
                Log.d(TAG, "${NOTIFICATION_SET_PAGE_SHOW} statmap:${permissionInfo.statMap}")
                h_2.g(context, LOG_TAG, NOTIFICATION_SET_PAGE_SHOW, permissionInfo.statMap)
            }
        }


        // The listener is replaced on every showPage call. Each click reports a one-element list,
        // which statClickEvent turns into a string such as "[com.a]".
        mControllerAppList.itemClickListener = object : ControllerPermissionAppList.ItemCLickListener {
            override fun onJumpClick(pkg: String) {
                val pkgList = mutableListOf<String>()
                pkgList.add(pkg)
                statClickEvent(ICON, pkgList)
            }

            override fun onSwitchClick(pkg: String, isChecked: Boolean) {
                val pkgList = mutableListOf<String>()
                pkgList.add(pkg)
                statClickEvent(if (isChecked) SINGLE_OPEN else SINGLE_CLOSE, pkgList)
            }
        }
    }

    private fun statClickEvent(clickId: String, pkgList: List<String>) {
        permissionInfo?.also { permissionInfo ->
            context?.also { context ->
                val map: MutableMap<String, String?> = mutableMapOf()
                map.putAll(permissionInfo.statMap)
                map[CLICK_ID] = clickId
                map[NOTIFICATION_PKG_LIST] = pkgList.toString()
                Log.d(TAG, "click all statMap:${map}")
                h_2.g(
                    context,
                    LOG_TAG, NOTIFICATION_SET_PAGE_CLICK, map
                )
            }
        }
    }

    override fun onCreateAdapter(preferenceScreen: PreferenceScreen?): RecyclerView.Adapter<*> {
        val adapter = super.onCreateAdapter(preferenceScreen)
        return adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFirstLoadData = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both jobs run in GlobalScope, which is not tied to this fragment, so they must be
        // cancelled here. Otherwise they could still touch the controller or preferences
        // afterwards.
        activity?.unregisterReceiver(mRemovedReceiver)
        mFirstTimeLoadJob?.cancel()
        mMultipleDataJob?.cancel()
    }

    override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        if (preference is COUISwitchPreference) {
            when (preference.key) {
                NOTIFICATION_ENABLE_KEY -> {
                    // The switch's new state is taken as the inverse of isChecked rather than read
                    // from newValue. Returning true lets the switch commit the change.
                    val isChecked = !preference.isChecked
                    // Making the switch unselectable blocks repeated taps while setSelectAllStatus
                    // runs. Selectability is restored on the main thread when that call finishes.
                    preference.isSelectable = false
                    GlobalScope.launch {

                        val clickId = if (isChecked) ALL_OPEN else ALL_CLOSE
                        // The packages returned by setSelectAllStatus become the package list of
                        // the click event.
                        val selectAllStatus = mControllerAppList.setSelectAllStatus(isChecked)
                        statClickEvent(clickId, selectAllStatus)

                        launch(Dispatchers.Main) {
                            preference.isSelectable = true
                        }
                    }
                }

            }
        }
        return true
    }

    override fun onNewIntentReceived(context: Context?, intent: Intent?) {
        super.onNewIntentReceived(context, intent)
        // Replacing arguments lets initPage read the new intent's extras. If the intent has no
        // extras, arguments becomes null and permissionInfo keeps its old value.
        arguments = intent?.extras
        activity?.unregisterReceiver(mRemovedReceiver)
        initPage()
        forceLoadAppInfo()
    }

    //包广播接收器
    class PackageRemovedReceiver(val fragment: NotificationPermissionFragment) : BroadcastReceiver() {
        /**
         * This receiver holds a strong reference to the fragment until onDestroy unregisters it.
         * Any package removal triggers a full reload rather than removing a single item.
         */
        @SuppressLint("UnsafeBroadcastReceiverActionDetector")
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d(TAG, "PackageRemovedReceiver")
            fragment.forceLoadAppInfo()
        }
    }

    data class PermissionInfo(
        val pkg: String?,
        val channelName: String?,
        val channelId: String?,
        val notificationId: String?,
        val pushId: String?,
        val notificationPkgList: String?,
    ) {
        /**
         * The getter rewrites the five base entries on every read but keeps any other keys added
         * by callers, such as PAGE_TYPE. Every reader therefore sees the current base fields plus
         * those additions.
         */
        val statMap: MutableMap<String, String?> = mutableMapOf()
            get() {
                field.put(PKG, pkg)
                field.put(CHANNEL_NAME, channelName)
                field.put(CHANNEL_ID, channelId)
                field.put(NOTIFICATION_ID, notificationId)
                field.put(PUSH_ID, pushId)
                return field
            }
    }

}
