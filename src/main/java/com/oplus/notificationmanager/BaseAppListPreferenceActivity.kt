/*
 * Tracks live app-list activities in a shared companion counter, raised in onCreate and lowered in
 * onDestroy, and releases AppListModel's data once none remain.
 */
package com.oplus.notificationmanager

import android.os.Bundle
import com.oplus.notificationmanager.model.AppListModel

open class BaseAppListPreferenceActivity : BasePreferenceActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activeActivityCounts++
    }

    override fun onDestroy() {
        super.onDestroy()
        activeActivityCounts--
        if (activeActivityCounts < 1) {
            AppListModel.releaseData()
        }
    }

    companion object {

        /**
         * 当前仍存活的应用列表页面数量
         */
        var activeActivityCounts = 0
    }
}
