/*
 * Keeps in-memory copies of two comma-separated global settings, a package blacklist and an
 * exemption list, and answers whether a package is blacklisted but not exempt. The singleton from
 * getInstance registers once: it loads both lists, then listens for changes to either setting and
 * for user switches. On each change it diffs the new list against the old one and, on a background
 * thread and only for the main user, passes importance -1 or 1 to BypassDndStore for each affected
 * package's uid and, when present, its multi-app id. At startup it also scans ConfigManager keys
 * for the unimportant-channel marker and adds those packages to the exemption setting. Exemption
 * beats blacklist both in the query and in the importance updates.
 */
package com.oplus.notificationmanager.commercialize

import android.app.ActivityManager
import android.app.UserSwitchObserver
import android.content.Context
import android.content.pm.PackageManager
import android.os.IRemoteCallback
import android.os.RemoteException
import android.util.Log
import com.oplus.comm.config.ConfigManager
import com.oplus.multiapp.OplusMultiAppManager
import com.oplus.notificationmanager.Utils.ThreadUtils
import com.oplus.notificationmanager.Utils.UserUtil
import com.oplus.notificationmanager.fragments.antivoyeur.AbstractProviderObserver
import store.BypassDndStore
import java.lang.ref.WeakReference

/**
 * The private constructor means instances come only from getInstance, which also calls
 * registerObserver.
 */
class CommercialBlackListManager private constructor() {
    /**
     * Mirror of the blacklist setting, replaced as a whole by updateBlackList.
     */
    private val blackListSet = HashSet<String>()
    /**
     * Mirror of the exemption setting; it doubles as its own lock for writes and for the contains
     * checks made on background threads.
     */
    private val exemptionSet = HashSet<String>()

    /**
     * Makes registerObserver run its body once per instance; it is set before any loading starts.
     */
    @Volatile
    private var isRegister: Boolean = false
    /**
     * Observers reload through this context; if it has been collected, the change is only logged.
     */
    private var weakCtx: WeakReference<Context>? = null
    private var isSwitchUser: Boolean = false

    /**
     * Reloads the blacklist whenever the unimportant_notification global setting changes.
     */
    private val notificationBlackListAppObserver: AbstractProviderObserver =
        object : CommercializeSettingsValueProxy.NotificationBlackListAppObserver() {
        override fun onChange() {
            super.onChange()
            val ctx = weakCtx?.get()
            if (ctx != null) {
                updateBlackList(ctx)
            } else {
                Log.w(TAG, "blacklist init fail")
            }
            Log.d(TAG, "change: update blacklist:$blackListSet")
        }
    }

    /**
     * Reloads the exemption list whenever the unimportant_exemption global setting changes, which
     * also happens after this class writes that setting itself.
     */
    private val exemptionListAppObserver: AbstractProviderObserver =
        object : CommercializeSettingsValueProxy.UnimportantExemptionObserver() {
        override fun onChange() {
            super.onChange()
            val ctx = weakCtx?.get()
            if (ctx != null) {
                updateUnimportantExemptionList(ctx)
            } else {
                Log.w(TAG, "unimportant exemption list change fail")
            }
            Log.d(TAG, "change: update exemption list:$exemptionSet")
        }
    }

    /**
     * Sets isSwitchUser to true while a user switch is in progress and back to false once it
     * completes.
     */
    private val userSwitchObserver = object : UserSwitchObserver() {
        override fun onUserSwitchComplete(newUserId: Int) {
            super.onUserSwitchComplete(newUserId)
            isSwitchUser = false
            Log.d(TAG, "switch user complete $newUserId")
        }

        override fun onUserSwitching(newUserId: Int, reply: IRemoteCallback?) {
            super.onUserSwitching(newUserId, reply)
            isSwitchUser = true
            Log.d(TAG, "switching user $newUserId")
        }
    }

    /**
     * Order matters: the context is stored and both lists are loaded before the observers are
     * registered. A RemoteException from the user-switch registration is logged and leaves
     * isRegister true.
     */
    fun registerObserver(context: Context) {
        if (!isRegister) {
            Log.d(TAG, "black list register")
            isRegister = true
            // Only the application context is kept, weakly, so callbacks use a context that does
            // not depend on the caller's lifetime.
            weakCtx = WeakReference(context.applicationContext)
            initData(context)
            notificationBlackListAppObserver.register(context, -2)
            exemptionListAppObserver.register(context, -2)
            try {
                ActivityManager.getService().registerUserSwitchObserver(userSwitchObserver, TAG)
            } catch (e: RemoteException) {
                Log.w(TAG, "register user switch fail ${Log.getStackTraceString(e)}")
            }
        }
    }

    private fun initData(context: Context) {
        // Exemptions from the setting load first, so the background pass that initBlackList posts
        // already skips exempt packages.
        initUnimportantExemptionList(context)
        initBlackList(context)
    }

    private fun initUnimportantExemptionList(context: Context) {
        synchronized(exemptionSet) {
            exemptionSet.clear()
            exemptionSet.addAll(getUnimportantExemptionListFromSettings(context))
        }
        // 将应用通知渠道内存在_splitter_unimportant_notification_channel字段
        // 的应用加入到关闭静默通知豁免列表中
        getAppChannelSettingApps {
            // Runs on the main thread after the background key scan. A newly found package that is
            // already in blackListSet goes into restoreList so that it is set back to importance
            // 1.
            var isUpdate = false
            val restoreList = mutableListOf<String>()
            synchronized(exemptionSet) {
                it.forEach { appName ->
                    if (appName.isNotEmpty() && !exemptionSet.contains(appName)) {
                        exemptionSet.add(appName)
                        isUpdate = true
                        if (blackListSet.contains(appName)) {
                            restoreList.add(appName)
                        }
                        Log.d(TAG, "add exemption $appName")
                    }
                }
            }
            // Both the plain uid and any multi-app id are restored, which matches how
            // updateBlackList lowered them.
            if (restoreList.isNotEmpty()) {
                ThreadUtils.postOnBackgroundThread {
                    if (!UserUtil.isMainUser()) {
                        Log.d(TAG, "init exemption not system user return")
                        return@postOnBackgroundThread
                    }
                    restoreList.forEach {
                        getAppUid(context, it)?.let { id ->
                            BypassDndStore.getInstance().updateImportance(it, id, 1)
                            Log.d(TAG, "set important $id $it")
                        }
                        getAppMultiId(context, it)?.let { id ->
                            Log.d(TAG, "set important $id $it")
                            BypassDndStore.getInstance().updateImportance(it, id, 1)
                        }
                    }
                }
            }
            // Writing the merged set triggers the exemption observer. Because the new set contains
            // the old one, updateUnimportantExemptionList then finds nothing removed and reverts
            // nothing.
            if (isUpdate) {
                CommercializeSettingsValueProxy.putUnimportantExemptionString(
                    context,
                    exemptionSet.joinToString(",")
                )
            }
        }
        Log.d(TAG, "init UnimportantExemptionList:$exemptionSet")
    }

    private fun initBlackList(context: Context) {
        updateBlackList(context)
        Log.d(TAG, "init blacklist:$blackListSet")
    }

    /**
     * Returns the package's uid as the context resolves it, or null when the package is not
     * installed.
     */
    private fun getPkgId(context: Context, pkgName: String): Int? {
        try {
            return context.packageManager.getApplicationInfo(pkgName, 0).uid
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }

    private fun getAppUid(context: Context, pkgName: String?): Int? {
        if (pkgName.isNullOrEmpty()) {
            return null
        }
        val pkgId = getPkgId(context, pkgName)
        // This keeps the package uid modulo 100000 and adds the current user id times 100000. For
        // example, uid 10123 with current user 10 gives 10 * 100000 + 10123 = 1010123. A null or
        // empty name returns null.
        return pkgId?.let { ActivityManager.getService().currentUserId * 100000 + (it % 100000) }
    }

    private fun getAppMultiId(context: Context, pkgName: String): Int? {
        val pkgId = getPkgId(context, pkgName)
        return if (pkgId != null) {
            // An id is produced only when the package is in the multi-app list for user 0. For
            // example, uid 10123 gives 99900000 + 10123 = 99910123.
            if (OplusMultiAppManager.getInstance().getMultiAppList(0).contains(pkgName)) {
                99900000 + pkgId % 100000
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * Only exemptions that were removed are acted on. If the old set is {a, b}, the new set is {b}
     * and a is blacklisted, then a goes back to importance -1. Newly added exemptions are not
     * restored here.
     */
    private fun updateUnimportantExemptionList(context: Context) {
        val newUnimportantExemptionSet = getUnimportantExemptionListFromSettings(context)
        // The difference must be computed before exemptionSet is replaced below.
        val exemptionDifference = exemptionSet.subtract(newUnimportantExemptionSet)
        val removeList = mutableListOf<String>()
        exemptionDifference.forEach {
            // 移除的豁免应用若在静默通知名单中，则重新设为静默通知
            if (blackListSet.contains(it)) {
                removeList.add(it)
            }
        }
        if (removeList.isNotEmpty()) {
            ThreadUtils.postOnBackgroundThread {
                if (!UserUtil.isMainUser()) {
                    Log.d(TAG, "update exemptionSet not system user return")
                    return@postOnBackgroundThread
                }
                removeList.forEach {
                    val pkgUid = getAppUid(context, it)
                    pkgUid?.let {id ->
                        BypassDndStore.getInstance().updateImportance(it,id, -1)
                        Log.d(TAG, "set unimportant $it")
                    }
                    val multiId = getAppMultiId(context, it)
                    multiId?.let {id ->
                        Log.d(TAG , "set unimportant $id $it")
                        BypassDndStore.getInstance().updateImportance(it,id, -1)
                    }
                }
            }
        }
        synchronized(exemptionSet) {
            exemptionSet.clear()
            exemptionSet.addAll(newUnimportantExemptionSet)
        }
        Log.d(TAG, "update UnimportantExemptionList:$exemptionSet")
    }

    /**
     * Diffs the old blacklist against the new one. If the old set is {a, b} and the new set is {b,
     * c}, then c is set to -1 and a to 1, unless either is exempt when the posted task runs.
     */
    private fun updateBlackList(context: Context) {
        val newList = getBlackListFromSettings(context)
        val addList = newList.subtract(blackListSet)
        if (addList.isNotEmpty()) {
            ThreadUtils.postOnBackgroundThread {
                if (!UserUtil.isMainUser()) {
                    Log.d(TAG, "update blacklist not system user return")
                    return@postOnBackgroundThread
                }
                addList.forEach {
                    if (synchronized(exemptionSet) { exemptionSet.contains(it) }) {
                        return@forEach
                    }
                    getAppUid(context, it)?.let {
                        id -> BypassDndStore.getInstance().updateImportance(it, id, -1)
                        Log.d(TAG, "set unimportant $id $it")
                    }
                    getAppMultiId(context, it)?.let {
                        id -> Log.d(TAG , "set unimportant $id $it")
                        BypassDndStore.getInstance().updateImportance(it,id, -1)
                    }
                }
            }
        }

        // This difference is still taken against the old set, because the replace happens only at
        // the end.
        val removeList = blackListSet.subtract(newList)
        if (removeList.isNotEmpty()) {
            ThreadUtils.postOnBackgroundThread {
                if (!UserUtil.isMainUser()) {
                    Log.d(TAG, "update blacklist not system user return")
                    return@postOnBackgroundThread
                }
                removeList.forEach {
                    if (synchronized(exemptionSet) { exemptionSet.contains(it) }) {
                        return@forEach
                    }
                    getAppUid(context, it)?.let { id ->
                        BypassDndStore.getInstance().updateImportance(it, id, 1)
                        Log.d(TAG, "set important $id $it")
                    }
                    getAppMultiId(context, it)?.let { id ->
                        Log.d(TAG, "set important $id $it")
                        BypassDndStore.getInstance().updateImportance(it,id, 1)
                    }
                }
            }
        }
        // The set is replaced at once on the calling thread, before the posted tasks run; those
        // tasks use their own captured copies of addList and removeList.
        blackListSet.clear()
        blackListSet.addAll(newList)
    }

    /**
     * A null or unknown name gives false, since both sets hold only non-empty strings.
     */
    fun isInBlacklist(pkgName: String?): Boolean {
        return blackListSet.contains(pkgName) && !exemptionSet.contains(pkgName)
    }

    companion object {
        private var instance: CommercialBlackListManager? =  null

        private const val TAG = "CommercialBlackListManager"
        private const val UNIMPORTANT_KEY = "_splitter_unimportant_notification_channel"

        /**
         * The instance is created and registered inside the lock on the first call only. Later
         * calls ignore the context they pass.
         */
        @JvmStatic
        fun getInstance(context: Context): CommercialBlackListManager {
            if (instance == null) {
                synchronized(CommercialBlackListManager::class.java) {
                    if (instance == null) {
                        instance = CommercialBlackListManager()
                        instance?.registerObserver(context)
                    }
                }
            }
            return instance!!
        }

        /**
         * An unset setting gives an empty set. Empty items are dropped, so "a,,b," gives {a, b}.
         */
        private fun getBlackListFromSettings(context: Context): Set<String> {
            val pkgNames = CommercializeSettingsValueProxy.getBlackListString(context)
            val stringList = HashSet<String>()
            if (pkgNames != null) {
                val array = pkgNames.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                for (item in array) {
                    if (item.isNotEmpty()) {
                        stringList.add(item)
                    }
                }
            }
            return stringList
        }

        /**
         * Same parsing as the blacklist, but the LinkedHashSet keeps the order the names appear in
         * the setting.
         */
        private fun getUnimportantExemptionListFromSettings(context: Context): Set<String> {
            val pkgNames = CommercializeSettingsValueProxy.getUnimportantExemptionString(context)
            // 用于存储修改的顺序
            val stringList = LinkedHashSet<String>()
            if (pkgNames != null) {
                val array = pkgNames.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                for (item in array) {
                    if (item.isNotEmpty()) {
                        stringList.add(item)
                    }
                }
            }
            return stringList
        }

        /**
         * Only the setting is written; the in-memory exemptionSet catches up through the exemption
         * observer. The package is appended once, and the setting is rewritten even if the package
         * is already there.
         */
        @JvmStatic
        fun addExemption(pkg: String, context: Context) {
            // 用于存储修改的顺序
            val stringList = getUnimportantExemptionListFromSettings(context).toMutableSet()
            if (!stringList.contains(pkg)) {
                stringList.add(pkg)
            }
            CommercializeSettingsValueProxy.putUnimportantExemptionString(
                context, stringList.joinToString (",")
            )
            Log.d(TAG, "add exemption $pkg")
        }

        /**
         * Scans every ConfigManager entry on a background thread, then hands the collected package
         * names to the block on the main thread.
         */
        private fun getAppChannelSettingApps(block: (Set<String>) -> Unit) {
            ThreadUtils.postOnBackgroundThread {
                val entries = ConfigManager.getInstance().allEntries
                val set = HashSet<String>()
                entries?.forEach { records ->
                    val key = records.key
                    if (key.contains(UNIMPORTANT_KEY)) {
                        // The package name is the key text before the first "_splitter_". For
                        // example, "com.example.app_splitter_unimportant_notification_channel"
                        // yields "com.example.app".
                        val pos = key.indexOf("_splitter_")
                        if (pos > -1) {
                            val pkgName = key.substring(0, pos)
                            Log.d(TAG, "getAppChannelSettingApps record:$pkgName")
                            set.add(pkgName)
                        }
                    }
                }
                ThreadUtils.postOnMainThread {
                    block(set)
                }
            }
        }
    }
}
