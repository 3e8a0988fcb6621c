/*
 * Writes notification-setting diagnostics: rows of a Room table, ConfigManager entries and the
 * notification channel config. If the first dump argument is a path under /sdcard/, all three go
 * to that file from a HandlerThreadTool task. Otherwise the rows go to the log from such a task,
 * while the other two go straight to the caller's writer. clearASRecords also runs on that thread.
 */
package com.oplus.notificationmanager

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.room.Room
import com.oplus.comm.config.ConfigManager
import com.oplus.notificationmanager.Utils.HandlerThreadTool
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup
import com.oplus.notificationmanager.database.ANSDDatabase
import com.oplus.notificationmanager.database.ANSDao
import com.oplus.notificationmanager.database.AppNotificationSettings
import com.oplus.notificationmanager.property.configlist.ConfigListManager
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.PrintWriter

class RecordProfile(val context: Context): Dumpable {

    /**
     * Room rejects main-thread queries by default, so every use of this DAO here is inside a
     * posted HandlerThreadTool task.
     */
    private val dao: ANSDao =
        Room.databaseBuilder(
            context,
            ANSDDatabase::class.java,
            "app_notification_settings"
        ).build().ANSDao()

    @SuppressLint("SdCardPath")
    override fun dump(pw: PrintWriter, ss: Array<out String?>?) {
        var filePath: String = ""
        // Example: args ["/sdcard/n.txt"] select file output; null args, empty args or a null
        // first element leave the path empty, which takes the else branch.
        if ((null != ss) && ss.isNotEmpty() && ss[0] != null) {
            filePath = ss[0]!!
        }
        if (filePath.startsWith("/sdcard/")) {
            // Copied into a val so the posted lambda captures a fixed value.
            val path = filePath
            HandlerThreadTool.getInstance().post {
                Log.d(TAG, "dump file path: $path")
                // Starts as the IO message so a silently caught IOException still gets logged; it
                // is cleared only after every section is written and the file closed.
                var error: String? = "IO error."
                try {
                    val file = File(path)
                    val printWriter = PrintWriter(file)
                    dumpANSDDatabase(printWriter, ss)
                    dumpUserModificationRecords(printWriter, ss)
                    ConfigListManager.getInstance().notificationChannelConfig.dump(printWriter, ss)
                    printWriter.close()
                    error = null
                } catch (e: FileNotFoundException) {
                    error = "FILE not found."
                } catch (e: IOException) {
                }
                if (null != error) {
                    Log.e(TAG, error!!)
                }
            }
        } else {
            HandlerThreadTool.getInstance().post {
                // Database rows go to the log, not to pw, because the DAO is read on the handler
                // thread.
                logANSDDatabase()
            }
            // These run synchronously on the caller's thread, so they may be written before the
            // posted log task runs.
            dumpUserModificationRecords(pw, ss)
            ConfigListManager.getInstance().notificationChannelConfig.dump(pw, ss)
        }
    }

    private fun dumpANSDDatabase(pw: PrintWriter, ss: Array<out String?>?) {
        pw.println("${"    "}ANSDDatabase Records:")
        val all = dao.getAll()
        for (appNotificationSettings in all) {
            dumpRecord(pw, "    ", appNotificationSettings)
        }
        pw.println("    ")
    }

    private fun dumpRecord(
        pw: PrintWriter,
        prefix: String,
        appNotificationSettings: AppNotificationSettings
    ) {
        // One line per record; updateType is printed under the label configType and times as
        // forceUpdateTimes.
        pw.println(
            prefix +
                    "    " +
                    "uid=${appNotificationSettings.uid}" +
                    " packageName=${appNotificationSettings.pkgName}" +
                    " [ appState=${appNotificationSettings.appState}" +
                    " lockScreen=${appNotificationSettings.lockScreen}" +
                    " banner=${appNotificationSettings.banner}" +
                    " badge=${appNotificationSettings.badgeSetting}" +
                    " configType=${appNotificationSettings.updateType}" +
                    " forceUpdateTimes=${appNotificationSettings.times} ]"
        )
    }

    private fun dumpUserModificationRecords(pw: PrintWriter, ss: Array<out String?>?) {
        val prefix: String = "    "
        val configMap = ConfigManager.getInstance().allEntries

        pw.println("${prefix}User Modification Records:")
        // Entries get eight spaces of indent, one level below the heading.
        val prefix2: String = "    " + prefix
        for ((key, value) in configMap) {
            // This key alone is skipped; every other entry prints as key=value.
            if ("app_name_package_uid" == key) {
                continue
            }
            pw.println("${prefix2}key=${key} value=${value}")
        }
        pw.println(prefix2)
    }

    fun clearASRecords() {
        // Backup records are cleared first, then every row is deleted one at a time; the method
        // returns before either step finishes.
        HandlerThreadTool.getInstance().post {
            ControllerBackup.clearASRecords()
            val all = dao.getAll()
            for (appNotificationSettings in all) {
                dao.delete(appNotificationSettings)
            }
        }
    }

    private fun logANSDDatabase() {
        val all = dao.getAll()
        for (appNotificationSettings in all) {
            logASRecord(appNotificationSettings)
        }
    }

    private fun logASRecord(appNotificationSettings: AppNotificationSettings) {
        Log.d(TAG, "$appNotificationSettings")
    }

    companion object {
        const val TAG: String = "RecordProfile"
    }
}
