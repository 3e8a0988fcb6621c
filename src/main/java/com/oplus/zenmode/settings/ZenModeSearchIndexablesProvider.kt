/*
 * Content provider that answers settings-search queries for the zen-mode screen. queryXmlResources
 * builds one row per entry from parallel arrays of XML resources, screen-title id lists, intent
 * actions and class names, so those arrays must stay the same length and in matching order.
 * queryNonIndexableKeys lists the keys left out of search and adds repeat_callers when its feature
 * flag is on. queryRawData returns an empty cursor.
 */
package com.oplus.zenmode.settings

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.SearchIndexableResource
import android.provider.SearchIndexablesContract
import android.provider.SearchIndexablesProvider
import com.oplus.notificationmanager.R
import app.appinfo.ZenModeStringResources
import app.appinfo.util.ZenModeFeatureFlags
import com.oplus.zenmode.zenmodesettings.ZenModeSettingsActivity

/**
 * 搜索Provider.
 */
class ZenModeSearchIndexablesProvider : SearchIndexablesProvider() {
    private var columnIndex: Int = 0
    private val screenTitleIds = arrayOf(
        intArrayOf(ZenModeStringResources.zen_mode_settings_title)
    )

    private val intentActions = arrayOf(
        "android.settings.ZEN_MODE_SETTINGS",
    )

    private val classNames = arrayOf(
        ZenModeSettingsActivity::class.java.name
    )

    private val xmlResources = arrayOf(
        SearchIndexableResource(2, R.xml.zen_mode_settings, null, 0),
    )

    private val nonIndexableKeys = mutableListOf<String>()

    /**
     * Joins the resolved strings with ";"; for example, two ids whose strings are "A" and "B" give
     * "A;B".
     */
    private fun getArrayScreenTitle(context: Context, ids: IntArray): String {
        return ids.joinToString(";") { context.getString(it) }
    }

    /**
     * 返回Key状态.
     */
    private fun formatKeyState(key: String, enabled: Boolean): String {
        // Example: ("repeat_callers", false) yields "repeat_callers;disable".
        return "$key;${if (enabled) "enable" else "disable"}"
    }

    override fun onCreate(): Boolean {
        return true
    }

    /**
     * 不参与搜索索引的keys.
     */
    override fun queryNonIndexableKeys(projection: Array<String>?): Cursor {
        val cursor = MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS)
        // Rows from nonIndexableKeys come first, followed by the key that depends on the flag.
        nonIndexableKeys.forEach { key ->
            cursor.addRow(arrayOf(key))
        }

        if (ZenModeFeatureFlags.isRepeatCallersEnabled()) {
            cursor.addRow(arrayOf(formatKeyState("repeat_callers", false)))
        }

        return cursor
    }

    override fun queryRawData(projection: Array<String>?): Cursor {
        return MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS)
    }

    override fun queryXmlResources(projection: Array<String>?): Cursor? {
        val cursor = MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS)
        // The !! throws if the provider has no context when the query arrives.
        val preferenceContext = context!!

        for (index in xmlResources.indices) {
            // Values are placed by position, so their order must match INDEXABLES_XML_RES_COLUMNS.
            val row = arrayOfNulls<Any>(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS.size)
            row[0] = xmlResources[index].rank
            row[1] = xmlResources[index].xmlResId
            row[2] = getArrayScreenTitle(preferenceContext, screenTitleIds[index])
            row[3] = xmlResources[index].iconResId
            row[4] = intentActions[index]
            row[5] = "com.oplus.notificationmanager"
            row[6] = classNames[index]

            cursor.addRow(row)
        }

        return cursor
    }
}
