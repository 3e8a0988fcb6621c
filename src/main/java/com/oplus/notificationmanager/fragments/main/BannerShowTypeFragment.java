/*
 * A settings screen for banner notifications. It shows two switch properties, a list of apps with
 * banners turned on or off (chosen through a popup title), and a list of apps whose notifications
 * are disabled. loadAppLists queues a view-model load on the shared task worker. The LiveData
 * observer then queues, on the same worker, a task that stores the returned lists and attaches the
 * enable-list controller. The callback passed to that controller shows and attaches the disable
 * list and replays a saved search. Preference visibility changes are posted to a main-looper
 * Handler, because the list work runs on the worker.
 */
package com.oplus.notificationmanager.fragments.main;

import android.content.Context;
import android.content.Intent;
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

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.garberex.appcompat.statusbar.COUIStatusBarResponseUtil;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.TaskWorker;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;
import com.oplus.notificationmanager.adapter.BannerSettingAdapter;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.SearchViewSupportedFragment;
import com.oplus.notificationmanager.property.uicontroller.NotificationDisableListController;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;
import com.oplus.notificationmanager.property.uicontroller.ShowAsBannerListController;
import com.oplus.notificationmanager.view.CommonPopupTitlePreferenceCategory;
import com.oplus.notificationmanager.viewholder.JumpAndSwitchPreferenceLikeViewHolder;
import com.oplus.notificationmanager.viewmodel.LockScreenBannerBadgeViewModel;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public class BannerShowTypeFragment extends SearchViewSupportedFragment
        implements CommonPopupTitlePreferenceCategory.PopupListener,
        COUIStatusBarResponseUtil.StatusBarClickListener, JumpAndSwitchPreferenceLikeViewHolder.OnSwitchStateChanged {

    private static final String TAG = BannerShowTypeFragment.class.getSimpleName();
    /**
     * Passed as the first argument to every view-model load or update call in this class.
     */
    private static final int DATA_TYPE = 2;
    /**
     * Comes from the TaskWorkerManager singleton. All list loading and attaching is queued here,
     * and onDestroy drops whatever is still pending.
     */
    private final TaskWorker mLockScreenBannerBadgeTaskWorker = TaskWorkerManager.getInstance()
            .getLockScreenBannerBadgeTaskWorker();
    /**
     * Bound to the main looper so that preference changes requested from worker tasks run on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LockScreenBannerBadgeViewModel mViewModel;
    /**
     * Null until the first observer result arrives. An empty list keeps the disable category
     * hidden.
     */
    private List<AppInfo> mNotificationDisableApps;
    private PreferenceCategory mNDisableAppsCategory;
    private PreferenceCategory mNEnableAppsCategory;
    private CommonPopupTitlePreferenceCategory mNEnableListPopupPreference;
    // 需要重载“已关闭的应用消息”list
    private boolean mReloadDisableListNeeded = true;
    // 初始展示通知横幅已开启的应用，所以默认为true
    private boolean mIsDisplayingShowBannerList = true;
    //需要重载“已开启的应用消息”list
    private boolean mReloadNEnableListNeeded = true;
    private List<AppInfo> mNotificationEnableApps;
    private List<AppInfo> mAllAppsList;
    private COUIStatusBarResponseUtil mStatusUtil;
    private ShowAsBannerListController mBannerListController;

    private AppModificationReceiver mAppModifiedReceiver = new AppModificationReceiver();

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private AppModificationReceiver.AppModifyCallBack mAppModifiedCallBack = new AppModificationReceiver.AppModifyCallBack() {
        @Override
        public void onAppDataCleared() {

        }

        //应用通知权改变
        @Override
        public void onAppPermissionChanged(String pkg, int uid, boolean changeToOn) {
            // Marks the disable list for re-attach, then, on the worker, updates only the disable
            // list in the view model before reloading both lists. mViewModel is copied to a local
            // because onDestroy may null it before the task runs.
            if (mViewModel != null) {
                mReloadDisableListNeeded = true;
                mLockScreenBannerBadgeTaskWorker.post(() -> {
                    LockScreenBannerBadgeViewModel viewModel = mViewModel;
                    if (viewModel == null) {
                        return;
                    }
                    viewModel.updateNotificationDisableListOnly(DATA_TYPE, pkg, uid, changeToOn);
                    loadAppLists(false, mIsDisplayingShowBannerList);
                });
            }
        }

        //应用安装or卸载
        @Override
        public void onAppModified(String pkg, int uid, boolean install) {
            // Only marks the enable list stale. The reload happens when a popup option is next
            // chosen, or when a row switch calls refreshAppLists.
            mReloadNEnableListNeeded = true;
        }

        @Override
        public void onKeyguardShowTypeChanged() {

        }

        @Override
        public void onGlobalBadgeTypeChanged() {

        }

        //应用包名被修改
        @Override
        public void onPackageChanged(String oldPkgName, String newPkgName) {
            // A renamed package forces a full reload, with the disable list flagged for re-attach.
            if (mViewModel != null && mLockScreenBannerBadgeTaskWorker != null) {
                mReloadDisableListNeeded = true;
                mLockScreenBannerBadgeTaskWorker.post(() -> {
                    Log.d(TAG, "notification package changed, update app list");
                    loadAppLists(false, mIsDisplayingShowBannerList);
                });
            }
        }
    };

    @Override
    protected List<PropertyUIController> getAllProperties() {
        // Each controller pairs a property name with the preference key it drives.
        return Arrays.asList(
                //仅以折叠横幅形式展示
                createController("simple_banner",
                        "key_full_screen_simple_banner_switch"),
                //在浮动窗口中直接回复
                createController("floating_window_reply",
                        "key_reply_in_floating_window")
        );
    }

    @Override
    protected int getLayoutId() {
        return R.xml.fragment_banner_show_type;
    }

    @Override
    protected RecyclerView.Adapter getProperAdapter() {
        BannerSettingAdapter bannerSettingAdapter = new BannerSettingAdapter(getContext());
        // Forwards each row's switch toggle to onSwitchStateChanged, which updates the row and
        // reloads the lists.
        bannerSettingAdapter.setListener(this::onSwitchStateChanged);
        return bannerSettingAdapter;
    }

    @Override
    protected List<AppInfo> getSearchableList() {
        // Stays null until the observer has stored the first result.
        return mAllAppsList;
    }

    @Override
    public String getTitle() {
        return getString(R.string.notification_on_banner);
    }

    private void attachDisableAppList(){
        if (mListView == null || mNDisableAppsCategory == null) {
            //either Fragment or UI is destroyed
            return;
        }

        // A new controller is built on each call. It receives the current disabled-app list before
        // its items and listeners are set up.
        NotificationDisableListController controller = (NotificationDisableListController) createController(
                "banner_type_disable_app_list",
                "banner_notification_disable_list_category");
        controller.setExtraData(mNotificationDisableApps);
        controller.initAppItemListUIAndListener();
    }

    @Override
    public void onNewIntentReceived(Context context, Intent intent) {
        // Do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setArgs(FragmentArgs.createForNonAppRelativeArgs(getContext()));
        mStatusUtil = new COUIStatusBarResponseUtil(getActivity());
        mStatusUtil.setStatusBarClickListener(this);

        // Scoped to the activity, so the instance is shared with other fragments of the same
        // activity.
        mViewModel = new ViewModelProvider(requireActivity()).get(LockScreenBannerBadgeViewModel.class);

        AppModificationReceiver.registerCallBack(getContext(), mAppModifiedReceiver, mAppModifiedCallBack);
        // Syncs the popup's static state with the initial "turned on" list.
        CommonPopupTitlePreferenceCategory.setShowTurnOn(mIsDisplayingShowBannerList);
    }

    private void attachEnableAppList() {
        if (mListView == null || mNEnableAppsCategory == null) {
            //either Fragment or UI is destroyed
            return;
        }
        // Kept in a field because onSwitchStateChanged uses it to update a single row.
        mBannerListController = (ShowAsBannerListController) createController(
                "banner_type_enable_app_list",
                "banner_notification_enable_list_category");

        mBannerListController.setExtraData(mNotificationEnableApps);
        // The callback re-enables search, reveals the disable category when it has apps, attaches
        // that list if flagged, and reapplies any saved query.
        mBannerListController.initAppItemListUIAndListener(() -> {
            if (mSearchViewAnimate != null) {
                mSearchViewAnimate.setEnabled(true);
            }

            if (mNotificationDisableApps != null && mNotificationDisableApps.size() != 0) {
                setVisibleOfDisableCategory(true);
            }

            // The flag is cleared before posting, so repeated callbacks queue at most one
            // disable-list attach until something sets the flag again.
            if (mReloadDisableListNeeded && mNotificationDisableApps != null && mNotificationDisableApps.size() != 0) {
                mReloadDisableListNeeded = false;
                mLockScreenBannerBadgeTaskWorker.post(() -> {
                    attachDisableAppList();
                });
            }

            if (isInSearchMode() && !TextUtils.isEmpty(SearchViewSupportedFragment.sBackupQueryText)) {
                mSearchViewAnimate.getSearchView()
                        .setQuery(SearchViewSupportedFragment.sBackupQueryText, true);
                startSearch(SearchViewSupportedFragment.sBackupQueryText);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Preferences are looked up before the observer is installed, because the observer's
        // attach step returns early while the categories are null. The first load passes true for
        // removePendingTask.
        initPreferenceHolder(view);
        initModelObserver();
        loadAppLists(true, mIsDisplayingShowBannerList);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With mViewModel nulled, queued tasks that read it return early. clearPendingTask then
        // drops tasks that have not started.
        mViewModel = null;
        mBannerListController = null;

        mLockScreenBannerBadgeTaskWorker.clearPendingTask();

        AppModificationReceiver.unRegisterCallBack(getContext(), mAppModifiedReceiver);
    }

    private void initPreferenceHolder(View view) {
        //浮动窗口中直接回复开关
        COUISwitchPreference replyInFloatingWindowSwitch = (COUISwitchPreference) findPreference(
                "key_reply_in_floating_window");
        if (replyInFloatingWindowSwitch != null && FeatureOption.isExpVersion()) {
            // 外销版本隐藏该开关
            replyInFloatingWindowSwitch.setVisible(false);
        }

        mNEnableAppsCategory = findPreference(
                "banner_notification_enable_list_category");
        mNDisableAppsCategory = findPreference(
                "banner_notification_disable_list_category");
        // Stays hidden until the enable list has been attached and the disable list is non-empty.
        mNDisableAppsCategory.setVisible(false);
        mNEnableListPopupPreference = findPreference(
                "banner_enable_app_list_popup");
        if (mNEnableListPopupPreference != null) {
            mNEnableListPopupPreference.setListener(this);
        }
    }

    private void refreshAppLists() {
        // The stale flag is cleared here because this call reloads anyway. The disable category is
        // hidden until the attach callback shows it again.
        mReloadNEnableListNeeded = false;
        setVisibleOfDisableCategory(false);
        loadAppLists(false, mIsDisplayingShowBannerList);
    }

    private void initModelObserver() {
        // Bound to the view lifecycle, so results stop arriving once the view is destroyed. The
        // handling itself moves to the worker.
        mViewModel.getAppLists().observe(getViewLifecycleOwner(), appLists -> {
            mLockScreenBannerBadgeTaskWorker.post(() -> {
                LockScreenBannerBadgeViewModel viewModel = mViewModel;
                if (viewModel == null) {
                    return;
                }
                mNotificationEnableApps = appLists.getFirst();
                mNotificationDisableApps = appLists.getSecond();
                mAllAppsList = viewModel.getAllAppsList();
                refreshSearchViewHint();

                // Turns off the popup's loading indicator through the main handler.
                setVisibleOfLoadingView(false);
                attachEnableAppList();
            });

        });
    }

    private void loadAppLists(boolean removePendingTask, boolean isDisplayingShowBannerList) {
        // The load call is made on the worker; after onDestroy the view model is null and nothing
        // is loaded.
        mLockScreenBannerBadgeTaskWorker.post(() -> {
            LockScreenBannerBadgeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.loadAppLists(DATA_TYPE, removePendingTask, isDisplayingShowBannerList);
            }
        });
    }

    private void setVisibleOfDisableCategory(boolean visible) {
        // setVisible()须在UI线程运行
        mHandler.post(() -> {
            if (mNDisableAppsCategory != null) {
                mNDisableAppsCategory.setVisible(visible);
            }
        });
    }

    private void setVisibleOfLoadingView(boolean loading) {
        mHandler.post(() -> {
            if (mNEnableListPopupPreference != null) {
                mNEnableListPopupPreference.setLoading(loading);
            }
        });
    }

    @Override
    public void onShowTurnOnList() {
        // Reloads only on a real switch or a stale list. For example, picking "on" while already
        // on does nothing unless an install or uninstall set mReloadNEnableListNeeded.
        if (!mIsDisplayingShowBannerList || mReloadNEnableListNeeded){
            mIsDisplayingShowBannerList = true;
            mReloadNEnableListNeeded = false;
            setVisibleOfDisableCategory(false);
            loadAppLists(false, true);
        }
    }

    @Override
    public void onShowTurnOffList() {
        if (mIsDisplayingShowBannerList || mReloadNEnableListNeeded) {
            mIsDisplayingShowBannerList = false;
            mReloadNEnableListNeeded = false;
            setVisibleOfDisableCategory(false);
            loadAppLists(false, false);
        }
    }

    @Override
    public void onStatusBarClicked() {
        // Ignores status bar clicks while the activity lacks window focus.
        if ((getActivity() != null) && (!getActivity().hasWindowFocus())) {
            return;
        }
        if ((mListView != null) && mListView.getAdapter() != null
                && mListView.getAdapter().getItemCount() > 0 && mListView.getVisibility() == View.VISIBLE) {
            // A fling in progress is stopped by a synthetic ACTION_CANCEL plus stopScroll. The
            // event is then recycled, and the list jumps to the top.
            if (mListView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                long now = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(now, now,
                        MotionEvent.ACTION_CANCEL, 0, 0, 0);
                mListView.onTouchEvent(cancelEvent);
                mListView.stopScroll();
                cancelEvent.recycle();
            }
            ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatusUtil.onResume();
        // Hides the disable category on resume when the last load found no disabled apps.
        if (mNotificationDisableApps != null && mNotificationDisableApps.size() == 0 && mNDisableAppsCategory != null)
            mNDisableAppsCategory.setVisible(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatusUtil.onPause();
    }

    @Override
    public void onSwitchStateChanged(AppInfo appInfo, boolean isChecked) {
        // Updates the toggled row, then reloads both lists with the disable category hidden.
        mBannerListController.updateSwitchStateOfPreference(appInfo, isChecked);
        refreshAppLists();
    }
}
