/*
 * Keeps a list of app entries for notification settings, sorted with PinyinComparator and guarded
 * by one lock that each public method holds for its whole body. getApps with refresh rebuilds the
 * list from launchable apps, the fixed SYSTEM_PKGS set and small apps, scales any missing icons,
 * then calls onAppsLoaded; without refresh it reuses the current list. addAppAndList and removeApp
 * change the list and return a new ArrayList copy, so their results are detached from the internal
 * list. Listener callbacks run on the calling thread while the lock is still held.
 */
package app.notification

import android.content.Context
import com.oplus.notificationmanager.R
import app.appinfo.AppInfo2 as AppInfo
import app.appinfo.ZenModeBackend
import app.appinfo.util.LauncherAppUtils
import app.index.PinyinComparator
import java.util.stream.Collectors

public class NotificationAppList {

  /**
   * reloadApps and removeApp replace this list with a new one rather than editing it, and each
   * change leaves it in PinyinComparator order.
   */
  private var appInfos = mutableListOf<AppInfo>()
  private val lock = Any()
  private val listener: AppListListener?

  companion object {
    /** 需要额外加入列表的系统应用包名 */
    private val SYSTEM_PKGS = setOf(
      "com.android.providers.downloads",  // 下载服务
      "com.oplus.battery",  // 电池管理
      "com.android.server.telecom"  // 电话服务
    )
  }

  public constructor(listener: AppListListener?) {
    this.listener = listener
  }

  /** 列表加载监听器 */
  public interface AppListListener {
    /** 应用列表加载完成回调 */
    public fun onAppsLoaded(backend: ZenModeBackend, appInfos: List<AppInfo>)
    /** 应用新增回调 */
    public fun onAppAdded(backend: ZenModeBackend, appInfo: AppInfo)
  }

  /** 新增app到列表 */
  private fun addApp(context: Context, packageName: String, uid: Int) {
    val appInfo = AppInfo.createAppInfo(context, packageName, uid)
    this.appInfos.add(appInfo)
    // The whole list is re-sorted after each insert to keep it in pinyin order; nothing here
    // checks for an existing entry with the same package and uid.
    this.appInfos.sortWith(PinyinComparator.INSTANCE)  // 排序
    loadIcon(context, appInfo)  // 加载图标
    // The icon is scaled before the callback, so the listener receives an entry with loadedIcon
    // already filled.
    this.listener?.onAppAdded(ZenModeBackend.getInstance(context), appInfo)
  }

  /** 重新加载应用列表 */
  private fun reloadApps(context: Context) {
    val backend = ZenModeBackend.getInstance(context)
    val bypassDndSettings = backend.getBypassDndSettings()
    val pm = context.packageManager

    val launchableApps = LauncherAppUtils.getLaunchableApps(context, pm)
    // 构建应用列表
    val newList = AppInfo.buildAppList(context, launchableApps, pm, backend, bypassDndSettings).toMutableList()

    // 特殊系统应用
    val systemPkgList = SYSTEM_PKGS.toMutableList()
    if (!LauncherAppUtils.isEmpty(systemPkgList)) {
      val systemList = AppInfo.buildSpecialAppList(
        context,
        systemPkgList,
        pm,
        backend,
        bypassDndSettings
      )
      newList.addAll(systemList)
    }

    // 小程序处理
    val smallApps = LauncherAppUtils.getAllSmallApps(context)
    val smallList = AppInfo.buildSmallAppList(context, smallApps)
    newList.addAll(smallList)

    // 更新列表
    appInfos = newList
    // Sorting after merging all three sources interleaves system packages and small apps by name
    // instead of leaving them at the end.
    appInfos.sortWith(PinyinComparator.INSTANCE)
    // 加载所有图标
    loadIcons(context)
    // The listener gets the internal list itself, not a copy, and runs while the lock is held.
    this.listener?.onAppsLoaded(backend, appInfos)
  }

  /** 判断通知是否开启 */
  private fun isNotificationEnabled(appInfo: AppInfo): Boolean {
    return appInfo.isSelected()
  }

  /** 加载单个app图标 */
  private fun loadIcon(context: Context, appInfo: AppInfo) {
    val iconSize = context.resources.getDimension(R.dimen.app_icon_size).toInt()
    val iconBadgeSize = context.resources.getDimension(R.dimen.app_icon_size).toInt()
    // A previously scaled icon is kept; otherwise the cached icon is used, falling back to
    // appInfo.loadIcon() when it is null.
    if (appInfo.loadedIcon == null) {
      // 优先使用已有图标，没有时再加载
      appInfo.loadedIcon = LauncherAppUtils.scaleDrawable(
        context,
        appInfo.icon ?: appInfo.loadIcon(),
        iconBadgeSize,
        iconSize,
        appInfo.isSystemApp()
      )
    }
  }

  /** 加载所有app图标 */
  private fun loadIcons(context: Context) {
    val iconSize = context.resources.getDimension(R.dimen.app_icon_size).toInt()
    val iconBadgeSize = context.resources.getDimension(R.dimen.app_icon_size).toInt()
    for (appInfo in appInfos) {
      if (appInfo.loadedIcon == null) {
        appInfo.loadedIcon = LauncherAppUtils.scaleDrawable(
          context,
          appInfo.icon ?: appInfo.loadIcon(),
          iconBadgeSize,
          iconSize,
          appInfo.isSystemApp()
        )
      }
    }
  }

  /** 新增应用并返回拷贝列表 */
  public fun addAppAndList(context: Context, pkg: String, uid: Int): ArrayList<AppInfo> {
    synchronized(lock) {
      addApp(context, pkg, uid)
      return ArrayList(appInfos)
    }
  }

  /** 获取应用列表 */
  public fun getApps(context: Context, getAll: Boolean, refresh: Boolean): MutableList<AppInfo> {
    synchronized(lock) {
      if (refresh) {
        reloadApps(context)
      }
      // With getAll false only entries whose isSelected() is true are returned; both branches
      // build a new list.
      return if (!getAll) {
        appInfos.stream().filter { isNotificationEnabled(it) }.collect(Collectors.toList())
      } else {
        ArrayList(appInfos)
      }
    }
  }

  /** 删除应用并返回拷贝列表 */
  public fun removeApp(pkg: String, uid: Int): ArrayList<AppInfo> {
    synchronized(lock) {
      // Only entries matching both uid and package are dropped, so the same package under another
      // uid stays; with no match the list is unchanged but still rebuilt.
      appInfos = appInfos.filterNot { it.getUid() == uid && it.getPackageName().equals(pkg) }.toMutableList()
      return ArrayList(appInfos)
    }
  }
}
