/*
 * Holds the apps currently chosen in the select-apps list, keyed by a package-and-uid string, and
 * tells registered observers after every change. Each put, remove or clearAll posts one
 * notification to the main looper, so observers run later on the main thread rather than inside
 * the call. The encrypted and normal getters split a copy of the map's values by isEncrypted and
 * leave the map itself untouched.
 */
package com.oplus.notificationmanager.fragments.antivoyeur;

import android.os.Handler;
import android.os.Looper;

import com.oplus.notificationmanager.fragments.main.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用于临时存储和管理『选择应用』列表的数据。
 */
public class SelectApps {
    /**
     * Public, and also returned live by getSelectApps, so changes made through it skip the
     * observer notification.
     */
    public Map<String, AppInfo> mSelectAppMap = new HashMap<>();
    private List<SelectAppsObserver> mSelectAppObservers = new ArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private boolean mIsEncryptedAppsInclude;

    public List<AppInfo> getAllAppInfo() {
        if (mSelectAppMap != null) {
            // Copying the values lets the filtering getters remove entries without touching the
            // map.
            return new ArrayList<>(mSelectAppMap.values());
        }
        return null;
    }

    public List<AppInfo> getEncryptAppInfo() {
        List<AppInfo> allAppInfo = getAllAppInfo();
        if (allAppInfo == null) {
            return new ArrayList<>();
        }
        // For example, with app A encrypted and app B not, this keeps only A; getNormAppInfo below
        // keeps only B.
        Iterator<AppInfo> iterator = allAppInfo.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isEncrypted()) {
                iterator.remove();
            }
        }
        return allAppInfo;
    }

    public List<AppInfo> getNormAppInfo() {
        List<AppInfo> allAppInfo = getAllAppInfo();
        if (allAppInfo == null) {
            return new ArrayList<>();
        }
        Iterator<AppInfo> iterator = allAppInfo.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isEncrypted()) {
                iterator.remove();
            }
        }
        return allAppInfo;
    }

    public Map<String, AppInfo> getSelectApps() {
        return mSelectAppMap;
    }

    public int getSelectCount() {
        return mSelectAppMap.size();
    }

    public void put(String packageAndUid, AppInfo appInfo) {
        if (mSelectAppMap != null) {
            mSelectAppMap.put(packageAndUid, appInfo);
        }
        notifySelectAppsChanged();
    }

    public void remove(String packageAndUid) {
        if (mSelectAppMap != null) {
            mSelectAppMap.remove(packageAndUid);
        }
        notifySelectAppsChanged();
    }

    public void clearAll() {
        if (mSelectAppMap != null) {
            mSelectAppMap.clear();
        }
        notifySelectAppsChanged();
    }

    public void setIsEncryptedAppsInclude(boolean isMatch) {
        mIsEncryptedAppsInclude = isMatch;
    }

    public boolean getIsEncryptedAppsInclude() {
        return mIsEncryptedAppsInclude;
    }

    /**
     * 添加一系列应用，并将其标记为防偷窥
     *
     * @param selectedApp 新添加的应用
     */
    public void putApps(List<AppInfo> selectedApp) {
        // Each put posts its own notification, so n apps give n observer callbacks. When this runs
        // on the main thread, those callbacks run after the loop ends, so they see the anti-voyeur
        // flags already set.
        for (AppInfo app : selectedApp) {
            put(app.getPackageAndUid(), app);
            app.setIsAntiVoyeur(true);
        }
    }

    /**
     * 移除一系列应用，并取消其防偷窥标记
     *
     * @param selectedApp 被移除的应用
     */
    public void removeApps(List<AppInfo> selectedApp) {
        for (AppInfo app : selectedApp) {
            remove(app.getPackageAndUid());
            app.setIsAntiVoyeur(false);
        }
    }

    /**
     * 通知所有注册了监听器的类数据发生的变化
     */
    private void notifySelectAppsChanged() {
        // The list is read when the posted task runs, so an observer unregistered before then is
        // not called.
        mHandler.post(() -> {
            for (SelectAppsObserver observer : mSelectAppObservers) {
                observer.onSelectAppsChanged();
            }
        });
    }

    /**
     * 注册选择应用界面数据发生改变的监听器
     *
     * @param observer 监听器
     */
    public void registerSelectAppObserver(SelectAppsObserver observer) {
        // Duplicates are kept, so registering twice gives two callbacks per change; unRegister
        // removes only one entry.
        mSelectAppObservers.add(observer);
    }

    public void unRegisterSelectAppObserver(SelectAppsObserver observer) {
        mSelectAppObservers.remove(observer);
    }

    public interface SelectAppsObserver {
        /**
         * 当选择的应用数据发生变化时会调用
         */
        void onSelectAppsChanged();
    }
}
