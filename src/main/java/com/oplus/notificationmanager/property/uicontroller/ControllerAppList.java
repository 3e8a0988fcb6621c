/*
 * Builds and maintains one preference row per app inside a category and keeps the personal-app
 * rows and the work-app rows in separate lists. The caller hands over the app list through
 * setExtraData and then calls initAppItemListenerQueue. That method creates the rows on the
 * calling thread, computes each summary either inline or on a background handler thread, and posts
 * every UI change to the main looper. Its last posted task swaps out the old rows of the chosen
 * app type and signals the data-prepare listener. Each row gets an AppItemListener that reads and
 * writes notification enablement through the backend or the small-app record, refreshes the row
 * summary and forwards the change to the permission listener.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;

import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.SmallAppUtil;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.fragments.main.NotificationCenterFragment;
import com.oplus.notificationmanager.model.SmallApp;
import com.oplus.notificationmanager.provider.UserModificationReport;
import com.oplus.notificationmanager.view.IconJumpAndSwitchPreference;
import com.oplus.notificationmanager.view.NotificationCenterPopupTitlePreferenceCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maintains the app list preferences (personal and work apps),
 * creates a preference item for each app and binds a switch/jump listener to it.
 */
public class ControllerAppList extends PropertyUIController {
    /**
     * Comes from getPreference() inside initAppItemListenerQueue and receives every row; it stays
     * null until that method has run.
     */
    private NotificationCenterPopupTitlePreferenceCategory mAppsCategory;
    private NotificationCenterFragment.DataPrepareListener mDataPreparListener;
    private OnNotificationPermissionChanged mPermissionListener;
    /**
     * Set by setExtraData; while it is null, initAppItemListenerQueue builds no rows and never
     * calls onDataLoadFinished.
     */
    private List<AppInfo> apps;
    private PropertyUIController mDivider;
    /**
     * Holds one listener per app so updateSwitchStateOfPreference can find it; put replaces the
     * entry for an equal key, and nothing here removes entries.
     */
    private Map<AppInfo, AppItemListener> mListeners;
    private final static String TAG = "ControllerAppList";

    /**
     * Guards both row lists, which are changed on the main looper and read by
     * setVisibleOfAppListPreference on whatever thread calls it.
     */
    private final Object mLock = new Object();
    private List<IconJumpAndSwitchPreference> mPersonalPreferenceList = new ArrayList<>();
    private List<IconJumpAndSwitchPreference> mWorkPreferenceList = new ArrayList<>();

    /**
     * Bound to the main looper in the constructor, so posted tasks run in the order they were
     * posted; initAppItemListenerQueue depends on that ordering.
     */
    private Handler mHandler ;

    ControllerAppList(UIControllerArgs args) {
        super(args);
        mListeners = new HashMap<>();
        args.setPropertyKey("state");

        mHandler = new Handler(Looper.getMainLooper());
        // Default listener that only logs, so onSwitchChanged always has a target until
        // setPermissionChangedListener supplies a real one.
        mPermissionListener = new OnNotificationPermissionChanged() {
            @Override
            public void onPermissionChanged(String pkg, int uid, boolean visible) {
                Log.d(TAG, "warning: onPermissionChanged() is an empty implementation.");
            }
        };
    }

    private void addPreferenceToList(IconJumpAndSwitchPreference pref, boolean isWorkApp) {
        synchronized (mLock) {
            if (isWorkApp) {
                mWorkPreferenceList.add(pref);
            } else {
                mPersonalPreferenceList.add(pref);
            }
        }
    }

    /**
     * Only detaches the rows from the category; the list itself is left intact, so every caller
     * clears it right afterwards.
     */
    private void removePreference(List<IconJumpAndSwitchPreference> appPreferenceList) {
        synchronized (mLock) {
            for (IconJumpAndSwitchPreference preference : appPreferenceList) {
                mAppsCategory.removePreference(preference);

            }
        }
    }

    /**
     * Posted rather than applied directly, so the hide and show steps keep their order relative to
     * the row tasks posted in between.
     */
    private void setDividerVisible(boolean visible) {
        if (mDivider != null) {
            mHandler.post(() -> mDivider.setVisible(visible));
        }
    }

    /**
     * appType 0 replaces the personal rows, 1 replaces the work rows, and any other value replaces
     * both; saveTimeLoadDataOpt chooses whether summaries are computed on the calling thread or on
     * the background handler thread.
     */
    public void initAppItemListenerQueue(NotificationCenterFragment.DataPrepareListener dataPrepareListener, boolean saveTimeLoadDataOpt, int appType) {
        mAppsCategory = (NotificationCenterPopupTitlePreferenceCategory) getPreference();
        if (mAppsCategory == null) {
            Log.e(TAG, "initAppItemListenerQueue: appsCategory is null, can't init app preferences");
            return;
        }
        mDataPreparListener = dataPrepareListener;
        if (apps != null) {
            setDividerVisible(false);
            List<IconJumpAndSwitchPreference> preferenceList = new ArrayList<>();
            apps.forEach(app -> {
                IconJumpAndSwitchPreference pref = new IconJumpAndSwitchPreference(getContext());
                pref.setInfo(app);
                // With the option on, updateNewSummaries blocks the caller. With it off, the
                // summary is computed on HandlerThreadTool's thread and posted back later, so it
                // may arrive after the row has already been added.
                if (saveTimeLoadDataOpt) {
                    app.updateNewSummaries();
                    mHandler.post(() -> pref.setSummary(app.getSummaries()));
                } else {
                    HandlerThreadTool.getInstance().post(() -> {
                        app.updateNewSummaries();
                        mHandler.post(() -> {
                            pref.setSummary(app.getSummaries());
                        });
                    });
                }
                AppItemListener jumpListener = new AppItemListener(app);
                jumpListener.setPreference(pref);
                pref.setJumpListener(jumpListener);
                // New rows stay hidden until setVisibleOfAppListPreference shows them.
                pref.setVisible(false);
                app.setPreference(pref);
                mListeners.put(app, jumpListener);
                // Stored on the row because the swap task below files each row by this flag, not
                // by appType.
                pref.mIsWork = app.isWorkApp();
                preferenceList.add(pref);
                mHandler.post(() -> {
                    pref.setSelectable(false);
                    pref.setTitle(app.getAppName());
                });

            });
            // Runs after every per-row title post because the main handler is FIFO. Example: with
            // appType 1, only the old work rows are removed, and each new row is still filed into
            // the personal or work list by its own mIsWork.
            mHandler.post(() -> {
                //0: personal apps, 1: work apps, otherwise both
                if (appType == 0) {
                    removePreference(mPersonalPreferenceList);
                    mPersonalPreferenceList.clear();
                } else if (appType == 1) {
                    removePreference(mWorkPreferenceList);
                    mWorkPreferenceList.clear();
                } else {
                    removePreference(mPersonalPreferenceList);
                    removePreference(mWorkPreferenceList);
                    mPersonalPreferenceList.clear();
                    mWorkPreferenceList.clear();
                }
                preferenceList.forEach(preference -> {
                    addPreferenceToList(preference, preference.mIsWork);
                    mAppsCategory.addPreference(preference);
                });
                // Fires on the main thread only after all new rows have been added to the
                // category.
                if (mDataPreparListener != null) {
                    mDataPreparListener.onDataLoadFinished();
                }
            });
            // Posted after the swap task, so the divider becomes visible again only once the new
            // rows are in place.
            setDividerVisible(true);
        }
    }

    @Override
    boolean isNormApp() {
        return true;
    }

    public void setDivider(PropertyUIController divider) {
        mDivider = divider;
    }

    /**
     * Takes the first argument as the app list. An empty argument array throws, which is caught;
     * apps is reset to null only in DEBUG builds and otherwise keeps its previous value.
     */
    @Override
    public <T> void setExtraData(T... data) {
        try {
            apps = (List<AppInfo>) data[0];
        } catch (Exception e) {
            if (FeatureOption.DEBUG) {
                apps = null;
                Log.e(TAG, "setExtraData: exception : " + e.getMessage());
            }
        }
    }

    /**
     * A null argument is ignored, so the current listener stays in place.
     */
    public void setPermissionChangedListener(OnNotificationPermissionChanged listener) {
        if (listener != null) {
            mPermissionListener = listener;
        } else if (FeatureOption.DEBUG) {
            Log.d(TAG, "listener is null, please set onSwitchChanged listener properly.");
        }
    }

    @Override
    public void setUp() {
        //initialization is done by initAppItemListenerQueue()
    }

    /**
     * Uses the same appType mapping as initAppItemListenerQueue and holds mLock so the lists
     * cannot be swapped during iteration.
     */
    public void setVisibleOfAppListPreference(int appType, boolean enable) {
        synchronized (mLock) {
            if (appType == 0) {
                for (IconJumpAndSwitchPreference preference : mPersonalPreferenceList) {
                    preference.setVisible(enable);
                }
            } else if (appType == 1) {
                for (IconJumpAndSwitchPreference preference : mWorkPreferenceList) {
                    preference.setVisible(enable);
                }
            } else {
                for (IconJumpAndSwitchPreference preference : mPersonalPreferenceList) {
                    preference.setVisible(enable);
                }
                for (IconJumpAndSwitchPreference preference : mWorkPreferenceList) {
                    preference.setVisible(enable);
                }
            }
        }
    }

    /**
     * Does nothing for an app that has no row; otherwise it runs the full onSwitchChanged path,
     * including the backend writes and the reports.
     */
    public void updateSwitchStateOfPreference(AppInfo info, boolean enable) {
        if (mListeners.get(info) != null) {
            mListeners.get(info).updateSwitchState(enable);
        }
    }


    /**
     * Bridges one app row to the notification settings; small apps go through their SmallApp
     * record and all other apps through the backend.
     */
    class AppItemListener implements IconJumpAndSwitchPreference.JumpBooleanListener {
        private AppInfo mApp;
        String mChannelId;
        private Preference mPreference;

        AppItemListener(AppInfo app) {
            mApp = app;
            mChannelId = "miscellaneous";
        }

        @Override
        public boolean isSwitchChecked() {
            // A small app with no SmallApp record reads as switched off.
            if (mApp.isSmallApp()) {
                SmallApp smallApp = mApp.getSmallApp();
                return smallApp != null && smallApp.isNotify();
            } else {
                return getBackend().areNotificationsEnabledForPackage(
                        mApp.getPkg(), mApp.getUid());
            }
        }

        /**
         * The switch of a small app is always enabled; for any other app, appEnabled decides from
         * the package, the uid and the current checked state.
         */
        @Override
        public boolean isSwitchEnabled() {
            if (mApp.isSmallApp()) {
                return true;
            }
            boolean enable = isSwitchChecked();
            return appEnabled(mApp.getPkg(), mApp.getUid(), enable);
        }

        @Override
        public void jump(View v) {
            getContext().startActivity(mApp.getIntentForApp());
        }

        /**
         * Requires setPreference to have run first, because mPreference is updated at the end;
         * initAppItemListenerQueue does this when it builds the row.
         */
        @Override
        public void onSwitchChanged(boolean enable) {
            if (mApp.isSmallApp()) {
                SmallApp smallApp = mApp.getSmallApp();
                if (smallApp != null) {
                    smallApp.setNotify(enable);
                    SmallAppUtil.updateSmallApp(getContext(), smallApp);
                }
            } else {
                // Writes the new state to the backend, updates the local permission cache, reports
                // it, and records the change under both the "state" and the "channel" keys.
                getBackend().setNotificationsEnabledForPackage(mApp.getPkg(), mApp.getUid(), enable, TAG, "user modified");
                getBackend().updateAppPermissionLocally(mApp.getPkg(), mApp.getUid(), enable);
                UserModificationReport.INSTANCE.reportAppState(mApp.getPkg(), mApp.getUid());
                saveUserRecordAndReportData("state", mApp.getPkg(), mApp.getUid(), getChannelId(), enable);
                saveUserRecordAndReportData("channel", mApp.getPkg(), mApp.getUid(), getChannelId(), enable);
            }

            // The summary is recomputed after either branch, so small apps also get a fresh
            // summary.
            mApp.updateNewSummaries();
            mPreference.setSummary(mApp.getSummaries());
            if (mPermissionListener != null) {
                mPermissionListener.onPermissionChanged(mApp.getPkg(), mApp.getUid(), enable);
            } else if (FeatureOption.DEBUG) {
                Log.d(TAG, "warning: permission changed listener has been set to null.");
            }
        }

        public void setChannelId(String channelId) {
            mChannelId = channelId;
        }

        public void setPreference(Preference preference) {
            mPreference = preference;
        }

        public void updateSwitchState(boolean enable) {
            onSwitchChanged(enable);
        }
    }

    public interface OnNotificationPermissionChanged {
        void onPermissionChanged(String pakageName, int uid, boolean enable);
    }
}
