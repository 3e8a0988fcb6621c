/*
 * Drives the notification center settings page: a preference screen of fixed entries that open
 * other activities, followed by a per-app notification list. App data comes from an
 * activity-scoped NotificationCenterViewModel whose LiveData is observed only between onResume and
 * onPause. Each emission is handled on the center task worker: it replaces mApps and, when asked,
 * hands the list to ControllerAppList, which builds the app rows and calls back through
 * DataPrepareListener when loading ends. The sort type lives in mSortType and is copied into
 * static holders (sBackupSortType, AppInfo, the popup title category) that have to agree. Package,
 * permission and locale broadcasts either force a reload or mark single apps as modified, and
 * modified apps are refreshed on the next resume.
 */
package com.oplus.notificationmanager.fragments.main;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b_2;
import androidx.window.embedding.SplitController;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.statusbar.COUIStatusBarResponseUtil;
import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.BannerShowTypeActivity;
import com.oplus.notificationmanager.GlobalBadgeSettingsActivity;
import com.oplus.notificationmanager.LockScreenShowTypeActivity;
import com.oplus.notificationmanager.MoreSettingActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.SmartAntiVoyeurActivity;
import com.oplus.notificationmanager.Utils.Constants;
import com.oplus.notificationmanager.Utils.HandlerThreadTool;
import com.oplus.notificationmanager.Utils.ISummaryCallBack;
import com.oplus.notificationmanager.Utils.TaskWorker;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.Utils.WindowInsetsUtil;
import com.oplus.notificationmanager.adapter.AppNotificationSettingAdapter;
import com.oplus.notificationmanager.behavior.SearchBehavior;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.conversation.ConversationListActivity;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.SearchViewSupportedFragment;
import com.oplus.notificationmanager.model.AppListModel;
import com.oplus.notificationmanager.property.uicontroller.ControllerAppList;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;
import com.oplus.notificationmanager.view.DetailFloatingLayerPreference;
import com.oplus.notificationmanager.view.NotificationCenterPopupTitlePreferenceCategory;
import com.oplus.notificationmanager.view.NotificationTypeSelectionPreference;
import com.oplus.notificationmanager.view.TabPreference;
import com.oplus.notificationmanager.viewholder.JumpAndSwitchPreferenceLikeViewHolder;
import com.oplus.notificationmanager.viewmodel.NotificationCenterViewModel;
import com.oplus.notificationmanager.viewmodel.NotificationCenterViewModelFactory;
import com.oplus.splitscreen.OplusSplitScreenManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import app.index.PinyinHelper;
import intent.IntentUtils;

/**
 * Implements five callback roles: status bar taps scroll to the top, summary refresh requests,
 * per-row switch changes from the search adapter, sort choices from the popup title category, and
 * permission changes reported by ControllerAppList.
 */
public class NotificationCenterFragment extends SearchViewSupportedFragment implements COUIStatusBarResponseUtil.StatusBarClickListener, ISummaryCallBack, JumpAndSwitchPreferenceLikeViewHolder.OnSwitchStateChanged, NotificationCenterPopupTitlePreferenceCategory.PopupListener, ControllerAppList.OnNotificationPermissionChanged {
    /**
     * Starting value of mAppListOffset only; initRecyclerView replaces it with the count from
     * getAppListOffset.
     */
    private static final int FIXED_APP_LIST_OFFSET_ITEM_COUNT = 7;
    /**
     * Static, so it outlives a single fragment instance. 0 means nothing is stored, and
     * checkAndUpdateSortType only adopts a nonzero value. onDestroy resets it to 0 and
     * onViewStateRestored loads it from the saved bundle.
     */
    public static int sBackupSortType = 0;
    /**
     * isSecondPage reads this intent extra; together with the main-page extra it decides whether
     * the toolbar shows a back arrow.
     */
    private static final String EXTRA_IS_SECOND_LAYER_PAGE = ":settings:is_second_layer_page";
    /**
     * Bundle key that onSaveInstanceState writes mSortType under and onViewStateRestored reads
     * back.
     */
    private static final String ON_SAVE_SORT_TYPE = "notification_save_sort_type";
    private static final String SETTINGS_OPLUS_FROM_MAIN_PAGE = ":settings:oplus_from_main_page";
    private static final String SETTINGS_PACKAGE_NAME = "com.android.settings";
    /**
     * Sent only to the settings package; the click handler catches the failure to start it and
     * logs it.
     */
    private static final String STATUS_BAR_ICON_SETTING_ACTION = "oplus.intent.settings.action.STATUS_BAR_ICON_MANAGER";
    private static final String TAG = NotificationCenterFragment.class.getSimpleName();
    /**
     * Instance field despite the s prefix; it holds the shared center worker from
     * TaskWorkerManager. Background work is queued with post, and UI updates are handed back with
     * postUI.
     */
    private final TaskWorker sCenterTaskWorker = TaskWorkerManager.getInstance().getCenterTaskWorker();
    private COUIPreferenceCategory mAppsCategory;
    private Preference mAppsConversation;
    /**
     * Kept so that onPause and onDestroy can remove exactly this observer. The Pair's first value
     * is the app list and its second says whether the controller's items must be reattached.
     */
    private Observer<Pair<List<AppInfo>, Boolean>> mAppListObserver;
    private final AppModificationReceiver.AppModifyCallBack mAppModifyCallBack = new AppModificationReceiver.AppModifyCallBack() {
        @Override
        public void onPackageChanged(String packageName, String action) {
            Log.d(TAG, "installed package changed! reload app list.");
            // Opens the observer gate so the next emitted list is taken into mApps.
            mCanLoadAppInfo = true;
            // While a search is showing, the removed package is dropped from the current results
            // before the reload.
            if (isInSearchMode() && Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                removeUninstallData(packageName);
            }
            // A forced load shows the loading state and asks the view model to reload app info
            // from scratch.
            loadAppList(true);
        }

        @Override
        public void onAppDataCleared() {
            mCanLoadAppInfo = true;
            // With false, loadAppList only clears mDataPrepare, and the next list that arrives is
            // accepted because of the gate set just above.
            loadAppList(false);
        }

        @Override
        public void onAppModified(String pkg, int uid, boolean enabled) {
            // Only flags matching entries; their summaries are recomputed later in onResume
            // through checkAndUpdateAppsModified.
            setAppModified(pkg, uid, enabled);
        }

        @Override
        public void onAppPermissionChanged(String pkg, int uid, boolean enabled) {
            // Makes the next onSortTypeChanged re-sort even when the user picks the sort type
            // already in use, because a permission flip can move an app under the turn-off-only
            // ordering.
            mResortNeeded = true;
            if (mViewModel != null) {
                // The view model update runs on the worker, while the search adapter's switch is
                // updated directly on the calling thread.
                sCenterTaskWorker.post(() -> mViewModel.updateAppInfoList(pkg, uid, enabled));
            }
            if (mAppSettingAdapter != null) {
                mAppSettingAdapter.updateSwitchIfNeeded(pkg, uid, enabled);
            }
        }

        @Override
        public void onKeyguardShowTypeChanged() {
            updateSummary();
        }

        @Override
        public void onGlobalBadgeTypeChanged() {
            updateSummary();
        }
    };
    private COUIJumpPreference mAdvancedSettingPreference;
    private BroadcastReceiver mLocalChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Labels and initials depend on the locale, so the static flag is raised and all app
            // infos are collected again on the time-consuming handler thread.
            AppInfo.sLocalChanged = true;
            HandlerThreadTool.getInstance().postTimeConsumingRunnable(AppListModel.INSTANCE::collectAppInfos);
        }
    };
    private AppModificationReceiver mAppModifiedReceiver = new AppModificationReceiver();
    /**
     * Current sorted list for the shown profile. It is replaced on the worker thread by the
     * observer and read by the fast scroller, setAppModified and onResume.
     */
    private List<AppInfo> mApps = new ArrayList<>();
    /**
     * Source for search queries; it stays empty until the first onDataLoadFinished fills it from
     * the view model.
     */
    private List<AppInfo> mAllAppsList = new ArrayList<>();
    private AppNotificationSettingAdapter mAppSettingAdapter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DetailFloatingLayerPreference mAntiVoyeurPreference;
    /**
     * Holds one initial per entry of mApps, in the same order. The scroll listener indexes it by
     * adapter position minus mAppListOffset.
     */
    private ArrayList<Character> mAppFirstCharList = new ArrayList<>();
    private b_2 mFastScroller;
    /**
     * Sort codes follow the onSortBy* handlers: 1 time (the default), 2 frequency, 3 name, 4
     * turn-off-only.
     */
    private int mSortType = 1;
    private LinearLayoutManager mRecyclerViewLayoutManager;
    private RecyclerView.OnScrollListener mOnScrollListener;
    /**
     * Number of adapter positions taken by fixed preferences before the first app row.
     */
    private int mAppListOffset = FIXED_APP_LIST_OFFSET_ITEM_COUNT;
    private NotificationTypeSelectionPreference mIconPreference;
    private boolean mHasWorkProfile = false;
    private COUIStatusBarResponseUtil mStatusUtil;
    private COUIJumpPreference mStatusBarIconSettingsPreference;
    private NotificationCenterPopupTitlePreferenceCategory mPopupTitlePreference;
    private TabPreference mTabPreference;
    /**
     * Summary refresh for apps of the profile not on screen, set by updateSummary. The observer
     * runs it once and clears it when a later list arrives with data already prepared.
     */
    private Runnable mPendingUpdateSummariesAction;
    private ControllerAppList mControllerAppList;
    /**
     * True only after onDataLoadFinished; loadAppList and onCreate clear it. It gates
     * switchAppList, the fast scroller and the pending summary run.
     */
    private boolean mDataPrepare = false;
    /**
     * Gate for the observer: a list is only taken when this is true or the emission asks for
     * reattachment. The observer clears it after each accepted list.
     */
    private boolean mCanLoadAppInfo = true;
    private boolean mResortNeeded = false;
    private NotificationCenterViewModel mViewModel;
    /**
     * Makes the first reattachment use a forced load with profile type 2; later reattachments use
     * the view model's current profile type.
     */
    private boolean mForceUpdate = true;
    /**
     * Guards mControllerAppList between attachAppList on the worker and clearPendingTask.
     */
    private Object mLock = new Object();
    /**
     * Besides the controller's completion call, onConfigurationChanged and
     * onMultiWindowModeChanged call it directly to re-evaluate the fast scroller and search state.
     * onDestroy sets it to null.
     */
    private DataPrepareListener mDataPrepareListener = new DataPrepareListener() {
        @Override
        public void onDataLoadFinished() {
            Log.i(TAG, "onDataLoadFinished: app list data load finished");
            // Set before the activity check, so the flag is true even when the fragment is already
            // detached.
            mDataPrepare = true;
            if (getActivity() == null) {
                return;
            }
            setVisibleOfLoadingView(false);
            enableFastScrollerOrNot();
            if (mViewModel != null) {
                // Shows the category of the profile currently selected in the view model.
                setVisibleOfAppCategory(mViewModel.getProfileType(), true);
            }

            // update all app info list for search query.
            sCenterTaskWorker.post(() -> mAllAppsList = mViewModel.getAllAppsList());
            if (mSearchViewAnimate != null) {
                mSearchViewAnimate.setEnabled(true);
            }
            // After a reload, replays the saved query so the results are rebuilt against the new
            // list.
            if (isInSearchMode()) {
                if (!TextUtils.isEmpty(sBackupQueryText)) {
                    mSearchViewAnimate.getSearchView().setQuery(sBackupQueryText, true);
                    startSearch(sBackupQueryText);
                }
            }
            refreshSearchViewHint();
        }
    };

    /**
     * Creates the controller lazily from the "app_list" property and the app category key, gives
     * it mApps wrapped in a one-element array, and starts its item queue with the completion
     * listener. Any exception is logged and swallowed. Does nothing before the list view and
     * category exist.
     */
    private void attachAppList(boolean forceUpdate, int updateProfileType) {
        if (mListView != null && mAppsCategory != null) {
            Log.d(TAG, "attachAppList: forceUpdate = " + forceUpdate + ", updateProfileType = " + updateProfileType);

            // Held so that clearPendingTask cannot set the controller to null between the null
            // check and the calls below.
            synchronized (mLock) {
                if (mControllerAppList == null) {
                    mControllerAppList = (ControllerAppList) createController("app_list", "app_notification_category");
                }
                if (mControllerAppList != null) {
                    try {
                        mControllerAppList.setExtraData(new List[]{mApps});
                        mControllerAppList.initAppItemListenerQueue(mDataPrepareListener, forceUpdate, updateProfileType);
                        // set permission changed listener.
                        mControllerAppList.setPermissionChangedListener(this);

                    } catch (Exception e) {
                        Log.e(TAG, "exception occurred." + e);
                    }
                } else {
                    Log.d(TAG, "Attempt to invoke method on null object.");
                }
            }
        }
    }

    /**
     * For each flagged app, recomputes new summaries on the worker and then applies them through
     * postUI. A null or empty list does nothing.
     */
    private void checkAndUpdateAppsModified(List<AppInfo> apps) {
        if (!Util.isEmpty(apps)) {
            for (final AppInfo info : apps) {
                if (info.isModified()) {
                    sCenterTaskWorker.post(() -> {
                        info.updateNewSummaries();
                        sCenterTaskWorker.postUI(() -> info.update());
                    });
                }
            }
        }
    }

    private void checkAndUpdateSortType() {
        // A stored backup from an earlier instance or a restored state wins over the default of 1.
        if (sBackupSortType != 0) {
            mSortType = sBackupSortType;
        }
        // Both static holders get the same value so the popup's checked item and AppInfo's
        // ordering agree.
        NotificationCenterPopupTitlePreferenceCategory.setSortType(mSortType);
        AppInfo.setSortType(mSortType);
    }

    private void checkConversationPreVisibility() {
        // Uses the same conversation query as getAppListOffset, so the entry's visibility matches
        // the offset count.
        int size = NotificationBackend.getInstance().getConversationsWithoutDemote(false).size();
        mAppsConversation.setVisible(size > 0);
    }

    /**
     * onDestroy runs this on the worker itself. It drops the controller under the lock, then
     * discards queued worker tasks.
     */
    private void clearPendingTask() {
        synchronized (mLock) {
            mControllerAppList = null;
        }

        sCenterTaskWorker.clearPendingTask();
    }

    /**
     * The fast scroller is enabled only when the list is non-empty, the list view exists, the sort
     * is by name (3) or turn-off-only (4), data is prepared, and the window is neither split nor
     * landscape. For example, portrait with a name sort and 40 loaded apps enables it; after
     * rotating to landscape the next call disables it.
     */
    private void enableFastScrollerOrNot() {
        boolean isSplitScrenn = OplusSplitScreenManager.getInstance().isInSplitScreenMode();
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean isOplusMultiWindow = (isSplitScrenn || isLandscape);
        boolean enable = mApps != null
                && mApps.size() > 0 && getListView() != null &&
                (mSortType == 3 || mSortType == 4) &&
                mDataPrepare && !isOplusMultiWindow;
        // Logged separately; the enable flag above already evaluates to false for a null list.
        if (mApps == null) {
            Log.e(TAG, "enableFastScrollerOrNot: mApps is null");
            return;
        }
        Log.d(TAG, "enableFastScrollerOrNot: enable: " + enable + ", isInSplitScreenMode: " + isSplitScrenn
                + ", isLand: " + isLandscape + ", mApps.size: " + mApps.size() + ", getListView!=null: " + (getListView() != null)
                + ", mSortType: " + Constants.SortTypes.convertToString(mSortType) + ", mDataPrepare: " + mDataPrepare);
        if (mFastScroller != null) {
            // Initials are rebuilt only when enabling; otherwise the previous list is left as it
            // was.
            initAppFirstCharList(enable, mApps);
            mFastScroller.Q(enable);
        }
    }

    /**
     * Counts fixed rows above the app list: 6, or 7 when conversations exist, plus one for
     * anti-voyeur and one for the profile tab. Example: conversations present, anti-voyeur enabled
     * and a work profile gives 7 + 1 + 1 = 9. It is computed once in initRecyclerView, so later
     * visibility changes do not update it.
     */
    private int getAppListOffset() {
        boolean enableAntiVoyeurPreference = FeatureOption.isSmartAntiVoyeurEnabled() && !UserUtil.isSystemCloneUser()
                && (!FeatureOption.IS_AON_ANT_PEEP_DISABLE);
        int size = NotificationBackend.getInstance().getConversationsWithoutDemote(false).size();
        boolean showConversations = (size > 0);

        int offset = showConversations ? 7 : 6;
        if (enableAntiVoyeurPreference) {
            offset++;
        }
        // app profile preference take 1 item count.
        if (mHasWorkProfile) {
            offset++;
        }
        return offset;
    }

    private void initAdvancedSettingPreference() {
        mAdvancedSettingPreference = findPreference("advanced_notification_settings_key");
        if (mAdvancedSettingPreference != null) {
            // Returning false leaves the click unconsumed for the preference's own handling.
            mAdvancedSettingPreference.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getContext(), MoreSettingActivity.class));
                return false;
            });
        }
    }

    private void initAntiVoyeurPreference() {
        mAntiVoyeurPreference = findPreference("smart_anti_voyeur_key");
        if (mAntiVoyeurPreference != null) {
            // Same condition as in getAppListOffset, so the row counted there is the row shown
            // here.
            boolean visible = FeatureOption.isSmartAntiVoyeurEnabled() && !UserUtil.isSystemCloneUser()
                    && (!FeatureOption.IS_AON_ANT_PEEP_DISABLE);
            mAntiVoyeurPreference.setVisible(visible);
            mAntiVoyeurPreference.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getContext(), SmartAntiVoyeurActivity.class));
                return false;
            });
        }
    }

    private void initAppFirstCharList(boolean startFS, List<AppInfo> lists) {
        if (!startFS) {
            return;
        }
        mAppFirstCharList.clear();
        for (AppInfo apk : lists) {
            // Entries are added in the input order, so index i matches mApps position i.
            char c4 = apk.getInitialChar();
            // An initial of '0' is replaced by the first character of the PinyinHelper label
            // for the app name.
            if (c4 == '0') {
                int index = PinyinHelper.getInstance().getSectionIndex(apk.getAppName());
                String city = PinyinHelper.getInstance().getSectionLabel(index, apk.getAppName());
                c4 = city.charAt(0);
            }
            mAppFirstCharList.add(c4);
        }
    }

    /**
     * Looks up the same key as initPopupTitlePreference, so both fields refer to one preference.
     */
    private void initAppsCategory() {
        mAppsCategory = (COUIPreferenceCategory) findPreference("app_notification_category");
    }

    private void initAppsConversationPreference() {
        mAppsConversation = findPreference("key_conversations_manage");
        if (mAppsConversation != null) {
            checkConversationPreVisibility();
            mAppsConversation.setOnPreferenceClickListener(preference -> {
                startActivity(new Intent(getContext(), ConversationListActivity.class));
                return false;
            });
        }
    }

    private void initFastScroller() {
        // mFastScroller is given false here; enableFastScrollerOrNot later passes it the computed
        // flag.
        mFastScroller = new b_2(mListView, requireContext());
        mFastScroller.Q(false);
        mFastScroller.S(true);
        int issHeight = getCollapsedAppBarLayoutHeight();
        int searchHeight = getResources().getDimensionPixelSize(R.dimen.notification_search_view_height);
        int searchMargin = getResources().getDimensionPixelSize(R.dimen.fast_scroller_margin);
        int navigationBarHeight = WindowInsetsUtil.getNavigationBarHeight(requireActivity());
        // The two values passed are the collapsed app bar height plus the search view height plus
        // the margin, and the margin plus the navigation bar height.
        mFastScroller.V(issHeight + searchHeight + searchMargin);
        mFastScroller.U(searchMargin + navigationBarHeight);
        mListView.setNestedScrollingEnabled(true);
    }

    private void initIconPreference() {
        mIconPreference = findPreference("type_selection_key");
        if (mIconPreference != null) {
            // The three jumps open lock screen display, banner display and global badge settings,
            // in that order.
            mIconPreference.setOnJumpListener(new NotificationTypeSelectionPreference.OnJumpListener() {
                @Override
                public void onJumpOne() {
                    Intent intent = new Intent(getContext(), LockScreenShowTypeActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onJumpTwo() {
                    Intent intent = new Intent(getContext(), BannerShowTypeActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onJumpThree() {
                    Intent intent = new Intent(getContext(), GlobalBadgeSettingsActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    private void initPopupTitlePreference() {
        mPopupTitlePreference = (NotificationCenterPopupTitlePreferenceCategory) findPreference("app_notification_category");
        if (mPopupTitlePreference != null) {
            mPopupTitlePreference.setListener(this);
        }
        // The loading state starts here and stays until onDataLoadFinished hides it.
        setVisibleOfLoadingView(true);
    }

    /**
     * Runs after super.onCreateView has built the preference screen; the popup title category is
     * bound before the apps category lookup.
     */
    private void initPreferencesHolder(View v) {
        initStatusBarIconSettingsPreference();
        initSelectionCategory();
        initAntiVoyeurPreference();
        initAppsConversationPreference();
        initAdvancedSettingPreference();
        initIconPreference();
        initTabPreference();
        initPopupTitlePreference();
        initAppsCategory();
    }

    /**
     * Needs mListView and mFastScroller set first. The scroll listener built here is attached in
     * onResume and detached in onPause.
     */
    private void initRecyclerView() {
        mRecyclerViewLayoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        mAppListOffset = getAppListOffset();

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mRecyclerViewLayoutManager != null) {
                    // Example: offset 8 and first visible position 10 give index 2, so the initial
                    // at mAppFirstCharList.get(2) is passed on. Rows above the app list give a
                    // negative index and pass an up arrow instead.
                    int index = mRecyclerViewLayoutManager.findFirstVisibleItemPosition() - mAppListOffset;
                    if (index >= 0 && index < mAppFirstCharList.size()) {
                        char c = mAppFirstCharList.get(index);
                        mFastScroller.R("" + c);
                    } else {
                        mFastScroller.R("\u2191");
                    }
                }
            }
        };
        // To disable scroll while on loading
        mListView.setOnTouchListener((view, event) -> {
            // Returning true consumes the touch, so the list cannot be scrolled while the popup
            // category reports loading.
            if (mPopupTitlePreference != null) {
                return mPopupTitlePreference.isLoading();
            } else {
                return false;
            }
        });
        mListView.setFocusable(true);
        if (mAppBarLayout != null) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
            // The search behavior needs the list view to coordinate the app bar with list
            // scrolling.
            if (behavior instanceof SearchBehavior) {
                ((SearchBehavior) behavior).setListView(mListView);
            }
        }
        mListView.setForceDarkAllowed(false);
        // Makes the page start at the top of the list.
        mListView.smoothScrollToPosition(0);
    }

    private void initSelectionCategory() {
        COUIPreferenceCategory category = (COUIPreferenceCategory) findPreference("notification_type_selection_category");
        if (category != null) {
            category.setTitle(getContext().getString(R.string.notification_selection_title));
        }
    }

    private void initStatusBarIconSettingsPreference() {
        mStatusBarIconSettingsPreference = (COUIJumpPreference) findPreference("customize_status_bar_setting_key");
        if (mStatusBarIconSettingsPreference != null) {
            mStatusBarIconSettingsPreference.setOnPreferenceClickListener(preference -> {
                Intent intent = new Intent();
                intent.setPackage(SETTINGS_PACKAGE_NAME);
                intent.setAction(STATUS_BAR_ICON_SETTING_ACTION);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Log.d(getTag(), "can't start status bar icon's setting activity.");
                }
                return false;
            });
        }
    }

    private void initStatusBarResponseUtil() {
        mStatusUtil = new COUIStatusBarResponseUtil(getActivity());
        mStatusUtil.setStatusBarClickListener(this);
    }

    /**
     * The tab row is shown only with a work profile. The selected tab position is used directly as
     * the profile type.
     */
    private void initTabPreference() {
        final COUIPreferenceCategory tabCategory = (COUIPreferenceCategory) findPreference("app_profile");
        final COUIPreferenceCategory sortCategory = (COUIPreferenceCategory) findPreference("app_sort_category");
        mTabPreference = (TabPreference) findPreference("tab_preference");
        if (mTabPreference == null) {
            return;
        }
        mTabPreference.setVisible(mHasWorkProfile);
        if (mHasWorkProfile) {
            mTabPreference.setOnTabSelectedListeners(new COUITabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(COUITabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // The view model is switched first; switchAppList then swaps which category is
                    // visible, and only once data is prepared.
                    updateProfileTypeAndAppList(position);
                    switchAppList(position);
                }

                @Override
                public void onTabUnselected(COUITabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(COUITabLayout.Tab tab) {

                }
            });
        }
    }

    /**
     * Scoped to the activity, so it survives fragment recreation. It needs mSortType and
     * mHasWorkProfile already set: the profile type is 0 with a work profile and 2 otherwise.
     */
    private void initViewModel() {
        NotificationCenterViewModelFactory factory = NotificationCenterViewModelFactory.getNewInstance();
        factory.setSortTypeValue(mSortType);
        factory.setProfileTypeValue(mHasWorkProfile ? 0 : 2);
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(NotificationCenterViewModel.class);
    }

    private boolean isActivityEmbedded() {
        // window 1.0.0 cannot ask about one activity; without split support none is embedded.
        return SplitController.getInstance().isSplitSupported();
    }

    private boolean isMainPage() {
        return IntentUtils.getBooleanExtra(getActivity().getIntent(), SETTINGS_OPLUS_FROM_MAIN_PAGE, false);
    }

    private boolean isSecondPage() {
        return IntentUtils.getBooleanExtra(getActivity().getIntent(), EXTRA_IS_SECOND_LAYER_PAGE, false);
    }

    private void loadAppList(boolean forceUpdate) {
        // Always marks data unprepared. Only a forced load shows the loading state and asks the
        // view model to reload; without it the fragment just waits for the next emission.
        mDataPrepare = false;
        if (forceUpdate) {
            mForceUpdate = true;
            setVisibleOfLoadingView(true);
            mViewModel.forceLoadAppInfo();
        }
    }

    /**
     * Called on every onResume and removed in onPause, so only one observer is active at a time.
     * On re-observe LiveData delivers its latest value, so the list is processed again once
     * resumed.
     */
    private void observeData() {
        mViewModel.getAppList().observe(getViewLifecycleOwner(), mAppListObserver =
                appList -> sCenterTaskWorker.post(() -> {
                    // only full load app list when CanLoadAppInfo is true or reattach items.
                    if (mCanLoadAppInfo || appList.getSecond()) {
                        Log.d(TAG, "observeData: app list changed, mCanLoadAppInfo = " + mCanLoadAppInfo
                                + ", should reattach items = " + appList.getSecond()
                                + ", mForceUpdate = " + mForceUpdate + ", mDataPrepare = " + mDataPrepare);

                        mApps = appList.getFirst();
                        mCanLoadAppInfo = false;
                        // When reattachment is requested, the first time uses a forced update with
                        // profile 2 and later times use the view model's profile. Otherwise, once
                        // data is prepared, only the fast scroller and any pending summary run are
                        // refreshed on the UI thread.
                        if (appList.getSecond()) {
                            if (mForceUpdate) {
                                mForceUpdate = false;
                                attachAppList(true, 2);
                            } else {
                                attachAppList(false, mViewModel != null ?
                                        mViewModel.getProfileType() : 2);
                            }
                        } else if (mDataPrepare) {
                            sCenterTaskWorker.postUI(() -> enableFastScrollerOrNot());
                            if (mPendingUpdateSummariesAction != null) {
                                sCenterTaskWorker.postUI(mPendingUpdateSummariesAction);
                                mPendingUpdateSummariesAction = null;
                            }
                        }
                        Log.d(TAG, "observeData: app list = " + AppInfo.convertListToString(mApps));
                    }
                }));
    }

    /**
     * Example: sorting by time (1) and choosing by name gives 3. The statics and the gate are
     * updated, and the view model is given 3 so it emits a re-sorted list that the observer
     * accepts. The same type with no pending re-sort does nothing.
     */
    private void onSortTypeChanged(int newType) {
        if (mSortType != newType || mResortNeeded) {
            Log.d(TAG, "onSortTypeChanged: " + Constants.SortTypes.convertToString(mSortType) + " -> " + Constants.SortTypes.convertToString(newType));
            mSortType = newType;
            setBackupSortType(mSortType);
            NotificationCenterPopupTitlePreferenceCategory.setSortType(mSortType);
            AppInfo.setSortType(mSortType);
            mResortNeeded = false;
            mCanLoadAppInfo = true;
            if (mViewModel != null) {
                // update live data to trigger re-sort if sort type changed.
                mViewModel.setSortType(mSortType);
            } else {
                Log.e(TAG, "onSortTypeChanged: mViewModel is null, can't update app list data !!");
            }
        }
    }

    /**
     * Flags every entry that matches the package, uid and state, not just the first one.
     */
    private void setAppModified(String pkg, int uid, boolean isEnabled) {
        for (AppInfo info : mApps) {
            if (info.match(pkg, uid, isEnabled)) {
                info.setModified(true);
            }
        }
    }

    public static void setBackupSortType(int type) {
        sBackupSortType = type;
    }

    /**
     * type is a profile type, which selects the app list category to show or hide.
     */
    private void setVisibleOfAppCategory(int type, boolean visible) {
        if (mControllerAppList != null) {
            mControllerAppList.setVisibleOfAppListPreference(type, visible);
        }
    }

    /*
      control the status when loading content
    */

    private void setVisibleOfLoadingView(boolean isVisible) {
        if (mPopupTitlePreference != null) {
            Log.d(TAG, "setVisibleOfLoadingView: visible = " + isVisible);
            mPopupTitlePreference.setLoading(isVisible);
        }
    }

    /**
     * switch app category when switch profile tabs.
     *
     * @param tabIndex tab index in TabPreference.
     */
    private void switchAppList(int tabIndex) {
        // Before loading finishes the controller has no categories to swap, so the request is
        // ignored.
        if (!mDataPrepare) {
            Log.w(TAG, "switchAppList: app list data isn't prepared for switch !!");
            return;
        }

        // Tab 0 shows profile 0's category and hides profile 1's; tab 1 does the reverse.
        boolean visible1 = (tabIndex == 0);
        setVisibleOfAppCategory(0, visible1);
        setVisibleOfAppCategory(1, !visible1);
    }

    private void updateProfileTypeAndAppList(int tabIndex) {
        if (mViewModel != null) {
            // The view model picks the sort type for the new profile, and the fragment adopts it
            // everywhere. The profile is switched only when that sort value is non-null.
            mViewModel.updateProfileTypeAndSortType(tabIndex);
            if (mViewModel.getSortType().getValue() != null) {
                Log.d(TAG, "updateProfileTypeAndAppList: profileType = " + Constants.ProfileTypes.convertToString(tabIndex) +
                        ", sortType = " + Constants.SortTypes.convertToString(mSortType));

                mSortType = mViewModel.getSortType().getValue();
                setBackupSortType(mSortType);
                NotificationCenterPopupTitlePreferenceCategory.setSortType(mSortType);
                AppInfo.setSortType(mSortType);
                mCanLoadAppInfo = true;
                mViewModel.switchProfile();
            }
        }
    }

    /**
     * Runs on create and on new intents. When the launch carries the enroll-face action flag, it
     * cancels both enroll-face notifications by tag and id.
     */
    public void cancelEnrollFaceNotificationIfNeeded(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            final boolean isPullUp = bundle.getBoolean("extra_from_enroll_face_notification_for_action", false);
            if (isPullUp) {
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.cancel("enroll_face_notification_tag", 1);
                notificationManager.cancel("enroll_face_notification_resend_tag", 2);
            }
        }
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.app_notification_center;
    }

    /**
     * Switch toggles in this adapter go to onSwitchStateChanged, which mirrors them onto the
     * controller's preference rows.
     */
    @Override
    protected RecyclerView.Adapter getProperAdapter() {
        mAppSettingAdapter = new AppNotificationSettingAdapter(getContext());
        mAppSettingAdapter.setListener(this::onSwitchStateChanged);
        return mAppSettingAdapter;
    }

    @Override
    protected List<AppInfo> getSearchableList() {
        return mAllAppsList;
    }

    @Override
    public String getTitle() {
        return getString(R.string.notifycenter_and_statusbar);
    }

    /**
     * Rerunning the completion listener re-evaluates the fast scroller and search hint for the new
     * orientation. The back arrow is dropped when the activity counts as embedded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDataPrepareListener != null) {
            mDataPrepareListener.onDataLoadFinished();
        }
        if (isMainPage() || isSecondPage()) {
            COUIToolbar toolbar = getToolbar();
            if (toolbar != null) {
                if (isActivityEmbedded()) {
                    toolbar.setNavigationIcon(null);
                } else {
                    toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
                    toolbar.setNavigationOnClickListener(v -> getActivity().finish());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The sort type and work-profile flag must be set before initViewModel, because the
        // factory reads both.
        super.onCreate(savedInstanceState);
        checkAndUpdateSortType();

        mHasWorkProfile = Util.isManagedProfileEnabled(requireContext(), UserHandle.myUserId());
        Log.i(TAG, "onCreate: work profile enabled = " + mHasWorkProfile);

        mStatusUtil = new COUIStatusBarResponseUtil(getActivity());
        mStatusUtil.setStatusBarClickListener(this);
        sendEnrollFaceNotificationClickEventIfNeeded(getContext(), getActivity().getIntent());
        cancelEnrollFaceNotificationIfNeeded(getContext(), getActivity().getIntent());
        setArgs(FragmentArgs.createForNonAppRelativeArgs(getContext()));
        // Both receivers are registered here and unregistered in onDestroy. The locale receiver
        // uses the backend's context, so it is unregistered on that same context.
        AppModificationReceiver.registerCallBack(getContext(), mAppModifiedReceiver, mAppModifyCallBack);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        NotificationBackend.getInstance().getContext().registerReceiver(mLocalChangeReceiver, intentFilter);

        mDataPrepare = false;
        initViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The navigation icon choice is made before super.onCreateView, which builds the toolbar
        // and list view that the init calls below use.
        if (isMainPage() || isSecondPage()) {
            setShowNavigationIcon(!isActivityEmbedded());
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initStatusBarResponseUtil();
        initPreferencesHolder(view);
        initFastScroller();
        initRecyclerView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppModificationReceiver.unRegisterCallBack(getContext(), mAppModifiedReceiver);
        NotificationBackend.getInstance().getContext().unregisterReceiver(mLocalChangeReceiver);
        // Resets the static sort state (0 for the backup, 1 for the popup) so a new instance
        // starts from the time sort.
        setBackupSortType(0);
        NotificationCenterPopupTitlePreferenceCategory.setSortType(1);
        mDataPrepareListener = null;
        mAppSettingAdapter = null;
        if (mViewModel != null && mAppListObserver != null) {
            mViewModel.getAppList().removeObserver(mAppListObserver);
            mAppListObserver = null;
        }
        mViewModel = null;
        // Clearing is queued onto the worker itself, after tasks already posted by this fragment.
        sCenterTaskWorker.post(() -> clearPendingTask());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFragmentNewIntent(Context context, Intent intent) {
        sendEnrollFaceNotificationClickEventIfNeeded(context, intent);
        cancelEnrollFaceNotificationIfNeeded(context, intent);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (mDataPrepareListener != null) {
            mDataPrepareListener.onDataLoadFinished();
        }
    }

    @Override
    public void onNewIntentReceived(Context context, Intent intent) {
        // do nothing.
    }

    @Override
    public void onPause() {
        // Removing the observer here means lists emitted while paused are not processed until
        // onResume observes again.
        super.onPause();
        mStatusUtil.onPause();
        mListView.removeOnScrollListener(mOnScrollListener);
        if (mViewModel != null && mAppListObserver != null) {
            mViewModel.getAppList().removeObserver(mAppListObserver);
            mAppListObserver = null;
        }
    }

    @Override
    public void onPermissionChanged(String pkg, int uid, boolean newSwitchState) {
        mResortNeeded = true;
        if (mViewModel != null) {
            sCenterTaskWorker.post(() -> mViewModel.updateAppInfoList(pkg, uid, newSwitchState));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies summary changes for apps flagged as modified while the page was not in front.
        checkAndUpdateAppsModified(mApps);
        mStatusUtil.onResume();
        mListView.addOnScrollListener(mOnScrollListener);
        if (mIconPreference != null) {
            mIconPreference.setCanStartActivity(true);
        }
        observeData();
        checkConversationPreVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ON_SAVE_SORT_TYPE, mSortType);
    }

    @Override
    public void onSortByFrequency() {
        onSortTypeChanged(2);
    }

    @Override
    public void onSortByName() {
        onSortTypeChanged(3);
    }

    @Override
    public void onSortByTime() {
        onSortTypeChanged(1);
    }

    @Override
    public void onSortByTurnOffOnly() {
        onSortTypeChanged(4);
    }

    /**
     * Ignored without window focus. During a fling, a synthetic cancel event and stopScroll halt
     * it before jumping straight to position 0.
     */
    @Override
    public void onStatusBarClicked() {
        if (getActivity() != null && !getActivity().hasWindowFocus()) {
            return;
        }
        if (mListView != null && mListView.getAdapter() != null) {
            if (mListView.getAdapter().getItemCount() > 0 && mListView.getVisibility() == View.VISIBLE) {
                if (mListView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    long now = SystemClock.uptimeMillis();
                    MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    mListView.onTouchEvent(cancel);
                    mListView.stopScroll();
                    cancel.recycle();
                }
                ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            }
        }
    }

    @Override
    public void onSwitchStateChanged(AppInfo info, boolean newSwitchState) {
        if (mControllerAppList != null) {
            mControllerAppList.updateSwitchStateOfPreference(info, newSwitchState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            setBackupSortType(savedInstanceState.getInt(ON_SAVE_SORT_TYPE));
            if (mViewModel != null) {
                mViewModel.forceLoadAppInfo();
            }
        }
    }

    /**
     * When the launch comes from tapping the enroll-face notification, records a click event
     * tagged with the current user id.
     */
    public void sendEnrollFaceNotificationClickEventIfNeeded(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            final boolean isClick = bundle.getBoolean("extra_from_enroll_face_notification", false);
            if (isClick) {
                UserDataCollectionUtil.sendSettingsSwitchEventData(context, "enroll_face_notification_click",
                        String.valueOf(ActivityManager.getCurrentUser()));
            }
        }
    }

    @Override
    public void updateSummary() {
        // Copied to a local so a concurrent onDestroy that nulls mViewModel cannot break the null
        // check. The posted UI block uses the same local.
        NotificationCenterViewModel model = mViewModel;
        if (model == null) {
            return;
        }
        // Uses the list sorted by name (3) as a snapshot that covers both profiles; a null or
        // empty list ends the refresh.
        final List<AppInfo> appList = model.getAppListWithSortType(3);
        if (Util.isEmpty(appList)) {
            return;
        }

        sCenterTaskWorker.post(() -> {
            for (AppInfo app : appList) {
                app.updateNewSettingsSummaries();
            }
            sCenterTaskWorker.postUI(() -> {
                // Profile type 1 shows work apps, so work apps are current there and personal apps
                // are current otherwise. Example: profile 0 with two personal apps and one work
                // app updates the two now and defers the work app.
                final boolean isInSystemClone = (model.getProfileType() == 1);
                boolean updateUINow = false;
                final List<AppInfo> pendingList = new ArrayList<>();
                for (AppInfo app : appList) {
                    if ((isInSystemClone && app.isWorkApp()) || (!isInSystemClone && !app.isWorkApp())) {
                        app.updateSummaries();
                    } else {
                        pendingList.add(app);
                        updateUINow = true;
                    }
                }
                if (updateUINow) {
                    // Each call replaces any earlier pending action; the observer runs it after a
                    // later list arrives with data prepared.
                    mPendingUpdateSummariesAction = () -> {
                        for (AppInfo app : pendingList) {
                            app.updateSummaries();
                        }
                        if (FeatureOption.DEBUG) {
                            Log.d(TAG, "updateSummary: do pending updates, app list: " + AppInfo.convertListToString(pendingList));
                        }
                    };
                }
            });
        });
    }

    /**
     * Single callback through which ControllerAppList reports that the app rows have finished
     * loading.
     */
    public interface DataPrepareListener {
        void onDataLoadFinished();
    }
}
