/*
 * Narrows Robolectric's package manager answers for users above the system user to the packages
 * registered with install for that user, and moves each returned ApplicationInfo's uid into that
 * user's uid range; the system user's answers pass through unchanged. install and clear edit one
 * static map that every instance reads, and it keeps its contents between tests unless clear is
 * called. Each of the three overridden queries first gets the superclass answer, then filters it
 * or checks it against the map. It returns copies, so the superclass's objects keep user 0's uids.
 */
package com.oplus.notificationmanager.host;

import android.app.ApplicationPackageManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * Robolectric's package manager gives every user the apps of user 0 with user 0's uids. This one
 * gives a further user (a work profile, the clone user) only the apps installed for it, under its
 * own uids, and no app to a user that has none. Registered for all tests in robolectric.properties.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowUserPackageManager extends ShadowApplicationPackageManager {
    /**
     * Maps a user id to the package names installed for that user; a user with no entry counts as
     * having no packages.
     */
    private static final Map<Integer, Set<String>> sAppsOfUser = new HashMap<>();

    /**
     * Adds to any packages the user already has; a package given twice is stored once because the
     * value is a set.
     */
    static void install(int userId, String... packages) {
        sAppsOfUser.computeIfAbsent(userId, u -> new HashSet<>()).addAll(List.of(packages));
    }

    static void clear() {
        sAppsOfUser.clear();
    }

    /**
     * User 0 and negative ids such as the pseudo-users keep the superclass's answers.
     */
    private static boolean isOtherUser(int userId) {
        return userId > UserHandle.USER_SYSTEM;
    }

    /**
     * Keeps the app id and moves it into the user's range, e.g. app id 10050 for user 10 gives 10
     * * 100000 + 10050 = 1010050; the copy leaves the passed object with its old uid.
     */
    private static ApplicationInfo forUser(ApplicationInfo info, int userId) {
        ApplicationInfo copy = new ApplicationInfo(info);
        copy.uid = UserHandle.getUid(userId, UserHandle.getAppId(info.uid));
        return copy;
    }

    /**
     * Also throws when the user has no entry in the map at all.
     */
    private static void checkInstalled(String pkg, int userId) throws NameNotFoundException {
        if (!sAppsOfUser.getOrDefault(userId, Set.of()).contains(pkg)) {
            throw new NameNotFoundException(pkg + " is not installed for user " + userId);
        }
    }

    @Implementation
    @Override
    protected List<ResolveInfo> queryIntentActivitiesAsUser(Intent intent, int flags, int userId) {
        List<ResolveInfo> all = super.queryIntentActivitiesAsUser(intent, flags, userId);
        if (!isOtherUser(userId)) {
            return all;
        }
        List<ResolveInfo> mine = new ArrayList<>();
        for (ResolveInfo info : all) {
            // Drops resolutions that have no activity, and those whose package isn't installed for
            // the user.
            if (info.activityInfo != null
                    && sAppsOfUser.getOrDefault(userId, Set.of()).contains(info.activityInfo.packageName)) {
                // Copies both the ResolveInfo and its ActivityInfo before replacing
                // applicationInfo, so nothing the superclass returned is changed.
                ResolveInfo copy = new ResolveInfo(info);
                copy.activityInfo = new ActivityInfo(info.activityInfo);
                copy.activityInfo.applicationInfo = forUser(info.activityInfo.applicationInfo, userId);
                mine.add(copy);
            }
        }
        return mine;
    }

    @Implementation
    @Override
    protected Object getPackageInfoAsUser(String pkg, int flags, int userId) throws NameNotFoundException {
        PackageInfo info = (PackageInfo) super.getPackageInfoAsUser(pkg, flags, userId);
        if (!isOtherUser(userId)) {
            return info;
        }
        // Checked after the superclass call, so a package that user 0 has but this user lacks
        // still fails.
        checkInstalled(pkg, userId);
        // The fresh PackageInfo carries only the name, version name, version code and the
        // rewritten applicationInfo; other fields such as activities stay unset.
        PackageInfo copy = new PackageInfo();
        copy.packageName = info.packageName;
        copy.versionName = info.versionName;
        copy.setLongVersionCode(info.getLongVersionCode());
        copy.applicationInfo = forUser(info.applicationInfo, userId);
        return copy;
    }

    @Implementation
    protected ApplicationInfo getApplicationInfoAsUser(String pkg, int flags, int userId) throws NameNotFoundException {
        // Looks the package up without a user, then applies the same install check and uid rewrite
        // as the other two queries.
        ApplicationInfo info = getApplicationInfo(pkg, flags);
        if (!isOtherUser(userId)) {
            return info;
        }
        checkInstalled(pkg, userId);
        return forUser(info, userId);
    }
}
