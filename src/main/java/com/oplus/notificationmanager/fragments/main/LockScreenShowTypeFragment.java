/*
 * Runs the lock-screen notification settings page: three switch controllers for wake-up,
 * lock-screen visibility and drag-down shade, plus app lists whose enable list flips between two
 * views through a popup title. List data flows one way. loadAppLists posts a request to the shared
 * task worker, the view model publishes a pair of lists, and the observer stores them on the
 * worker and attaches the enable list. That attach's completion callback reveals the disable
 * category and schedules the disable list. The reload flags and mHideListsNeeded carry state
 * between broadcasts, popup choices and global switch changes, and preference visibility changes
 * are posted to a main-looper handler so worker tasks can request them.
 */
package com.oplus.notificationmanager.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.statusbar.COUIStatusBarResponseUtil;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.IGlobalSettingChangedCallBack;
import com.oplus.notificationmanager.Utils.TaskWorker;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;
import com.oplus.notificationmanager.adapter.KeyguardNotificationSettingAdapter;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.SearchViewSupportedFragment;
import com.oplus.notificationmanager.property.uicontroller.NotificationDisableListController;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;
import com.oplus.notificationmanager.property.uicontroller.ShowOnKeyguardListController;
import com.oplus.notificationmanager.view.CommonPopupTitlePreferenceCategory;
import com.oplus.notificationmanager.viewholder.JumpAndSwitchPreferenceLikeViewHolder;
import com.oplus.notificationmanager.viewmodel.LockScreenBannerBadgeViewModel;

import java.util.List;

import kotlin.Pair;

/**
 * Settings page for how notifications show on the lock screen.
 */
public class LockScreenShowTypeFragment extends SearchViewSupportedFragment
        implements CommonPopupTitlePreferenceCategory.PopupListener,
        IGlobalSettingChangedCallBack, COUIStatusBarResponseUtil.StatusBarClickListener,
        JumpAndSwitchPreferenceLikeViewHolder.OnSwitchStateChanged {
    private static final String TAG = LockScreenShowTypeFragment.class.getSimpleName();
    /**
     * Passed unchanged to both view-model calls in this fragment, loadAppLists and
     * updateNotificationDisableListOnly.
     */
    private static final int DATA_TYPE = 3;

    /**
     * Nulled in onDestroy; every posted task copies it to a local and returns on null, so work
     * queued before destruction does nothing afterwards.
     */
    private LockScreenBannerBadgeViewModel mViewModel;
    private PropertyUIController mWakeupUIController;
    private PropertyUIController mKeyguardSwitchUIController;
    private PreferenceCategory mNEnableAppsCategory;
    private PreferenceCategory mNDisableAppsCategory;
    /**
     * Popup title that switches the enable list between its two views; it also hosts the loading
     * indicator driven by setVisibleOfLoadingView.
     */
    private CommonPopupTitlePreferenceCategory mNEnableListPopupPreference;
    private COUIStatusBarResponseUtil mStatusUtil;
    private PropertyUIController mDragDownUIController;
    /**
     * Set in attachEnableAppList and cleared in onDestroy; onSwitchStateChanged forwards switch
     * changes through it.
     */
    private ShowOnKeyguardListController mKeyguardNotificationListController;

    /**
     * Search source returned by getSearchableList; it stays null until the observer stores the
     * first lists.
     */
    private List<AppInfo> mAllAppsList;
    private List<AppInfo> mNotificationEnableApps;
    private List<AppInfo> mNotificationDisableApps;
    /**
     * Every list load, attach and model update is posted here, so these tasks run in the order
     * they are posted; onDestroy drops tasks that have not run yet.
     */
    private final TaskWorker mLockScreenBannerBadgeTaskWorker =
            TaskWorkerManager.getInstance().getLockScreenBannerBadgeTaskWorker();
    /**
     * Main-looper handler used by the setVisibleOf helpers, so worker tasks can change preference
     * visibility on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * When true, the next enable-list attach also attaches the disable list. It starts true so the
     * first load attaches it, and it is set again when the disable category is emptied or a
     * package or permission change arrives.
     */
    private boolean mReloadDisableListNeeded = true;
    /**
     * Selected enable-list view (true for the turned-on apps), passed as isEnabled to every load.
     */
    private boolean mIsDisplayingShowOnLockScreenList = true;
    /**
     * Set when an app is modified; it makes the next popup selection or lock-screen re-enable
     * reload even if the selection is unchanged.
     */
    private boolean mReloadNEnableListNeeded = true;
    private boolean mHideListsNeeded = false;
    /**
     * Last lock-screen switch state seen by onGlobalSettingChanged, used to skip a reload when the
     * switch stays on.
     */
    private boolean mCanNotificationShowOnKeyGuard = true;
    /**
     * False after onPause; onResume reruns setUpUIController when it finds this false.
     */
    private boolean mHasSetup = false;
    private AppModificationReceiver mAppModifiedReceiver = new AppModificationReceiver();
    /**
     * Only package changes, app modifications and permission changes act; the other callbacks are
     * empty.
     */
    private AppModificationReceiver.AppModifyCallBack mAppModifiedCallBack = new AppModificationReceiver.AppModifyCallBack() {
        @Override
        public void onKeyguardShowTypeChanged() {

        }

        @Override
        public void onGlobalBadgeTypeChanged() {

        }

        @Override
        public void onPackageChanged(String packageName, String statusOrUid) {
            if (mViewModel != null && mLockScreenBannerBadgeTaskWorker != null) {
                // Marking the disable list stale before the reload lets the enable-list callback
                // re-attach it with the new data.
                mReloadDisableListNeeded = true;
                mLockScreenBannerBadgeTaskWorker.post(() -> {
                    Log.d(TAG, "notification package changed, update app list");
                    loadAppLists(false, mIsDisplayingShowOnLockScreenList);
                });
            }
        }

        @Override
        public void onAppModified(String packageName, int uid, boolean isNewInstall) {
            // Only flags the change; the reload happens at the next onShowTurnOnList,
            // onShowTurnOffList or onGlobalSettingChanged that checks the flag.
            mReloadNEnableListNeeded = true;
        }

        @Override
        public void onAppDataCleared() {

        }

        @Override
        public void onAppPermissionChanged(String packageName, int uid, boolean granted) {
            if (mViewModel != null) {
                mReloadDisableListNeeded = true;
                mLockScreenBannerBadgeTaskWorker.post(() -> {
                    // Copied to a local because onDestroy can null the field between the check and
                    // the call.
                    LockScreenBannerBadgeViewModel viewModel = mViewModel;
                    if (viewModel == null) {
                        return;
                    }
                    // Updates the disable list for this package and uid before the full reload
                    // re-reads both lists.
                    viewModel.updateNotificationDisableListOnly(DATA_TYPE, packageName, uid, granted);
                    loadAppLists(false, mIsDisplayingShowOnLockScreenList);
                });
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.xml.fragment_lock_screen_show_type;
    }

    @Override
    public String getTitle() {
        return getString(R.string.keyguard_notification);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setArgs(FragmentArgs.createForNonAppRelativeArgs(getContext()));

        mStatusUtil = new COUIStatusBarResponseUtil(getActivity());
        mStatusUtil.setStatusBarClickListener(this);

        // Scoped to the activity, so the same view model instance is returned to anything else
        // that requests it from that activity.
        mViewModel = new ViewModelProvider(requireActivity()).get(LockScreenBannerBadgeViewModel.class);
        // Registered with the receiver here and unregistered in onDestroy.
        AppModificationReceiver.registerCallBack(getContext(), mAppModifiedReceiver, mAppModifiedCallBack);
        // Static setter, so the popup starts on the turned-on view to match
        // mIsDisplayingShowOnLockScreenList.
        CommonPopupTitlePreferenceCategory.setShowTurnOn(mIsDisplayingShowOnLockScreenList);
        NotificationBackend backend = NotificationBackend.getInstance();
        // If the lock-screen switch is already off, the lists start hidden and onResume applies
        // that.
        if (!backend.isLockScreenSwitchEnable()) {
            mHideListsNeeded = true;
        }

        if (FeatureOption.isTablet()) {
            findPreference("allow_drag_down_shade").setVisible(false);
        }

        // Marked true afterwards so the first onResume does not repeat the controller setup.
        mHasSetup = false;
        setUpUIController();
        mHasSetup = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Preferences are looked up before the observer and first load, because the observer's
        // tasks attach lists into these categories.
        initPreferenceHolder(view);
        initModelObserver();
        // The only load with isInit true; later loads pass false.
        loadAppLists(true, mIsDisplayingShowOnLockScreenList);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the model makes queued worker tasks and observer deliveries return early, and
        // clearing the worker drops tasks that have not started.
        mViewModel = null;
        mKeyguardNotificationListController = null;
        mLockScreenBannerBadgeTaskWorker.clearPendingTask();
        AppModificationReceiver.unRegisterCallBack(getContext(), mAppModifiedReceiver);
    }

    @Override
    protected RecyclerView.Adapter getProperAdapter() {
        KeyguardNotificationSettingAdapter adapter = new KeyguardNotificationSettingAdapter(getContext());
        // Switch toggles in list rows reach onSwitchStateChanged.
        adapter.setListener(this::onSwitchStateChanged);
        return adapter;
    }

    @Override
    protected List<AppInfo> getSearchableList() {
        return mAllAppsList;
    }

    private void attachDisableAppList() {
        if (mListView != null && mNDisableAppsCategory != null) {
            // The controller gets the disable list wrapped in a one-element array through
            // setExtraData before building its items.
            NotificationDisableListController disableListController =
                    (NotificationDisableListController) createController("keyguard_type_disable_app_list",
                            "global_keyguard_notification_disable_list_category");
            disableListController.setExtraData(new List[]{mNotificationDisableApps});
            disableListController.initAppItemListUIAndListener();
        }
    }

    private void attachEnableAppList() {
        if (mListView != null && mNEnableAppsCategory != null) {
            ShowOnKeyguardListController enableListController =
                    (ShowOnKeyguardListController) createController("keyguard_type_enable_app_list",
                            "global_keyguard_notification_enable_list_category");
            mKeyguardNotificationListController = enableListController;
            enableListController.setExtraData(new List[]{mNotificationEnableApps});
            // The callback runs once the enable-list items are built, so dependent UI changes wait
            // for the list.
            enableListController.initAppItemListUIAndListener(() -> {
                if (!mHideListsNeeded && mSearchViewAnimate != null) {
                    mSearchViewAnimate.setEnabled(true);
                }

                // The disable category becomes visible only here, and only when the lists are not
                // hidden and it has entries.
                if (!mHideListsNeeded && mNotificationDisableApps != null
                        && mNotificationDisableApps.size() != 0) {
                    setVisibleOfDisableCategory(true);
                }

                // The flag is cleared before posting, so each stale mark produces one disable-list
                // attach; a second enable attach without a new mark skips it.
                if (mReloadDisableListNeeded && mNotificationDisableApps != null
                        && mNotificationDisableApps.size() != 0) {
                    mReloadDisableListNeeded = false;
                    mLockScreenBannerBadgeTaskWorker.post(() -> attachDisableAppList());
                }

                // re-run the pending search so its results match the reloaded lists
                if (isInSearchMode() && !TextUtils.isEmpty(sBackupQueryText)) {
                    mSearchViewAnimate.getSearchView().setQuery(sBackupQueryText, true);
                    startSearch(sBackupQueryText);
                }
            });
        }
    }

    private void initModelObserver() {
        // Tied to the view lifecycle; each delivered pair is handled on the worker so it is
        // ordered with the other list tasks.
        mViewModel.getAppLists().observe(getViewLifecycleOwner(), new Observer<Pair<List<AppInfo>, List<AppInfo>>>() {
            @Override
            public void onChanged(Pair<List<AppInfo>, List<AppInfo>> pair) {
                mLockScreenBannerBadgeTaskWorker.post(() -> {
                    LockScreenBannerBadgeViewModel viewModel = mViewModel;
                    if (viewModel == null) {
                        return;
                    }
                    // The first element feeds the enable list in whichever view is selected, and
                    // the second feeds the disable list.
                    mNotificationEnableApps = pair.getFirst();
                    mNotificationDisableApps = pair.getSecond();
                    mAllAppsList = viewModel.getAllAppsList();

                    if (!mHideListsNeeded) {
                        refreshSearchViewHint();
                    }

                    // Clears the loading indicator on the popup title before the list is attached.
                    setVisibleOfLoadingView(false);
                    attachEnableAppList();
                });
            }
        });
    }

    private void initPreferenceHolder(View view) {
        mNEnableAppsCategory = (PreferenceCategory) findPreference
                ("global_keyguard_notification_enable_list_category");
        mNDisableAppsCategory = (PreferenceCategory) findPreference
                ("global_keyguard_notification_disable_list_category");
        // Hidden until the enable-list callback finds disable entries.
        mNDisableAppsCategory.setVisible(false);
        mNEnableListPopupPreference = (CommonPopupTitlePreferenceCategory)
                findPreference("keyguard_enable_app_list_popup");
        if (mNEnableListPopupPreference != null) {
            // Popup selections arrive at onShowTurnOnList and onShowTurnOffList.
            mNEnableListPopupPreference.setListener(this);
        }
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        return null;
    }

    @Override
    public void onShowTurnOffList() {
        // Reloads only on a real view change or stale data; choosing the turned-off view twice
        // loads once unless an app was modified in between.
        if (mIsDisplayingShowOnLockScreenList || mReloadNEnableListNeeded) {
            mIsDisplayingShowOnLockScreenList = false;
            mReloadNEnableListNeeded = false;
            // The disable category is hidden during the reload; the enable-list callback shows it
            // again if it has entries.
            setVisibleOfDisableCategory(false);
            loadAppLists(false, mIsDisplayingShowOnLockScreenList);
        }
    }

    @Override
    public void onShowTurnOnList() {
        if (!mIsDisplayingShowOnLockScreenList || mReloadNEnableListNeeded) {
            mIsDisplayingShowOnLockScreenList = true;
            mReloadNEnableListNeeded = false;
            setVisibleOfDisableCategory(false);
            loadAppLists(false, mIsDisplayingShowOnLockScreenList);
        }
    }

    @Override
    public void onGlobalSettingChanged(String propertyKey) {
        if (FeatureOption.DEBUG) Log.d(TAG, "global setting changed: " + propertyKey);
        // global setting changed, hide or display lists
        NotificationBackend backend = NotificationBackend.getInstance();
        // With the switch off, both categories are emptied and hidden, which also marks the
        // disable list stale. The popup and search are disabled too.
        if (!backend.isLockScreenSwitchEnable()) {
            mHideListsNeeded = true;
            mCanNotificationShowOnKeyGuard = false;
            if (mSearchViewAnimate != null) {
                mSearchViewAnimate.setEnabled(false);
            }
            removeSearchViewHint();
            setVisibleOfEnableCategoryAndRemoveAllIfNeeded(false);
            setVisibleOfDisableCategoryAndRemoveAllIfNeeded(false);
            setVisibleOfPopupPreference(false);
        } else {
            // Already on with nothing stale, so the current lists stay as they are.
            if (mCanNotificationShowOnKeyGuard && !mReloadNEnableListNeeded) {
                // do not reload unnecessarily
                return;
            }

            mCanNotificationShowOnKeyGuard = true;
            mHideListsNeeded = false;
            mReloadNEnableListNeeded = false;
            // Both hides and the later show go through the same handler, so they run in this order
            // and the enable category ends visible. The observer then refills it when the worker
            // load finishes.
            setVisibleOfEnableCategoryAndRemoveAllIfNeeded(false);
            setVisibleOfDisableCategoryAndRemoveAllIfNeeded(false);
            loadAppLists(false, mIsDisplayingShowOnLockScreenList);
            setVisibleOfEnableCategoryAndRemoveAllIfNeeded(true);
            // Resyncs the popup's static selection with the current view after the lists were
            // hidden.
            CommonPopupTitlePreferenceCategory.setShowTurnOn(mIsDisplayingShowOnLockScreenList);
            setVisibleOfPopupPreference(true);
            if (mSearchViewAnimate != null) {
                mSearchViewAnimate.setEnabled(true);
            }
        }
    }

    @Override
    public void onNewIntentReceived(Context context, Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While the lists are hidden, the search hint is removed again after a configuration
        // change.
        if (mHideListsNeeded) {
            removeSearchViewHint();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatusUtil.onPause();
        // Forces onResume to run setUpUIController again.
        mHasSetup = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatusUtil.onResume();
        // Applies the hidden state directly rather than through the handler, since onResume
        // already runs on the main thread.
        if (mHideListsNeeded) {
            if (mNEnableListPopupPreference != null) {
                mNEnableListPopupPreference.setVisible(false);
            }
            if (mNEnableAppsCategory != null) {
                mNEnableAppsCategory.setVisible(false);
            }
            if (mNDisableAppsCategory != null) {
                mNDisableAppsCategory.setVisible(false);
            }
            if (mSearchViewAnimate != null) {
                mSearchViewAnimate.setEnabled(false);
            }
            removeSearchViewHint();
        }
        // An empty disable list keeps its category hidden on resume.
        if (mNotificationDisableApps != null && mNotificationDisableApps.size() == 0
                && mNDisableAppsCategory != null) {
            mNDisableAppsCategory.setVisible(false);
        }

        // set up the ui controllers again after the fragment was paused
        if (!mHasSetup) {
            setUpUIController();
        }
    }

    /**
     * Scrolls the list back to the top when the status bar is clicked.
     */
    @Override
    public void onStatusBarClicked() {
        // Clicks are ignored while the activity window lacks focus.
        if (getActivity() != null && !getActivity().hasWindowFocus()) {
            return;
        }
        if (mListView != null && mListView.getAdapter() != null
                && mListView.getAdapter().getItemCount() > 0
                && mListView.getVisibility() == View.VISIBLE) {
            // A settling fling would keep moving the list, so a synthetic cancel and stopScroll
            // end it before jumping to the top.
            if (mListView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                        MotionEvent.ACTION_CANCEL, 0, 0, 0);
                mListView.onTouchEvent(cancelEvent);
                mListView.stopScroll();
                // Obtained events come from a pool and are returned after use.
                cancelEvent.recycle();
            }

            LinearLayoutManager layoutManager =
                    (LinearLayoutManager) mListView.getLayoutManager();
            // Position 0 with offset 0 places the first item flush with the top of the list.
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onSwitchStateChanged(AppInfo info, boolean isChecked) {
        // The preference is updated first, then both lists reload so the app moves to whichever
        // list now matches its state.
        mKeyguardNotificationListController.updateSwitchStateOfPreference(info, isChecked);
        refreshAppLists();
    }

    private void refreshAppLists() {
        // This reload covers any pending app modification, so the stale flag is cleared.
        mReloadNEnableListNeeded = false;
        setVisibleOfDisableCategory(false);
        loadAppLists(false, mIsDisplayingShowOnLockScreenList);
    }

    private void loadAppLists(boolean isInit, boolean isEnabled) {
        // The arguments are captured now, but the load runs on the worker after any earlier posted
        // tasks.
        mLockScreenBannerBadgeTaskWorker.post(() -> {
            LockScreenBannerBadgeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.loadAppLists(DATA_TYPE, isInit, isEnabled);
            }
        });
    }

    private void setUpUIController() {
        // Each controller is created once. The wake-up controller comes first because the
        // lock-screen switch controller takes it as a logical child, and setUp runs on every call.
        if (mWakeupUIController == null) {
            mWakeupUIController = createController("notice_wake_up", "key_notice_wake_up");
        }
        if (mKeyguardSwitchUIController == null) {
            mKeyguardSwitchUIController = createController("keyguard_notification_visibility_switch",
                    "key_lock_screen_notification");
            mKeyguardSwitchUIController.setGlobalSettingCallBack(this::onGlobalSettingChanged);
            mKeyguardSwitchUIController.setLogicalChildren(mWakeupUIController);
        }
        if (mDragDownUIController == null) {
            mDragDownUIController = createController("drag_down_notification_shade", "allow_drag_down_shade");
        }
        mWakeupUIController.setUp();
        mKeyguardSwitchUIController.setUp();
        mDragDownUIController.setUp();
    }

    public void setVisibleOfDisableCategory(boolean visible) {
        // Posted to the main thread; the null check covers calls made before initPreferenceHolder
        // has run.
        mHandler.post(() -> {
            if (mNDisableAppsCategory != null) {
                mNDisableAppsCategory.setVisible(visible);
            }
        });
    }

    private void setVisibleOfDisableCategoryAndRemoveAllIfNeeded(boolean visible) {
        mHandler.post(() -> {
            if (mNDisableAppsCategory != null) {
                // Emptying the disable category marks it for re-attach on the next enable-list
                // attach.
                if (!visible) {
                    mNDisableAppsCategory.removeAll();
                    mReloadDisableListNeeded = true;
                }
                mNDisableAppsCategory.setVisible(visible);
            }
        });
    }

    private void setVisibleOfEnableCategoryAndRemoveAllIfNeeded(boolean visible) {
        mHandler.post(() -> {
            if (mNEnableAppsCategory != null) {
                if (!visible) {
                    // Hiding removes the enable items so the next attach starts from an empty
                    // category.
                    mNEnableAppsCategory.removeAll();
                }
                mNEnableAppsCategory.setVisible(visible);
            }
        });
    }

    private void setVisibleOfPopupPreference(boolean visible) {
        mHandler.post(() -> {
            if (mNEnableListPopupPreference != null) {
                mNEnableListPopupPreference.setVisible(visible);
            }
        });
    }

    public void setVisibleOfLoadingView(boolean visible) {
        mHandler.post(() -> {
            // The loading indicator lives on the popup title rather than on a separate view.
            if (mNEnableListPopupPreference != null) {
                mNEnableListPopupPreference.setLoading(visible);
            }
        });
    }
}
