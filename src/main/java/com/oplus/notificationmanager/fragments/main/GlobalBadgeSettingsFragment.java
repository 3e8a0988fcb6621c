/*
 * Builds the global badge settings screen: a global badge-type preference, a popup-titled list of
 * apps with notifications enabled, and a category of apps with notifications disabled. App lists
 * are requested from an activity-scoped LockScreenBannerBadgeViewModel on a background task
 * worker. The view-model observer copies the enabled/disabled/all lists and attaches the enabled
 * list through a controller, whose completion callback may post attaching the disabled list.
 * Preference visibility changes go through a Handler. Reload and hide flags shared between
 * callbacks decide when lists are cleared and rebuilt, and a global badge type of 0 hides both
 * lists and the search view.
 */
package com.oplus.notificationmanager.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.preference.CustomListPreference;
import com.garberex.appcompat.statusbar.COUIStatusBarResponseUtil;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.IGlobalSettingChangedCallBack;
import com.oplus.notificationmanager.Utils.TaskWorker;
import com.oplus.notificationmanager.Utils.TaskWorkerManager;
import com.oplus.notificationmanager.adapter.BadgeOptionalListAdapter;
import com.oplus.notificationmanager.adapter.BadgeSwitchSettingAdapter;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.SearchViewSupportedFragment;
import com.oplus.notificationmanager.fragments.customdialog.CustomListPreferenceDialogFragment;
import com.oplus.notificationmanager.property.uicontroller.BadgeTypeListController;
import com.oplus.notificationmanager.property.uicontroller.NotificationDisableListController;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;
import com.oplus.notificationmanager.view.CommonPopupTitlePreferenceCategory;
import com.oplus.notificationmanager.viewholder.BadgeOptionalListViewHolder;
import com.oplus.notificationmanager.viewholder.JumpAndSwitchPreferenceLikeViewHolder;
import com.oplus.notificationmanager.viewmodel.LockScreenBannerBadgeViewModel;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

public class GlobalBadgeSettingsFragment extends SearchViewSupportedFragment
        implements CommonPopupTitlePreferenceCategory.PopupListener, IGlobalSettingChangedCallBack,
        COUIStatusBarResponseUtil.StatusBarClickListener,
        JumpAndSwitchPreferenceLikeViewHolder.OnSwitchStateChanged, BadgeOptionalListViewHolder.OnBadgeOptionChangedListener {
    private static final String TAG = GlobalBadgeSettingsFragment.class.getSimpleName();
    private static final String DIALOG_FRAGMENT_TAG = "androidx.preference.PreferenceFragment.DIALOG";

    /**
     * Passed as the first argument to every view-model load and update call in this class.
     */
    private static final int DATA_TYPE = 1;
    private List<AppInfo> mNotificationEnableApps;
    private List<AppInfo> mNotificationDisableApps;
    private List<AppInfo> mAllAppsList;
    private LockScreenBannerBadgeViewModel mViewModel;
    /**
     * All list loading and observer work is posted to this worker; onDestroy drops its queued
     * tasks with clearPendingTask.
     */
    private final TaskWorker mLockScreenBannerBadgeTaskWorker = TaskWorkerManager.getInstance().getLockScreenBannerBadgeTaskWorker();
    private BadgeTypeListController mBadgeListController;
    private PreferenceCategory mNEnableAppsCategory;
    private PreferenceCategory mNDisableAppsCategory;
    private CommonPopupTitlePreferenceCategory mNEnableListPopupPreference;
    /**
     * Created with the looper of the thread that constructs the fragment; every visibility helper
     * below posts its change here instead of touching preferences directly.
     */
    private Handler mHandler = new Handler();
    private BadgeSwitchSettingAdapter mSwitchAdapter;
    private BadgeOptionalListAdapter mOptinalListAdapter;
    /**
     * True means the disabled-apps category must be rebuilt; set when that category is cleared or
     * app permissions/packages change, and consumed by the enable-list attach callback.
     */
    private boolean mReloadDisableListNeeded = true;
    /**
     * Which popup list is showing: true for the turned-on list. It is passed as the second
     * argument of loadAppLists, so reloads keep the current choice.
     */
    private boolean mIsDisplayingShowBadgeList = true;
    /**
     * Set when an app is modified; forces onShowTurnOnList, onShowTurnOffList and
     * onGlobalSettingChanged to reload even when their own state has not changed.
     */
    private boolean mReloadBadgeListNeeded = true;
    private boolean mHideListsNeeded = false; //部分情况下，隐藏搜索框与列表
    private COUIStatusBarResponseUtil mStatusUtil;
    private Observer<Pair<List<AppInfo>, List<AppInfo>>> mListObserver;
    /**
     * Holds 1 until onCreate reads the backend value; 1 selects the option-list adapter, any other
     * non-zero value the switch adapter, and 0 hides the lists.
     */
    private int mGlobalBadgeType = 1;

    private AppModificationReceiver mAppModifiedReceiver = new AppModificationReceiver();
    /**
     * An app modification only marks the list stale; permission and package changes also reload
     * the lists on the worker.
     */
    private AppModificationReceiver.AppModifyCallBack mAppModifiedCallBack = new AppModificationReceiver.AppModifyCallBack() {
        @Override
        public void onAppModified(String pkg, int uid, boolean allUserValidApplications) {
            mReloadBadgeListNeeded = true;
        }

        @Override
        public void onAppDataCleared() {

        }

        @Override
        public void onAppPermissionChanged(String pkg, int uid, boolean enabled) {
            // mViewModel is checked again inside the posted task because onDestroy nulls it and
            // the task may run after that.
            if (mViewModel != null) {
                mReloadDisableListNeeded = true;
                mLockScreenBannerBadgeTaskWorker.post(() -> {
                    LockScreenBannerBadgeViewModel viewModel = mViewModel;
                    if (viewModel == null) {
                        return;
                    }
                    viewModel.updateNotificationDisableListOnly(DATA_TYPE, pkg, uid, enabled);
                    Log.d(TAG, "notification permission changed, update app list");
                    // Reloads with the current popup choice so the shown list does not switch.
                    loadAppLists(false, mIsDisplayingShowBadgeList);
                });
            }
        }

        @Override
        public void onGlobalBadgeTypeChanged() {

        }

        @Override
        public void onKeyguardShowTypeChanged() {

        }

        @Override
        public void onPackageChanged(String packageName, String action) {
            if (mViewModel != null && mLockScreenBannerBadgeTaskWorker != null) {
                mReloadDisableListNeeded = true;
                mLockScreenBannerBadgeTaskWorker.post(() -> {
                    Log.d(TAG, "notification package changed, update app list");
                    loadAppLists(false, mIsDisplayingShowBadgeList);
                });
            }
        }
    };


    @Override
    public void onNewIntentReceived(Context context, Intent intent) {

    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        // Only the global badge-type preference is returned; registering this fragment as its
        // callback routes changes to onGlobalSettingChanged.
        PropertyUIController controller = createController("badge_type_global", "key_badge_type_global");
        controller.setGlobalSettingCallBack(this);

        return Arrays.asList(controller);
    }

    @Override
    protected int getLayoutId() {
        return R.xml.fragment_global_badge_settings;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.notification_global_badge_settings_fragment_title);
    }

    /**
     * Both adapters are created on each call so resetResultAdapter can later switch between them
     * without recreating either; the returned one follows mGlobalBadgeType.
     */
    @Override
    protected RecyclerView.Adapter getProperAdapter() {
        mSwitchAdapter = new BadgeSwitchSettingAdapter(getContext());
        mSwitchAdapter.setListener(this);

        mOptinalListAdapter = new BadgeOptionalListAdapter(getContext());
        mOptinalListAdapter.setListener(this);

        if (mGlobalBadgeType == 1) {
            return mOptinalListAdapter;
        } else {
            return mSwitchAdapter;
        }
    }

    @Override
    protected List<AppInfo> getSearchableList() {
        // Stays null until the view-model observer has delivered its first lists.
        return mAllAppsList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setArgs(FragmentArgs.createForNonAppRelativeArgs(getContext()));
        // Registered here and unregistered in onDestroy, so app changes are tracked for the whole
        // fragment lifetime, not just while visible.
        AppModificationReceiver.registerCallBack(getContext(), mAppModifiedReceiver, mAppModifiedCallBack);
        mStatusUtil = new COUIStatusBarResponseUtil(getActivity());
        mStatusUtil.setStatusBarClickListener(this);

        // Scoped to the activity, so the same view model and its cached lists outlive this
        // fragment.
        mViewModel = new ViewModelProvider(requireActivity()).get(LockScreenBannerBadgeViewModel.class);

        CommonPopupTitlePreferenceCategory.setShowTurnOn(mIsDisplayingShowBadgeList);

        mGlobalBadgeType = NotificationBackend.getInstance().getBadgeTypeGlobal();
        // A global type of 0 only sets the flag here; onResume and later callbacks apply the
        // hiding.
        if (mGlobalBadgeType == 0) {
            mHideListsNeeded = true;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mListView = getListView();
        mListView.setNestedScrollingEnabled(true);

        // Preference holders must be resolved before the observer runs, because
        // attachEnableAppList checks the categories and popup fields it fills in.
        initPreferenceHolder(view);
        initModelObserver();
        // The first load passes withCache = true; every later reload in this class passes false.
        loadAppLists(true, mIsDisplayingShowBadgeList);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the view model first makes queued worker tasks, which re-read mViewModel, return
        // without doing anything.
        mViewModel = null;
        mBadgeListController = null;
        mSwitchAdapter = null;
        mOptinalListAdapter = null;
        // The search-view flag is static, so it is reset to true when this screen goes away.
        SearchViewSupportedFragment.setShouldShowSearchView(true);
        mLockScreenBannerBadgeTaskWorker.clearPendingTask();
        AppModificationReceiver.unRegisterCallBack(getContext(), mAppModifiedReceiver);
        if (mViewModel != null) {
            if (mListObserver != null) {
                mViewModel.getAppLists().removeObserver(mListObserver);
                mListObserver = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatusUtil.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatusUtil.onResume();

        // While the global type is 0, the popup title, both categories and the search view are
        // kept hidden each time the screen resumes.
        if (mHideListsNeeded) {
            SearchViewSupportedFragment.setShouldShowSearchView(false);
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
        }

        // An empty disabled list hides its category; a null list means nothing has loaded yet, and
        // the category is left as it is.
        if (mNotificationDisableApps != null && mNotificationDisableApps.size() == 0) {
            if (mNDisableAppsCategory != null) {
                mNDisableAppsCategory.setVisible(false);
            }
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Only one dialog may be open under DIALOG_FRAGMENT_TAG: if one is found, nothing new is
        // shown. A CustomListPreference with a key gets the custom dialog targeted at this
        // fragment, and every other case falls back to the superclass.
        boolean handled = false;
        final FragmentManager fragmentManager = getFragmentManager();
        final Fragment f = fragmentManager.findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (f != null) {
            return;
        }
        if (preference instanceof CustomListPreference && preference.getKey() != null) {
            final CustomListPreferenceDialogFragment fragment = CustomListPreferenceDialogFragment.newInstance(preference.getKey());
            if (fragment != null) {
                fragment.setTargetFragment(this, 0);
                fragment.show(fragmentManager, DIALOG_FRAGMENT_TAG);
                handled = true;
            }
        }

        if (!handled) {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onShowTurnOnList() {
        // Reloads only on a real switch or a forced reload. For example, if the turned-on list is
        // already showing and mReloadBadgeListNeeded is false, nothing happens. The disabled
        // category is hidden until the enable list is attached again.
        if (!mIsDisplayingShowBadgeList || mReloadBadgeListNeeded) {
            mIsDisplayingShowBadgeList = true;
            mReloadBadgeListNeeded = false;
            setVisibleOfDisableCategory(false);
            loadAppLists(false, true);
        }
    }

    @Override
    public void onShowTurnOffList() {
        // Mirror of onShowTurnOnList for the turned-off list; loads with false so the view model
        // returns that list.
        if (mIsDisplayingShowBadgeList || mReloadBadgeListNeeded) {
            mIsDisplayingShowBadgeList = false;
            mReloadBadgeListNeeded = false;
            setVisibleOfDisableCategory(false);
            loadAppLists(false, false);
        }
    }

    @Override
    public void onStatusBarClicked() {
        // Taps are ignored while the window has no focus, for example when a dialog is on top.
        if (getActivity() != null && !getActivity().hasWindowFocus()) {
            return;
        }

        if (mListView != null
                && mListView.getAdapter() != null
                && mListView.getAdapter().getItemCount() > 0
                && mListView.getVisibility() == View.VISIBLE) {
            // While a fling is settling, a synthetic ACTION_CANCEL plus stopScroll halts it so the
            // jump to the top is not overridden; the event is recycled after use.
            if (mListView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                long now = SystemClock.uptimeMillis();
                MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                mListView.onTouchEvent(event);
                mListView.stopScroll();
                event.recycle();
            }
            // Assumes the list uses a LinearLayoutManager; position 0 with offset 0 puts the first
            // item flush at the top.
            LinearLayoutManager manager = (LinearLayoutManager) mListView.getLayoutManager();
            manager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    public void onBadgeOptionChanged(AppInfo app, int oldOption) {
        // The controller updates the changed preference first, then refreshAppLists reloads
        // everything so the app moves to the right list.
        mBadgeListController.updateAssignmentOfPreference(app, oldOption);
        refreshAppLists();
    }

    @Override
    public void onSwitchStateChanged(AppInfo app, boolean enable) {
        // Same flow as onBadgeOptionChanged, for switch-style items.
        mBadgeListController.updateSwitchStateOfPreference(app, enable);
        refreshAppLists();
    }

    @Override
    public void onGlobalSettingChanged(String key) {
        if (FeatureOption.DEBUG) {
            Log.d(TAG, "global setting changed: " + key);
        }
        // Type 0 hides everything. The header height becomes the initial height minus the search
        // view height; for example, 300 px minus 120 px leaves 180 px. Both categories are then
        // cleared and the popup is hidden.
        if (NotificationBackend.getInstance().getBadgeTypeGlobal() == 0) {
            SearchViewSupportedFragment.setShouldShowSearchView(false);
            mHideListsNeeded = true;
            if (mSearchViewAnimate != null) {
                mSearchViewAnimate.setEnabled(false);
                int mCornerCurRadius = mHeadViewInitHeight - (int) getResources().getDimension(R.dimen.notification_search_view_height);
                mRecyclerHeadView.getLayoutParams().height = mCornerCurRadius;
                mSearchViewAnimate.setVisibility(View.GONE);
            }
            mGlobalBadgeType = NotificationBackend.getInstance().getBadgeTypeGlobal();
            setVisibleOfEnableCategoryAndRemoveAllIfNeeded(false);
            setVisibleOfDisableCategoryAndRemoveAllIfNeeded(false);
            setVisibleOfPopupPreference(false);
        } else {
            // A non-zero type rebuilds only when the type actually changed or a reload is pending.
            // The clear posts run before the show post on the same Handler, so children are
            // removed before the enable category reappears. The lists are refilled later by the
            // observer.
            if (NotificationBackend.getInstance().getBadgeTypeGlobal() != mGlobalBadgeType || mReloadBadgeListNeeded) {
                SearchViewSupportedFragment.setShouldShowSearchView(true);
                mHideListsNeeded = false;
                mGlobalBadgeType = NotificationBackend.getInstance().getBadgeTypeGlobal();
                mReloadBadgeListNeeded = false;
                setVisibleOfEnableCategoryAndRemoveAllIfNeeded(false);
                setVisibleOfDisableCategoryAndRemoveAllIfNeeded(false);
                loadAppLists(false, mIsDisplayingShowBadgeList);

                setVisibleOfEnableCategoryAndRemoveAllIfNeeded(true);
                CommonPopupTitlePreferenceCategory.setShowTurnOn(mIsDisplayingShowBadgeList);
                setVisibleOfPopupPreference(true);
                // Search results must use the adapter that matches the new type.
                resetResultAdapter();
                if (mSearchViewAnimate != null) {
                    mSearchViewAnimate.setEnabled(true);
                    mRecyclerHeadView.getLayoutParams().height = mHeadViewInitHeight;
                    mSearchViewAnimate.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void resetResultAdapter() {
        // mResultAdapter comes from the superclass and receives search results; type 1 selects the
        // option-list adapter.
        mResultAdapter = mGlobalBadgeType == 1 ? mOptinalListAdapter : mSwitchAdapter;
    }

    /**
     * Runs on the worker from the observer and builds a new controller for the enable category
     * each time, passing the enabled list as extra data. The completion callback re-enables search
     * and shows the disabled category if it has apps. It attaches the disabled list only once per
     * reload flag and replays a saved query if search mode was active.
     */
    private void attachEnableAppList() {
        if (mListView != null) {
            if (mNEnableAppsCategory != null) {
                mBadgeListController = (BadgeTypeListController) createController("badge_type_app_list",
                        "global_badge_settings_app_category");
                mBadgeListController.setExtraData(new List[]{mNotificationEnableApps});
                mBadgeListController.initAppItemListUIAndListener(() -> {
                    if (!mHideListsNeeded && mSearchViewAnimate != null) {
                        mSearchViewAnimate.setEnabled(true);
                    }

                    if (!mHideListsNeeded && mNotificationDisableApps != null && mNotificationDisableApps.size() != 0) {
                        setVisibleOfDisableCategory(true);
                    }
                    // The flag is cleared before posting, so repeated enable-list attaches do not
                    // queue duplicate disabled-list builds.
                    if (mReloadDisableListNeeded && (mNotificationDisableApps != null && mNotificationDisableApps.size() != 0)) {
                        mReloadDisableListNeeded = false;
                        mLockScreenBannerBadgeTaskWorker.post(() -> {
                            attachDisableAppList();
                        });
                    }
                    if (isInSearchMode() && !TextUtils.isEmpty(sBackupQueryText)) {
                        mSearchViewAnimate.getSearchView().setQuery(sBackupQueryText, true);
                        startSearch(sBackupQueryText);
                    }
                });
            }
        }
    }

    private void setVisibleOfDisableCategoryAndRemoveAllIfNeeded(boolean visible) {
        // Hiding also empties the category and marks it for rebuild, so the next enable-list
        // attach repopulates it.
        mHandler.post(() -> {
            if (mNDisableAppsCategory != null) {
                if (!visible) {
                    mNDisableAppsCategory.removeAll();
                    mReloadDisableListNeeded = true;
                }
                mNDisableAppsCategory.setVisible(visible);
            }
        });
    }

    private void setVisibleOfEnableCategoryAndRemoveAllIfNeeded(boolean visible) {
        // Same as the disabled-category helper, but no rebuild flag is set; the enable list is
        // rebuilt by the observer on every delivery.
        mHandler.post(() -> {
            if (mNEnableAppsCategory != null) {
                if (!visible) {
                    mNEnableAppsCategory.removeAll();
                }
                mNEnableAppsCategory.setVisible(visible);
            }
        });
    }

    public void setVisibleOfLoadingView(boolean visible) {
        // Shows or hides the loading state of the popup title; the observer turns it off before
        // attaching the list.
        mHandler.post(() -> {
            if (mNEnableListPopupPreference != null) {
                mNEnableListPopupPreference.setLoading(visible);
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

    public void setVisibleOfDisableCategory(boolean visible) {
        mHandler.post(() -> {
            if (mNDisableAppsCategory != null) {
                mNDisableAppsCategory.setVisible(visible);
            }
        });
    }

    private void initPreferenceHolder(View view) {
        mNEnableAppsCategory = (PreferenceCategory) findPreference("global_badge_settings_app_category");
        mNDisableAppsCategory = (PreferenceCategory) findPreference("global_badge_settings_disable_app_category");
        // Starts hidden; it is shown only from the enable-list attach callback, once the disabled
        // list is known to be non-empty.
        mNDisableAppsCategory.setVisible(false);

        mNEnableListPopupPreference = (CommonPopupTitlePreferenceCategory) findPreference("badge_enable_app_list_popup");
        if (mNEnableListPopupPreference != null) {
            mNEnableListPopupPreference.setListener(this);
        }
    }

    private void initModelObserver() {
        // The observer is stored so it can be removed, bound to the view lifecycle, and moves all
        // work onto the worker. The view model is re-read there because it may have been nulled in
        // between.
        mViewModel.getAppLists().observe(getViewLifecycleOwner(), mListObserver = input -> {
            mLockScreenBannerBadgeTaskWorker.post(() -> {
                LockScreenBannerBadgeViewModel viewModel = mViewModel;
                if (viewModel == null) {
                    return;
                }
                // The first element of the pair is used as the enabled list and the second as the
                // disabled list.
                mNotificationEnableApps = input.getFirst();
                mNotificationDisableApps = input.getSecond();
                mAllAppsList = viewModel.getAllAppsList();
                if (!mHideListsNeeded) {
                    refreshSearchViewHint();
                }
                setVisibleOfLoadingView(false);
                attachEnableAppList();
            });
        });
    }

    private void loadAppLists(boolean withCache, boolean ignoreIntent) {
        // Every load is posted to the worker and skipped once the view model has been nulled by
        // onDestroy.
        mLockScreenBannerBadgeTaskWorker.post(() -> {
            LockScreenBannerBadgeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.loadAppLists(DATA_TYPE, withCache, ignoreIntent);
            }
        });
    }

    private void refreshAppLists() {
        // Clears the forced-reload flag because this reload already refreshes the list currently
        // showing.
        mReloadBadgeListNeeded = false;
        setVisibleOfDisableCategory(false);
        loadAppLists(false, mIsDisplayingShowBadgeList);
    }

    private void attachDisableAppList() {
        // Builds a fresh controller for the disabled category from mNotificationDisableApps; it is
        // reached only through the worker post in the enable-list callback.
        if (mListView != null) {
            if (mNDisableAppsCategory != null) {
                NotificationDisableListController controller = (NotificationDisableListController) createController("badge_type_disable_app_list",
                        "global_badge_settings_disable_app_category");
                controller.setExtraData(new List[]{mNotificationDisableApps});
                controller.initAppItemListUIAndListener();
            }
        }
    }
}
