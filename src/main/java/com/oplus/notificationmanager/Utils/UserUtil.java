/*
 * Resolves per-user package facts for the notification manager: display labels, uids under a given
 * user, installed state, system status and clone-app membership. Most lookups go through
 * PackageManager ...AsUser calls with a user id taken from a uid or a handle. Failures turn into a
 * fallback value, "" for names and -10000 for uids, and are mostly logged only when
 * FeatureOption.DEBUG is set. Clone apps are found by combining OplusMultiAppManager's created
 * list with user id 999, and getInstalledMultiApp and getMultiAppUidOf give results only on the
 * system user. The class keeps no state besides its log tag.
 */
package com.oplus.notificationmanager.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import android.os.UserManager;
import android.util.Log;

import com.oplus.multiapp.OplusMultiAppManager;
import com.oplus.multiuser.OplusMultiUserManager;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.config.FeatureOption;

import java.util.ArrayList;
import java.util.List;

public class UserUtil {
    private static final String TAG = UserUtil.class.getSimpleName();

    /**
     * Label of the package as installed under the uid's user. It is the clone alias when
     * isMultiAppUid holds, otherwise the application label, and "" when the lookup throws or
     * yields no info. Any exception is caught, including one from getPackageManager.
     */
    public static String getAppName(Context context, String pkgName, int uid) {
        PackageManager packageManager = null;
        int userId = UserHandle.getUserId(uid);

        PackageInfo packageInfo = null;
        try {
            packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfoAsUser(pkgName, 0, userId);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, pkgName + "|" + uid + ",getAppName: " + e.getMessage());
            }
        }

        if (packageInfo != null) {
            // App clone user label replace.
            if (isMultiAppUid(pkgName, uid)) {
                return OplusMultiAppManager.getInstance().getMultiAppAlias(pkgName);
            }
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            return applicationInfo.loadLabel(context.getPackageManager()).toString();
        }

        return "";
    }

    /**
     * Same label rule as the Context overload, but it uses an ApplicationInfo the caller already
     * has, so no package lookup is made; a null info gives "".
     */
    public static String getAppName(ApplicationInfo applicationInfo, String pkgName, int uid,
                                    PackageManager pm) {
        if (applicationInfo != null) {
            // App clone user label replace.
            if (isMultiAppUid(pkgName, uid)) {
                return OplusMultiAppManager.getInstance().getMultiAppAlias(pkgName);
            }
            return applicationInfo.loadLabel(pm).toString();
        }

        return "";
    }

    /**
     * Get created multi-app packages.
     *
     * @return multi-app list.
     */
    private static List<String> getCreatedMultiApp() {
        OplusMultiAppManager multiAppManager = OplusMultiAppManager.getInstance();
        return multiAppManager.getMultiAppList(0);
    }

    /**
     * Maps a uid to the uid the same package has under that uid's user. For example, any uid of
     * user 10 makes it look the package up in user 10. Returns -10000 when the package is not
     * installed there.
     */
    public static int getCurrentUid(String pkgName, int uid) {
        UserHandle ownerUser = UserHandle.getUserHandleForUid(uid);
        int ownerUid = getUidOfPackageUnderUser(ownerUser.getIdentifier(), pkgName);
        return ownerUid;
    }

    /**
     * Get multi-app packages installed under the clone user (id = 999), only on the main user.
     */
    public static List<ApplicationInfo> getInstalledMultiApp(PackageManager pm) {
        // Off the system user the result is an empty, mutable list, so getMultiAppUidOf then finds
        // nothing.
        if (!isMainUser()) {
            return new ArrayList<>();
        }
        List<String> multiAppList = getCreatedMultiApp();

        // Populate the collection
        List<ApplicationInfo> res = new ArrayList<>();
        if (multiAppList != null && multiAppList.size() > 0) {
            List<PackageInfo> installedApps = new ArrayList<>();
            for (String s : multiAppList) {
                PackageInfo app;
                try {
                    // A package listed as created but not present under user 999 throws or returns
                    // null and is left out, so the result can be shorter than the created list.
                    app = pm.getPackageInfoAsUser(s, 0, 999);
                    if (app != null) {
                        installedApps.add(app);
                    }
                } catch (Exception e) {
                    if (FeatureOption.DEBUG) {
                        Log.d(TAG, s + ",getInstalledMultiApp: " + e.getMessage());
                    }
                }
            }
            if (installedApps.size() > 0) {
                for (int i = 0; i < installedApps.size(); i++) {
                    res.add(installedApps.get(i).applicationInfo);
                }
            }

            if (FeatureOption.DEBUG) {
                Log.d(TAG, "getInstalledMultiApp:" + res);
            }
        }
        return res;
    }

    /**
     * Linear scan in which the first package with a matching name wins. Returns -10000 when the
     * package is absent, or when not on the system user because getInstalledMultiApp is then
     * empty.
     */
    public static int getMultiAppUidOf(String pkg) {
        PackageManager pm = NotificationBackend.getInstance().getPackageManager();
        List<ApplicationInfo> multiApps = getInstalledMultiApp(pm);
        for (ApplicationInfo applicationInfo : multiApps) {
            if (applicationInfo.packageName.equals(pkg)) {
                return applicationInfo.uid;
            }
        }
        return -10000;
    }

    /**
     * Catches only NameNotFoundException, returning null, and logs it even without DEBUG; other
     * exceptions reach the caller.
     */
    public static PackageInfo getPackageInfoAsUser(PackageManager pm, String pkg, int user) {
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfoAsUser(pkg, 0, user);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, pkg + ",getPackageInfoAsUser: " + e.getMessage());
        }
        return pi;
    }

    /**
     * Get the uid of the package under the current user.
     *
     * @param packageName package name.
     * @return -10000 when package has not installed.
     */
    public static int getUid(String packageName) {
        // Looks in the user this process runs as (UserHandle.myUserId), not in the user of any
        // uid.
        PackageManager mPm = NotificationBackend.getInstance().getPackageManager();
        int uid;
        try {
            uid = mPm.getApplicationInfoAsUser(packageName, 0, UserHandle.myUserId()).uid;
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, packageName + ",getUid: " + e.getMessage());
            }
            uid = -10000;
        }
        return uid;
    }

    /**
     * Unlike getUidOfPkgUnderUser, only NameNotFoundException is caught here; other failures
     * propagate to getCurrentUid.
     */
    private static int getUidOfPackageUnderUser(int userId, String pkgName) {
        PackageManager pm = NotificationBackend.getInstance().getPackageManager();
        PackageInfo app;
        try {
            app = pm.getPackageInfoAsUser(pkgName, 0, userId);
        } catch (PackageManager.NameNotFoundException e) {
            app = null;
            if (FeatureOption.DEBUG) {
                Log.d(TAG, pkgName + ",getPackageOfUser: " + e.getMessage());
            }
        }

        if (app == null) {
            return -10000;
        }

        return app.applicationInfo.uid;
    }

    /**
     * to get the apk uid with specific user handle.
     *
     * @param packageName give application package name.
     * @return app uid.
     */
    public static int getUidOfPkgUnderUser(String packageName, UserHandle userHandle) {
        // Any exception, including one from a null handle, falls through to the -10000 result.
        PackageInfo app = null;
        try {
            int useIdentifier = userHandle.getIdentifier();
            PackageManager pm = NotificationBackend.getInstance().getPackageManager();
            app = pm.getPackageInfoAsUser(packageName, 0, useIdentifier);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, packageName + ",getUidOfPkgUnderUser: " + e.getMessage());
            }
        }

        if (app != null) {
            return app.applicationInfo.uid;
        }

        return -10000;
    }

    public static boolean isMainUser() {
        // Checks whether the process's own user is the system user. Returns false if the
        // UserManager service is unavailable.
        UserManager um = ((UserManager) NotificationBackend.getInstance().getContext().getSystemService(Context.USER_SERVICE));
        if (um != null) {
            return um.isSystemUser();
        }
        return false;
    }

    /**
     * is in multi-app.
     *
     * @param pkgName package name.
     * @param uid     uid.
     * @return isMulti app.
     */
    private static boolean isMultiAppUid(String pkgName, int uid) {
        // Both conditions must hold: the package has a created clone entry and the uid is in user
        // 999. The same package under user 0 therefore is not a clone.
        List<String> multiApps = OplusMultiAppManager.getInstance().getMultiAppList(0);
        boolean itemContain = multiApps.contains(pkgName);
        return (999 == UserHandle.getUserId(uid) && itemContain);
    }

    /**
     * True when the package has no launcher entry, and also when the launcher list is empty. The
     * loop keeps scanning after a match without changing the result.
     */
    public static boolean isNoIconApk(Context context, String pkg) {
        List<ApplicationInfo> apps =
                Util.findAllLauncherApplicationInfo(context.getPackageManager());
        if (apps.size() == 0) {
            return true;
        }

        boolean isNoIcon = true;
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).packageName.equals(pkg)) {
                isNoIcon = false;
            }
        }
        return isNoIcon;
    }

    /**
     * Calls getApplicationInfo without a user, so it checks the context's user; any exception
     * counts as not installed.
     */
    public static boolean isPkgInstalled(Context context, String pkg) {
        boolean isInstalled = false;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
            if (appInfo != null) {
                isInstalled = true;
            }
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.d(TAG, pkg + ",isPkgInstalled: " + e.getMessage());
            }
        }
        return isInstalled;
    }

    /**
     * A failed lookup leaves isSystemPackage false, so an unknown package counts as non-system
     * unless it is on the gov enterprise list.
     */
    public static boolean isSystemApk(Context context, String packageName) {
        boolean isSystemPackage = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            isSystemPackage = ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                Log.e(TAG, "isSystemApk Error>> :" + e.getMessage());
            }
        }

        // gov enterprise apps count as system apks, even if they are not.
        boolean isGovEnterPriseApp = FeatureOption.needDisabelGovAppListSwitch() && !isSystemPackage
                && GovEnterPriseUtil.getGovEnterPriseAppList().contains(packageName);
        return isSystemPackage || isGovEnterPriseApp;
    }

    public static boolean isSystemCloneUser() {
        // Asks OplusMultiUserManager about this process's own user id.
        return  OplusMultiUserManager.getInstance().isMultiSystemUserId(UserHandle.myUserId());
    }

    /**
     * Whether to show for the target user: it is the pending user or all users, or the pending
     * user is the system user and the target user is the clone user (999).
     */
    public static boolean showForUser(int pendingUser, int targetUser) {
        // && binds tighter than ||, so the last clause reads (pendingUser == 0 && targetUser ==
        // 999). For example, (0, 999) and (10, USER_ALL) show, but (10, 999) does not.
        return pendingUser == targetUser || targetUser == UserHandle.USER_ALL
                || pendingUser == 0 && targetUser == 999;
    }
}
