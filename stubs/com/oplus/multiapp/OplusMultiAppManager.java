// Stand-in for the device's app-clone service: clones live in user 999; this host has none unless one is added.
package com.oplus.multiapp;

import android.app.ActivityThread;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

public class OplusMultiAppManager {
    public static final int MULTI_APP_USER_ID = 999;
    private static final OplusMultiAppManager sInstance = new OplusMultiAppManager();
    private final List<String> mClones = new ArrayList<>();

    public static OplusMultiAppManager getInstance() {
        return sInstance;
    }

    /** Creates (or removes) the clone of an app. */
    public synchronized void setMultiApp(String pkg, boolean created) {
        mClones.remove(pkg);
        if (created) {
            mClones.add(pkg);
        }
    }

    public synchronized List<String> getMultiAppList(int flag) {
        return new ArrayList<>(mClones);
    }

    /** The clone's name: the app's label. */
    public String getMultiAppAlias(String pkg) {
        PackageManager pm = ActivityThread.currentApplication().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
            return info.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return pkg;
        }
    }

    public UserHandle getMultiAppUserHandle() {
        return UserHandle.of(MULTI_APP_USER_ID);
    }
}
