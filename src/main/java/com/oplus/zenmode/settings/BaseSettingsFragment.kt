/*
 * Base preference fragment that links PreferenceController objects to a preference screen inflated
 * from XML. Controllers are created and registered in onAttach and grouped by their class.
 * onCreatePreferences inflates the screen, appends extra preferences, lets each controller display
 * its preference and then applies their visibility. Each onResume asks every visible controller to
 * update the preference that matches its key. onCreateView wires up the app bar, toolbar and list,
 * and subclasses override hooks for the title, menu, back navigation and layout.
 */
package com.oplus.zenmode.settings

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import app.appinfo.DrawableIds
import com.oplus.notificationmanager.R
import app.appinfo.ZenModeStringResources
import util.StatusBarUtils
import appbar.DividerAppBarHelper
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import controller.PreferenceController
import base.BasePreferenceFragment

/**
 * 基础设置界面.
 */
abstract class BaseSettingsFragment : BasePreferenceFragment() {
    /**
     * Keyed by controller class; controllers of the same class share one list, kept in
     * registration order.
     */
    private val controllers = ArrayMap<Class<*>, MutableList<PreferenceController>>()
    /**
     * Appended to the screen after the XML preferences on every reload.
     */
    private val extraPreferences: MutableList<Preference?> = ArrayList()
    private var appBarLayout: AppBarLayout? = null

    /**
     * 获取布局id.
     */
    protected abstract fun getPreferenceResId(): Int

    /**
     * 获取logTag.
     */
    protected abstract fun getLogTag(): String

    /**
     * 是否有返回按钮.
     */
    protected open fun hasBackNavigation(): Boolean {
        return true
    }

    /**
     * 标题.
     */
    protected abstract val title: String?

    /**
     * 菜单资源id.
     */
    protected open fun getMenuResId(): Int? {
        return null
    }

    /**
     * 是否是标题居中样式.
     */
    protected open fun isTitleCenterStyle(): Boolean {
        return false
    }

    /**
     * 注册controller.
     */
    protected open fun registerController(controller: PreferenceController) {
        // Creates the list for a class on first use and then appends, so registering the same
        // instance twice adds it twice.
        if (controllers[controller.javaClass] == null) {
            controllers[controller.javaClass] = ArrayList()
        }
        controllers[controller.javaClass]?.add(controller)
    }

    private fun initPreferences() {
        val preferencesId = getPreferenceResId()
        // A non-positive id means there is no XML, and then neither extra preferences nor
        // controllers are processed.
        if (preferencesId <= 0) {
            return
        }
        this.addPreferencesFromResource(preferencesId)
        addExtraPreferences()
        for (array in controllers.values) {
            for (controller in array) {
                // Runs after both the XML and the extra preferences are added, so controllers can
                // find preferences from either source.
                controller.displayPreference(preferenceScreen)
            }
        }
    }

    /**
     * 创建controller.
     */
    protected open fun createControllers(context: Context): List<PreferenceController>? {
        return null
    }

    protected open fun addExtraPreferences() {
        if (getExtraPreferences().size > 0) {
            for (preference in getExtraPreferences()) {
                preferenceScreen.addPreference(preference)
            }
        }
    }

    protected open fun reloadPreferences(tag: String) {
        // Clearing the screen before inflating again keeps a second reload from duplicating
        // preferences.
        preferenceScreen?.removeAll()
        initPreferences()
        // Visibility is applied last, after the controllers have displayed their preferences.
        updateVisibility(controllers)
    }

    protected open fun syncPreferenceStates() {
        val preferenceScreen = preferenceScreen ?: return
        for (array in controllers.values) {
            for (controller in array) {
                // Hidden controllers are skipped, so their preferences are not updated while they
                // are hidden.
                if (!controller.isVisible) {
                    continue
                }
                val key = controller.preferenceKey
                // An empty key, or a key with no matching preference on the screen, is only
                // logged, and the loop moves on to the next controller.
                if (TextUtils.isEmpty(key)) {
                    Log.d(
                        getLogTag(), String.format(
                            "Preference key is %s in Controller %s",
                            key, controller.javaClass.simpleName
                        )
                    )
                } else {
                    val preference = preferenceScreen.findPreference<Preference>(key)
                    if (preference == null) {
                        Log.d(
                            getLogTag(), String.format(
                                "Cannot find preference with key %s in Controller %s",
                                key, controller.javaClass.simpleName
                            )
                        )
                    } else {
                        controller.updateState(preference)
                    }
                }
            }
        }
    }

    protected open fun setupListView(listView: RecyclerView) {
        DividerAppBarHelper.bindDividerScroll(getAppBarLayout(), listView, R.id.divider_line)
        // Top padding equal to the status bar height starts the list content below the status bar.
        listView.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)
    }

    open fun updateVisibility(controllerMap: Map<Class<*>, List<PreferenceController>>?) {
        if (preferenceScreen != null && controllerMap != null) {
            for (array in controllerMap.values) {
                for (controller in array) {
                    // Unlike syncPreferenceStates, this neither checks isVisible nor skips empty
                    // keys; it sets visibility on every controller's preference that is found.
                    val preference = findPreference<Preference>(controller.preferenceKey)
                    if (preference != null) {
                        preference.isVisible = controller.isVisible
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreatePreferences, so the controllers are registered by the time
        // reloadPreferences displays them.
        val controllers = createControllers(context)
        if (controllers != null) {
            for (controller in controllers) {
                registerController(controller)
                Log.d("BaseSettingsFragment", "onAttach: controller = " + controller.preferenceKey)
            }
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        reloadPreferences(getLogTag())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without a view from the base class, none of the app bar, toolbar or list setup runs.
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        setAppBarLayout(view.findViewById<AppBarLayout?>(R.id.appbar_layout))
        // The hooks run only when the layout contains an app bar.
        getAppBarLayout()?.let {
            onAppBarLayoutReady(it)
            setupInsets(it)
        }
        val toolbar = view.findViewById<COUIToolbar?>(R.id.toolbar)
        if (toolbar != null) {
            initToolbar(toolbar)
            onToolbarReady(toolbar)
        }
        // The list is set up last, after setAppBarLayout, because setupListView binds the divider
        // scroll to that app bar.
        listView?.let(::setupListView)

        return view
    }

    protected open fun getExtraPreferences(): MutableList<Preference?> {
        return extraPreferences
    }

    protected open fun getAppBarLayout(): AppBarLayout? {
        return appBarLayout
    }

    protected open fun setAppBarLayout(appBarLayout: AppBarLayout?) {
        this.appBarLayout = appBarLayout
    }

    protected open fun onAppBarLayoutReady(appBarLayout: AppBarLayout) {
    }

    protected open fun onToolbarReady(toolbar: COUIToolbar) {
    }

    /**
     * 初始化工具条.
     */
    protected open fun initToolbar(toolbar: COUIToolbar) {
        if (hasBackNavigation()) {
            toolbar.setNavigationIcon(DrawableIds.coui_back_arrow)
            toolbar.setNavigationContentDescription(ZenModeStringResources.abc_action_bar_up_description)
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
        }
        val title = title
        // A null or empty title falls back to the default zen-mode settings title.
        if (TextUtils.isEmpty(title)) {
            toolbar.setTitle(ZenModeStringResources.zen_mode_settings_title)
        } else {
            toolbar.setTitle(title)
        }
        // A null menu id leaves the toolbar without a menu.
        getMenuResId()?.let { toolbar.inflateMenu(it) }
        toolbar.setIsTitleCenterStyle(isTitleCenterStyle())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing in onResume updates the preference states each time the screen comes back to
        // the foreground.
        syncPreferenceStates()
    }

    @SuppressLint("WrongConstant")
    protected open fun setupInsets(appBarLayout: AppBarLayout) {
        // Pads the app bar top by the system bar inset and returns CONSUMED, so the insets are not
        // dispatched on to its children.
        ViewCompat.setOnApplyWindowInsetsListener(appBarLayout) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsets.Type.systemBars())
            appBarLayout.setPadding(0, insets.top, 0, 0)
            WindowInsetsCompat.CONSUMED
        }
    }
}
