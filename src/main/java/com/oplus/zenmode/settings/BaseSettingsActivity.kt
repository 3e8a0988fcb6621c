/*
 * Base activity that hosts settings fragments in one container. onCreate sets the shared layout,
 * applies night-mode resources and the window style, and then showFragment or showFragmentWithTag
 * swaps the fragment shown in R.id.main_content.
 */
package com.oplus.zenmode.settings

import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.oplus.notificationmanager.R
import theme.NightModeHelper
import util.WindowStyleHelper

/**
 * 设置界面.
 */
abstract class BaseSettingsActivity : AppCompatActivity() {

    /**
     * 切换fragment.
     */
    fun showFragment(fragment: BaseSettingsFragment) {
        showFragmentWithTag(fragment, null)
    }

    /**
     * 带tag切换fragment.
     */
    fun showFragmentWithTag(fragment: BaseSettingsFragment, tag: String?) {
        // replace drops any fragment already in main_content, and no back-stack entry is added, so
        // Back does not return to the previous fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_content, fragment, tag)
            .commit()
    }

    /**
     * 初始化夜间模式.
     */
    fun initUiMode() {
        // Passes the night flag, derived from the current configuration's uiMode, to
        // NightModeHelper.
        NightModeHelper.setNightMode(isNightMode)
    }

    /**
     * 获取夜间模式状态.
     */
    val isNightMode: Boolean
        get() = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentView = R.layout.zen_base_settings_activity
        setContentView(contentView)
        NightModeHelper.applyResources(resources)
        initUiMode()
        WindowStyleHelper.applyStyle(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The toolbar's home/up item closes the activity, but the call still falls through to the
        // superclass, whose result is returned.
        if (itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
