/*
 * Models one row of an app list: package name, uid, label, ApplicationInfo, icon, selection state
 * and a system flag. Three static builders turn installed ApplicationInfo records, AppNotifyConfig
 * small-app records or bare package names into lists, and createAppInfo builds a single entry from
 * a package and uid. The installed and package-name builders drop entries that
 * LauncherAppUtils.isEnabledCached rejects, sharing the caller's cache map across the loop. Icons
 * are not loaded while building: callers must call loadIcon before getIcon returns anything.
 * Sorting by section and initial comes from the label through PinyinHelper.
 */
package app.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import app.appinfo.util.LauncherAppUtils;
import app.index.PinyinComparator;
import app.index.PinyinHelper;
import util.PackageUidResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppInfo2 implements PinyinComparator.SortableItem {

    private final Context context;

    /**
     * True only through the private constructor, which buildSmallAppList uses; loadIcon reads it
     * to choose the icon source.
     */
    private final boolean smallApp;

    private Drawable icon;

    private String label;

    private String packageName;

    /**
     * Kept apart from icon: only setLoadedIcon writes it, and loadIcon never touches it.
     */
    private Drawable loadedIcon;

    private ApplicationInfo applicationInfo;

    /**
     * Stays null for entries built with the public constructor; loadSmallAppIcon passes it to
     * AppNotifyConfig.createDrawable.
     */
    private AppNotifyConfig smallAppInfo;

    private int uid;

    private boolean selected;

    /**
     * Set to true by buildAppList and createAppInfo when the uid is above 99900000;
     * buildSpecialAppList never sets it.
     */
    private boolean systemApp = false;

    public AppInfo2(Context context) {
        this.context = context;
        this.smallApp = false;
        this.smallAppInfo = null;
    }

    private AppInfo2(Context context, AppNotifyConfig smallAppInfo) {
        this.context = context;
        this.smallApp = true;
        this.smallAppInfo = smallAppInfo;
    }

    /**
     * Keeps input order and skips apps the enabled check rejects. No try/catch wraps the loop, so
     * an exception for one app ends the whole call.
     */
    public static List<AppInfo2> buildAppList(Context context,
                                              List<ApplicationInfo> apps,
                                              PackageManager packageManager,
                                              ZenModeBackend backend,
                                              Map<String, Bundle> cache) {
        List<AppInfo2> appInfos = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            boolean allow = LauncherAppUtils.isEnabledCached(backend, app.packageName, app.uid, cache);
            if (!allow) {
                continue;
            }
            AppInfo2 appInfo = new AppInfo2(context)
                    .setPackageName(app.packageName)
                    .setUid(app.uid)
                    .setLabel(LauncherAppUtils.getAppLabel(app, packageManager))
                    .setApplicationInfo(app);
            // The comparison is strict: uid 99900001 is flagged and 99900000 is not.
            if (app.uid > 99900000) {
                appInfo.setSystemApp(true);
            }
            appInfos.add(appInfo);
        }
        return appInfos;
    }

    /**
     * Keeps only configs whose getNotify() is true and gives each the fixed uid -1000, which
     * createAppInfo also treats as the small-app case. An exception from one config is logged and
     * that config skipped, while the rest are still processed.
     */
    public static List<AppInfo2> buildSmallAppList(Context context, List<AppNotifyConfig> apps) {
        List<AppInfo2> appInfos = new ArrayList<>();
        for (AppNotifyConfig appNotifyConfig : apps) {
            try {
                if (appNotifyConfig.getNotify()) {
                    AppInfo2 appInfo = new AppInfo2(context, appNotifyConfig)
                            .setPackageName(appNotifyConfig.getPackageName())
                            .setUid(-1000)
                            .setLabel(appNotifyConfig.getAppName());
                    appInfos.add(appInfo);
                }
            } catch (Exception ex) {
                Log.d("AppInfo", "convertSmallApp: parse small app failed:" + ex.getMessage());
            }
        }
        return appInfos;
    }

    /**
     * Resolves each package name through PackageUidResolver. The label passes through
     * stripLeadingNbsp, unlike in buildAppList. A failure for one name is logged and only that
     * name is dropped.
     */
    public static List<AppInfo2> buildSpecialAppList(Context context,
                                                     List<String> apps,
                                                     PackageManager packageManager,
                                                     ZenModeBackend backend,
                                                     Map<String, Bundle> cache) {
        List<AppInfo2> appInfos = new ArrayList<>();
        for (String packageName : apps) {
            try {
                ApplicationInfo applicationInfo = PackageUidResolver.getApplicationInfo(packageManager, packageName);
                // An unresolved package gets uid -10000, which is used for the enabled check and
                // stored on the entry.
                int uid = applicationInfo != null ? applicationInfo.uid : -10000;
                boolean allow = LauncherAppUtils.isEnabledCached(backend, packageName, uid, cache);
                if (!allow) {
                    continue;
                }
                AppInfo2 appInfo = new AppInfo2(context)
                        .setPackageName(packageName)
                        .setUid(uid)
                        .setLabel(LauncherAppUtils.stripLeadingNbsp(LauncherAppUtils.getAppLabel(applicationInfo, packageManager)))
                        .setApplicationInfo(applicationInfo);
                appInfos.add(appInfo);
            } catch (Exception ex) {
                Log.d("AppInfo", "convertSpecialApp: special app failed:" + ex.getMessage());
            }
        }
        return appInfos;
    }

    /**
     * Builds one entry without the enabled check. Uid -1000 routes the label lookup to
     * querySmallApp; any other uid takes the label from the ApplicationInfo resolved for that
     * package and uid.
     */
    public static AppInfo2 createAppInfo(Context context, String packageName, int uid) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = PackageUidResolver.getApplicationInfoForUid(packageManager, packageName, uid);
        AppInfo2 appInfo = new AppInfo2(context)
                .setPackageName(packageName)
                .setUid(uid)
                .setApplicationInfo(applicationInfo);
        if (uid > 99900000) {
            appInfo.setSystemApp(true);
        }
        String label = null;
        if (uid == -1000) {
            //小程序
            AppNotifyConfig smallAppConfig = LauncherAppUtils.querySmallApp(context, packageName);
            // With no small-app config found, the entry is returned with its label null, so
            // getAlphabeticIndex falls back to the package name.
            if (smallAppConfig == null) {
                return appInfo;
            }
            label = smallAppConfig.getAppName();
        } else {
            label = LauncherAppUtils.getAppLabel(applicationInfo, packageManager);
        }
        return appInfo.setLabel(label);
    }

    private static Drawable getDefaultIcon(Context context) {
        return context.getDrawable(android.R.drawable.sym_def_app_icon);
    }

    /**
     * Tries LauncherAppUtils.getAppIcon only when applicationInfo is set. An exception is logged
     * and treated like a null result, and both fall back to the platform's default app icon.
     */
    private Drawable loadAppIcon() {
        Drawable icon = null;
        if (applicationInfo != null) {
            try {
                icon = LauncherAppUtils.getAppIcon(context, applicationInfo);
            } catch (Exception ex) {
                Log.d("AppInfo", "loadAppIcon:getApplicationIconCache failed: " + ex.getMessage());
            }
        }
        if (icon == null) {
            icon = getDefaultIcon(context);
        }
        return icon;
    }

    /**
     * Same fallback as loadAppIcon when createDrawable yields null.
     */
    private Drawable loadSmallAppIcon() {
        Drawable icon = AppNotifyConfig.createDrawable(context, smallAppInfo);
        if (icon == null) {
            icon = getDefaultIcon(context);
        }
        return icon;
    }

    private AppInfo2 setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    private AppInfo2 setLabel(String label) {
        this.label = label;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int getAlphabeticIndex() {
        // A null label falls back to the package name, so entries without a label still get a
        // section.
        String name = getLabel();
        if (name == null) {
            name = getPackageName();
        }
        return PinyinHelper.getInstance().getSectionIndex(name);
    }

    @Override
    public char getInitialChar() {
        // Takes the first character of the section label that PinyinHelper returns for this index
        // and label. An empty section label would make charAt(0) throw
        // StringIndexOutOfBoundsException.
        return PinyinHelper.getInstance().getSectionLabel(getAlphabeticIndex(), getLabel()).charAt(0);
    }

    @Override
    public String getOrderInfo1() {
        // Returns the label, which can be null (see createAppInfo).
        return getLabel();
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getLoadedIcon() {
        return loadedIcon;
    }

    public int getUid() {
        return uid;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    /**
     * Loads the icon again on each call, from smallAppInfo for small-app entries and from
     * applicationInfo otherwise, then stores it so getIcon returns it.
     */
    public Drawable loadIcon() {
        Drawable icon;
        if (this.smallApp) {
            icon = loadSmallAppIcon();
        } else {
            icon = loadAppIcon();
        }
        setIcon(icon);
        return icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The setters that return this let the builders chain them on one expression.
     */
    public AppInfo2 setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
        return this;
    }

    public AppInfo2 setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
        return this;
    }

    public AppInfo2 setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * Returns void, so unlike most setters here it cannot be chained.
     */
    public void setLoadedIcon(Drawable loadedIcon) {
        this.loadedIcon = loadedIcon;
    }

    public AppInfo2 setUid(int uid) {
        this.uid = uid;
        return this;
    }
}
