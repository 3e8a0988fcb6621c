/*
 * Adds in-page app search to a preference fragment: a search bar in the app bar, a separate result
 * list with an empty-result animation, and a dimming mask over the preference list from the base
 * class. When the search view changes state, the listener cancels every running animation and then
 * either runs the enter animators (search bar slides up into the toolbar, header shrinks, toolbar
 * fades) or posts the exit animators after a short delay. Query text changes call startSearch,
 * which passes the subclass's searchable list to an AppInfoSearchTask; its callback replaces the
 * preference list with results or the empty view. Animators are built only after the app bar's
 * first layout, because their start and end values come from measured heights. Search state and
 * query text are carried across recreation by the saved-instance bundle and static fields.
 */
package com.oplus.notificationmanager.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.comm.preference.HighlightablePreferenceGroupAdapter;
import com.oplus.comm.preference.PreferenceGroupAdapterBase;
import com.oplus.notificationmanager.BasePreferenceActivity;
import com.oplus.notificationmanager.GlobalBadgeSettingsActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.AppInfoSearchTask;
import com.oplus.notificationmanager.Utils.WindowInsetsUtil;
import com.oplus.notificationmanager.adapter.AppNotificationSettingAdapter;
import com.oplus.notificationmanager.adapter.BadgeOptionalListAdapter;
import com.oplus.notificationmanager.adapter.BadgeSwitchSettingAdapter;
import com.oplus.notificationmanager.adapter.BannerSettingAdapter;
import com.oplus.notificationmanager.adapter.KeyguardNotificationSettingAdapter;
import com.oplus.notificationmanager.behavior.SearchBehavior;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.main.AppInfo;
import com.oplus.notificationmanager.widgets.DynamicHeightView;
import com.oplus.notificationmanager.widgets.DynamicMarginTopView;
import com.oplus.notificationmanager.widgets.DynamicPaddingTopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the apps to search through getSearchableList and the adapter that shows
 * matches through getProperAdapter.
 */
public abstract class SearchViewSupportedFragment extends SearchBasePreferenceFragment {
    private static final String TAG = SearchBasePreferenceFragment.class.getSimpleName();
    protected static final String SEARCH_MISSED_RESULT_FILES_NAME = "empty_search_results";
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate and
     * onViewStateRestored.
     */
    protected static final String KEY_SEARCH_STATE = "search_state";
    protected static final String KEY_QUERY_TEXT = "query_text";
    /**
     * Static, so one value is shared by every instance of every subclass; it is changed through
     * setShouldShowSearchView.
     */
    public static boolean sShouldShowSearchView = true;
    protected static final String DEF_TYPE = "drawable";
    private static final String ASSERT_NO_SEARCH_CONTENT = "anim_no_content.json";
    /**
     * Both durations are in milliseconds: FADE_DURATION is used for the toolbar and mask fades,
     * and TRANSLATE_UP_DURATION for the enter and exit animator sets.
     */
    protected static final int FADE_DURATION = 150;
    protected static final int TRANSLATE_UP_DURATION = 250;
    /**
     * Delay in milliseconds before animBack runs after the search view returns to state 0.
     */
    protected static final long ANIM_BACK_DELAY = 150;
    protected static final float PATH_INTERPOLATOR_0_9 = 0.9f;
    protected static final float PATH_INTERPOLATOR_0_3 = 0.3f;
    protected static final float PATH_INTERPOLATOR_0_1 = 0.1f;
    protected static final float PATH_INTERPOLATOR_1 = 1.f;
    /**
     * Measured app bar height taken on first layout, raised to mAppBarMinHeight on fold devices;
     * it is the expanded end of the header and padding animators.
     */
    protected int mHeadViewInitHeight;
    /**
     * Set true by animBack and false by animToSearch; while true, startSearch treats any text as
     * empty.
     */
    protected boolean mIsQueryTextCleared;
    /**
     * True from the end of onCreateView until onDestroy; search callbacks and startSearch do
     * nothing while it is false.
     */
    protected boolean mViewInitialized = false;
    /**
     * True while the search view is in state 1 and false after state 0; search results are only
     * applied while it is true.
     */
    protected boolean mIsRestoreFlag = false;
    /**
     * Replaced by each search result list and set to null in onDestroy; startSearch recreates it
     * when it is null.
     */
    protected List<AppInfo> mSearchResultList = new ArrayList<>();
    /**
     * Invisible spacer added as a header to the preference adapter so the first preference starts
     * below the app bar; its height is animated on enter and exit.
     */
    protected View mRecyclerHeadView;
    protected COUIToolbar mToolbar;
    /**
     * Latest query text; the search callback applies results only while it is non-empty, and it is
     * saved under KEY_QUERY_TEXT.
     */
    protected String mQueryTarget;
    protected COUISearchViewAnimate mSearchViewAnimate;

    protected COUIRecyclerView mResultListView;
    protected View mContainer;
    protected ViewGroup mResultContainer;
    protected ViewGroup mSearchMissedContainer;
    protected EffectiveAnimationView mSearchMissedIconView;
    protected RecyclerView.Adapter mResultAdapter;
    /**
     * Dims the preference list while search is open; tapping it sends the search view back to
     * state 0.
     */
    protected View mBackgroundMask;
    /**
     * Both sets stay null until the app bar's first layout runs initAnimators, so callers check
     * for null before starting them.
     */
    protected AnimatorSet mEnterSet;
    protected AnimatorSet mExitSet;
    protected AppBarLayout mAppBarLayout;
    protected Interpolator mCubicBezierEnterInterpolator;
    protected Interpolator mCubicBezierExitInterpolator;
    protected ObjectAnimator mSearchMarginEnterAnimator;
    protected ObjectAnimator mSearchHeightEnterAnimator;
    protected ObjectAnimator mHeaderHeightEnterAnimator;
    protected ObjectAnimator mPaddingTopEnterAnimator;
    protected ValueAnimator mToolbarFadeAnimator;
    protected ValueAnimator mToolbarBloomAnimator;
    protected ObjectAnimator mSearchMarginExitAnimator;
    protected ObjectAnimator mSearchHeightExitAnimator;
    protected ObjectAnimator mHeaderHeightExitAnimator;
    protected ObjectAnimator mPaddingExitAnimator;

    /**
     * Wrappers exposing the topMargin, height and paddingTop properties that ObjectAnimator drives
     * by name.
     */
    protected DynamicMarginTopView mMarginTopView;
    protected DynamicHeightView mHeaderHeightView;
    protected DynamicPaddingTopView mPaddingTopView;
    protected DynamicHeightView mSearchHeightView;

    private AppInfoSearchTask mSearchTask;
    /**
     * Posts the delayed animBack; onDestroy removes anything still pending.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no state to restore; any other value was read from a saved bundle, is applied once
     * after the first layout and then reset to -1. Static, so it is shared by every instance.
     */
    protected static int sInitSearchState = -1;
    /**
     * Query restored from a saved bundle; onQueryTextChange only overwrites it while it is not
     * null.
     */
    protected static String sBackupQueryText = null;
    /**
     * Last typed text, re-applied by onResume while in search mode; removeUninstallData sets it to
     * null.
     */
    protected static String sRuntimeBackupQueryText = null;
    protected boolean mIsImmersiveTheme;

    /**
     * Read from a dimension in onCreateView; on fold devices it is the smallest header height
     * allowed.
     */
    private int mAppBarMinHeight = 0;

    /**
     * The search callback ignores results that arrive before the views exist, and applies them
     * only while search mode is active and the query is non-empty; it then hides the preference
     * list and mask, shows the result container, and picks the empty view for an empty list or
     * fills the adapter otherwise.
     */
    public SearchViewSupportedFragment() {
        mSearchTask = new AppInfoSearchTask(searchResults -> {
            if (!mViewInitialized) {
                Log.d(TAG, "onSearchHit: view hasn't initialized.");
                return;
            }
            if (mIsRestoreFlag && !TextUtils.isEmpty(mQueryTarget)) {
                mSearchResultList = searchResults;
                mListView.setVisibility(View.GONE);
                mBackgroundMask.setVisibility(View.GONE);
                mResultContainer.setVisibility(View.VISIBLE);
                if (mSearchResultList.isEmpty()) {
                    setEmptyData();
                } else {
                    setResultAdapterData();
                }
            }
        });
    }

    /**
     * May return null, in which case startSearch logs and starts no search.
     */
    protected abstract List<AppInfo> getSearchableList();

    /**
     * Registered on the adapter in onCreateAdapter and removed in onDestroy.
     */
    private PreferenceGroupAdapterBase.HighlightCallback mHighlightCallback = () -> {
        updateSearchViewVisibilityByHightlight();
    };

    /**
     * Asks the app bar's SearchBehavior, when the behavior is one, to adjust the search view for
     * the highlighted preference; it does nothing until both the app bar and the list exist.
     */
    private void updateSearchViewVisibilityByHightlight() {
        if (mAppBarLayout != null && mListView != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) mAppBarLayout
                    .getLayoutParams();
            CoordinatorLayout.Behavior behavior = lp.getBehavior();
            if (behavior instanceof SearchBehavior) {
                ((SearchBehavior) behavior).tryToUpdateSearchViewByHighlight(
                        (CoordinatorLayout) getView(), mAppBarLayout, mListView);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the hint string again from resources so it follows the new configuration; the
        // update is posted to the UI thread.
        refreshSearchViewHint();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads only when no restore is pending; onViewStateRestored runs the same check, so the
        // first call with a bundle wins. getInt yields 0 when the key is missing.
        if (sInitSearchState == -1 && savedInstanceState != null) {
            sInitSearchState = savedInstanceState.getInt(KEY_SEARCH_STATE);
            sBackupQueryText = savedInstanceState.getString(KEY_QUERY_TEXT);
        }
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        // The highlight key comes from the fragment arguments first and falls back to the activity
        // intent extras when it is empty.
        String initialFragmentType = getArguments() == null ? null : getArguments()
                .getString(":settings:fragment_args_key");
        Activity activity = getActivity();
        Intent intent = null;
        if (activity != null) {
            intent = activity.getIntent();
        }
        if (TextUtils.isEmpty(initialFragmentType) && intent != null) {
            Bundle initBundle = intent.getExtras();
            initialFragmentType = initBundle == null ? null : initBundle.getString(
                    ":settings:fragment_args_key");
        }
        mAdapter = new HighlightablePreferenceGroupAdapter(preferenceScreen, initialFragmentType,
                mPreferenceHighlighted);
        mAdapter.addHighlightCallback(mHighlightCallback);

        // When the app bar is not yet known, no header spacer, paddings or animators are set up.
        if (mAppBarLayout != null) {
            mAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // onDestroy sets mAppBarLayout to null, so a layout pass arriving
                            // after destruction exits here.
                            if (mAppBarLayout == null) {
                                return;
                            }
                            // Removed at once so this setup runs on the first layout only.
                            mAppBarLayout.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                            mHeadViewInitHeight = mAppBarLayout.getMeasuredHeight();
                            mRecyclerHeadView = new View(getContext());
                            mRecyclerHeadView.setVisibility(View.INVISIBLE);
                            // For example, on a fold device a measured height of 200 px with a
                            // minimum of 240 px yields a 240 px header.
                            if (FeatureOption.isFoldDevice() && mHeadViewInitHeight < mAppBarMinHeight) {
                                mHeadViewInitHeight = mAppBarMinHeight;
                            }
                            mRecyclerHeadView.setLayoutParams(
                                    new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                            mHeadViewInitHeight));

                            // With global badge type 0 inside the global badge settings screen,
                            // the search view is hidden and the spacer loses its height; for
                            // example, 300 px minus a 60 px search view gives a 240 px spacer.
                            if (NotificationBackend.getInstance().getBadgeTypeGlobal() == 0
                                    && getActivity() instanceof GlobalBadgeSettingsActivity) {
                                int modifiedHeight = mHeadViewInitHeight - (int)
                                        getResources().getDimension(
                                                R.dimen.notification_search_view_height);
                                mRecyclerHeadView.getLayoutParams().height = modifiedHeight;
                                mSearchViewAnimate.setVisibility(View.GONE);
                            }

                            mAdapter.addHeaderView(mRecyclerHeadView);
                            mAdapter.notifyDataSetChanged();
                            // The spacer now supplies the list's top offset, so the list padding
                            // is cleared; the container is padded by the full app bar height and
                            // the result list area by the toolbar height.
                            mListView.setPadding(0, 0, 0, 0);
                            mContainer.setPadding(0, mHeadViewInitHeight, 0, 0);
                            mResultContainer.setPadding(0, mToolbar.getHeight(), 0, 0);
                            // Built here because the start and end values need measured view
                            // heights.
                            initAnimators();
                            // Applies a restored search state once, then clears it so later
                            // layouts or instances do not replay it.
                            if (sInitSearchState != -1) {
                                mSearchViewAnimate.changeStateWithAnimation(sInitSearchState);
                                sInitSearchState = -1;
                            }
                        }
                    });
        }
        return mAdapter;
    }

    /**
     * The enter set plays four animators together over 250 ms; the exit set plays the same four
     * with swapped endpoints. For example, a 150 px toolbar with 50 px top padding moves the
     * search bar's top margin from its layout value to -100 and its height to 100 px.
     */
    private void initAnimators() {
        mMarginTopView = new DynamicMarginTopView();
        mMarginTopView.addView(mSearchViewAnimate);
        int positiveMarginTopValue = DynamicMarginTopView.getViewTopMargin(mSearchViewAnimate);
        int negativeMarginTopValue = -(mToolbar.getHeight() - mToolbar.getPaddingTop());

        mSearchMarginEnterAnimator = ObjectAnimator.ofInt(mMarginTopView, "topMargin",
                positiveMarginTopValue, negativeMarginTopValue);
        // In the immersive theme the toolbar's children are faded and then hidden or shown at the
        // end; otherwise animToSearch and animBack animate the toolbar view itself.
        if (mIsImmersiveTheme) {
            mToolbarFadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            mToolbarFadeAnimator.addUpdateListener(valueAnimator -> {
                float value = (float) valueAnimator.getAnimatedValue();
                fadeToolbarChild(value);
            });
            mToolbarFadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    for (int i = 0; i < mToolbar.getChildCount(); i++) {
                        mToolbar.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            });
            mToolbarBloomAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mToolbarBloomAnimator.addUpdateListener(valueAnimator -> {
                float value = (float) valueAnimator.getAnimatedValue();
                fadeToolbarChild(value);
            });
            mToolbarBloomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    for (int i = 0; i < mToolbar.getChildCount(); i++) {
                        mToolbar.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            });

            mToolbarBloomAnimator.setDuration(FADE_DURATION);
            mToolbarFadeAnimator.setDuration(FADE_DURATION);
        }

        mCubicBezierEnterInterpolator = new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f);
        mCubicBezierExitInterpolator = new PathInterpolator(0.3f, 0.0f, 0.9f, 1.0f);
        mSearchHeightView = new DynamicHeightView(mSearchViewAnimate);

        int positiveHeightValue = mSearchViewAnimate.getHeight();
        int toolbarInnerHeight = mToolbar.getHeight() - mToolbar.getPaddingTop();
        mSearchHeightEnterAnimator = ObjectAnimator.ofInt(mSearchHeightView, "height",
                positiveHeightValue, toolbarInnerHeight);
        mHeaderHeightView = new DynamicHeightView(mRecyclerHeadView);
        // The header collapses to the toolbar height plus the status bar height and expands back
        // to mHeadViewInitHeight.
        mHeaderHeightEnterAnimator = ObjectAnimator.ofInt(mHeaderHeightView, "height",
                mHeadViewInitHeight,
                mToolbar.getHeight() + WindowInsetsUtil.getStatusBarHeight(getActivity()));

        mPaddingTopView = new DynamicPaddingTopView(mContainer);
        // The container's top padding moves between the full app bar height and the toolbar
        // height.
        mPaddingTopEnterAnimator = ObjectAnimator.ofInt(mPaddingTopView, "paddingTop",
                mHeadViewInitHeight, mToolbar.getHeight());
        mEnterSet = new AnimatorSet();
        mEnterSet.playTogether(mSearchMarginEnterAnimator, mSearchHeightEnterAnimator,
                mPaddingTopEnterAnimator, mHeaderHeightEnterAnimator);
        mEnterSet.setDuration(TRANSLATE_UP_DURATION);
        mEnterSet.setInterpolator(mCubicBezierEnterInterpolator);

        mSearchMarginExitAnimator = ObjectAnimator.ofInt(mMarginTopView, "topMargin",
                negativeMarginTopValue, positiveMarginTopValue);
        mSearchHeightExitAnimator = ObjectAnimator.ofInt(mSearchHeightView, "height",
                toolbarInnerHeight, positiveHeightValue);
        mHeaderHeightExitAnimator = ObjectAnimator.ofInt(mHeaderHeightView, "height",
                mToolbar.getHeight() + WindowInsetsUtil.getStatusBarHeight(getActivity()),
                mHeadViewInitHeight);
        mPaddingExitAnimator = ObjectAnimator.ofInt(mPaddingTopView, "paddingTop",
                mToolbar.getHeight(), mHeadViewInitHeight);
        mExitSet = new AnimatorSet();
        mExitSet.playTogether(mSearchMarginExitAnimator, mSearchHeightExitAnimator,
                mPaddingExitAnimator, mHeaderHeightExitAnimator);
        mExitSet.setDuration(TRANSLATE_UP_DURATION);
        mExitSet.setInterpolator(mCubicBezierExitInterpolator);
    }

    /**
     * Sets alpha on each child rather than on the toolbar, so the toolbar's own background stays
     * visible.
     */
    private void fadeToolbarChild(float value) {
        for (int i = 0; i < mToolbar.getChildCount(); i++) {
            mToolbar.getChildAt(i).setAlpha(value);
        }
    }

    /**
     * Toolbar dimension plus status bar height, for example 168 + 72 = 240 px.
     */
    protected int getCollapsedAppBarLayoutHeight() {
        return (int) getResources().getDimension(R.dimen.toolbar_height)
                + WindowInsetsUtil.getStatusBarHeight(getActivity());
    }

    /**
     * Runs ANIM_BACK_DELAY after the search view enters state 0; setting mIsQueryTextCleared makes
     * any text change that arrives now skip the search.
     */
    private void animBack() {
        mIsQueryTextCleared = true;
        if (mListView.getVisibility() == View.GONE) {
            mListView.setVisibility(View.VISIBLE);
        }
        CoordinatorLayout.LayoutParams lp =
                (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        // Re-enables the behavior disabled in animToSearch and resets its search height range.
        if (behavior instanceof SearchBehavior) {
            ((SearchBehavior) behavior).setEnabled(true);
            ((SearchBehavior) behavior).resetSearchHeightRange();
        }

        // Null until the first layout has built the animators.
        if (mExitSet != null) {
            mExitSet.start();
        }
        if (mIsImmersiveTheme) {
            mToolbarBloomAnimator.start();
        } else {
            // The listener makes the children visible when the fade starts, undoing the GONE set
            // at the end of the fade-out in animToSearch.
            mToolbar.animate().alpha(1.0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for (int i = 0; i < mToolbar.getChildCount(); i++) {
                        mToolbar.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                }
            }).setDuration(FADE_DURATION).start();
        }
        // When the empty-result view is showing, it and the mask are hidden at once with no fade;
        // otherwise the mask fades out and is set GONE when the fade ends.
        if (mSearchMissedContainer != null && mSearchMissedContainer.getVisibility() == View.VISIBLE) {
            mSearchMissedContainer.setVisibility(View.GONE);
            mBackgroundMask.setVisibility(View.GONE);
            mBackgroundMask.setAlpha(0);
        } else {
            mBackgroundMask.animate().alpha(0).setDuration(FADE_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mBackgroundMask.setVisibility(View.GONE);
                        }
                    }).start();
        }
    }

    /**
     * Disables the SearchBehavior while search is open and starts the enter animators, the toolbar
     * fade and the mask fade-in.
     */
    private void animToSearch() {
        mIsQueryTextCleared = false;
        CoordinatorLayout.LayoutParams lp =
                (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior instanceof SearchBehavior) {
            ((SearchBehavior) behavior).setEnabled(false);
        }
        if (mEnterSet != null) {
            mEnterSet.start();
        }
        if (mIsImmersiveTheme) {
            mToolbarFadeAnimator.start();
        } else {
            mToolbar.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    for (int i = 0; i < mToolbar.getChildCount(); i++) {
                        mToolbar.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }).setDuration(FADE_DURATION).start();
        }
        mBackgroundMask.setVisibility(View.VISIBLE);
        mBackgroundMask.setAlpha(0);
        // setListener(null) drops the end listener left by animBack, which would otherwise hide
        // the mask when this fade ends.
        mBackgroundMask.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null).start();
    }

    @Override
    public void onDestroy() {
        // Teardown unregisters the highlight callback, hides the keyboard and drops the pending
        // animBack before super.onDestroy; the fields cleared afterwards make late search
        // callbacks and posted hint updates do nothing.
        if (mAdapter != null) {
            mAdapter.removeHighlightCallback(mHighlightCallback);
        }
        hideInputMethod(getActivity());
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mViewInitialized = false;
        mSearchResultList = null;
        mQueryTarget = null;
        mSearchViewAnimate = null;
        mAppBarLayout = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the last typed text when the page returns while search mode is still open,
        // and runs the search for it.
        if (isInSearchMode() && sRuntimeBackupQueryText != null) {
            mSearchViewAnimate.getSearchView().setQuery(sRuntimeBackupQueryText, true);
            startSearch(sRuntimeBackupQueryText);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the search view state and current query under the keys that onCreate and
        // onViewStateRestored read.
        outState.putInt(KEY_SEARCH_STATE, mSearchViewAnimate.getSearchState());
        outState.putString(KEY_QUERY_TEXT, mQueryTarget);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (sInitSearchState == -1 && savedInstanceState != null) {
            sInitSearchState = savedInstanceState.getInt(KEY_SEARCH_STATE);
            sBackupQueryText = savedInstanceState.getString(KEY_QUERY_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Read from a boolean resource; it chooses between per-child toolbar fades and
        // whole-toolbar animation.
        mIsImmersiveTheme = getContext().getResources()
                .getBoolean(R.bool.is_immersive_theme);

        mAppBarLayout = view.findViewById(R.id.appbar_layout);
        mAppBarLayout.setPadding(0, 0, 0, 0);
        mToolbar = view.findViewById(R.id.toolbar);
        mSearchViewAnimate = view.findViewById(R.id.search_view);
        mSearchViewAnimate.setEnabled(false);
        mSearchViewAnimate.addOnStateChangeListener(mOnStateChangeListener);
        mSearchViewAnimate.setIconCanAnimate(false);
        mSearchViewAnimate.getSearchView().setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Submitting is consumed with no action; searching already follows each
                        // text change.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        Log.d(TAG, "onQueryTextChange: " + newText);
                        // Records the text for onResume and the saved state, then searches on
                        // every change.
                        sRuntimeBackupQueryText = newText;
                        mQueryTarget = newText;
                        // The restored query is only kept current once one exists.
                        if (sBackupQueryText != null) {
                            sBackupQueryText = newText;
                        }
                        startSearch(newText);
                        return true;
                    }
                });
        mContainer = view.findViewById(R.id.container_searchView_below_toolbar);
        mResultContainer = view.findViewById(R.id.resultContainer);
        mResultListView = view.findViewById(R.id.resultList);
        mResultListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mResultListView.setBackground(getResources().getDrawable(
                R.drawable.coui_list_preference_bg));
        // Top padding equal to the status bar height.
        setPaddingOfResultListView();
        mResultAdapter = getProperAdapter();
        mResultListView.setAdapter(mResultAdapter);
        mSearchMissedContainer = view.findViewById(R.id.emptyContainer);
        mSearchMissedIconView = view.findViewById(R.id.img);
        mBackgroundMask = view.findViewById(R.id.background_mask_searchView_below_toolbar);
        mBackgroundMask.setOnClickListener(view1 -> mSearchViewAnimate.changeStateWithAnimation(0));

        // From here on, search callbacks and startSearch may touch the views.
        mViewInitialized = true;
        setBackPressedCallback();
        mAppBarMinHeight = (int)getContext().getResources().getDimension(R.dimen.appbar_layout_min_height);
        return view;
    }

    /**
     * Casts the host to BasePreferenceActivity; while search is open, back returns the search view
     * to state 0 and reports the press as handled, otherwise false leaves it to the activity.
     */
    private void setBackPressedCallback() {
        if (getActivity() != null) {
            BasePreferenceActivity activity = (BasePreferenceActivity) getActivity();
            if (activity == null) {
                return;
            }
            activity.setBackPressedCallback(new BasePreferenceActivity.OnBackPressedCallback() {
                @Override
                public boolean onBackPressed() {
                    // leave search mode first instead of closing the page
                    if (mSearchViewAnimate != null && mSearchViewAnimate.getSearchState() != 0) {
                        mSearchViewAnimate.changeStateWithAnimation(0);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Sets the same hint on the animated view and its inner SearchView on the UI thread; the null
     * check is repeated inside because the runnable may run after onDestroy.
     */
    protected void refreshSearchViewHint() {
        Context context = getActivity();
        if (context != null && mSearchViewAnimate != null) {
            getActivity().runOnUiThread(() -> {
                if (mSearchViewAnimate != null) {
                    mSearchViewAnimate.setQueryHint(context.getString(R.string.notification_app_search_hint));
                    mSearchViewAnimate.getSearchView().setQueryHint(context.getString(R.string.notification_app_search_hint));
                }
            });

        }
    }

    protected abstract RecyclerView.Adapter getProperAdapter();

    /**
     * Hides the result list, shows the empty container and plays the no-content animation loaded
     * from the bundled JSON asset.
     */
    private void setEmptyData() {
        mResultListView.setVisibility(View.GONE);
        mSearchMissedContainer.setVisibility(View.VISIBLE);
        mSearchMissedIconView.setAnimation(ASSERT_NO_SEARCH_CONTENT);
        mSearchMissedIconView.playAnimation();
    }

    private void setPaddingOfResultListView() {
        int statusBarHeight = WindowInsetsUtil.getStatusBarHeight(getActivity());
        mResultListView.setPadding(0, statusBarHeight, 0, 0);

    }

    /**
     * Clears the hint only on the animated view; the inner SearchView's hint is left as it is.
     */
    protected void removeSearchViewHint() {
        Activity activity = getActivity();
        if (activity != null) {
            if (mSearchViewAnimate != null) {
                mSearchViewAnimate.setQueryHint("");
            }
        }
    }

    /**
     * Pushes mSearchResultList into the adapter when it is one of the five known adapter types,
     * then reattaches it; any other adapter type receives no data.
     */
    private void setResultAdapterData() {
        mSearchMissedContainer.setVisibility(View.GONE);
        mResultListView.setVisibility(View.VISIBLE);
        if (mResultAdapter instanceof BannerSettingAdapter) {
            ((BannerSettingAdapter) mResultAdapter).setInfoData(mSearchResultList);
        } else if (mResultAdapter instanceof KeyguardNotificationSettingAdapter) {
            ((KeyguardNotificationSettingAdapter) mResultAdapter).setInfoData(mSearchResultList);
        } else if (mResultAdapter instanceof BadgeSwitchSettingAdapter) {
            ((BadgeSwitchSettingAdapter) mResultAdapter).setInfoData(mSearchResultList);
        } else if (mResultAdapter instanceof BadgeOptionalListAdapter) {
            ((BadgeOptionalListAdapter) mResultAdapter).setInfoData(mSearchResultList);
        } else if (mResultAdapter instanceof AppNotificationSettingAdapter) {
            ((AppNotificationSettingAdapter) mResultAdapter).setInfoData(mSearchResultList);
        }

        mResultListView.setAdapter(mResultAdapter);
    }

    /**
     * Removes the first result whose package matches, refreshes the list, clears the runtime query
     * so onResume will not rerun it, and shows the empty view if nothing remains. For example,
     * results [a, b] with a removed show only b.
     */
    protected void removeUninstallData(String packageName) {
        if (mSearchResultList.isEmpty() || TextUtils.isEmpty(packageName)) {
            return;
        }

        boolean needUpdateList = false;
        for (AppInfo targetInfo : mSearchResultList) {
            String targetPackageName = targetInfo.getPkg();
            if (TextUtils.isEmpty(targetPackageName)) {
                continue;
            }
            if (targetPackageName.equals(packageName)) {
                mSearchResultList.remove(targetInfo);
                needUpdateList = true;
                // Breaking right after the removal stops the for-each from advancing over the
                // modified list, which would throw.
                break;
            }
        }

        if (needUpdateList) {
            setResultAdapterData();
            sRuntimeBackupQueryText = null;
            if (mSearchResultList.isEmpty()) {
                setEmptyData();
            }
        }
    }

    /**
     * State 1 is search mode; state 0 is the normal page.
     */
    protected boolean isInSearchMode() {
        return mSearchViewAnimate != null &&
                mSearchViewAnimate.getSearchState() == 1;
    }

    /**
     * Does nothing when there is no activity or no focused view, since the keyboard is hidden
     * through the focused view's window token.
     */
    protected void hideInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setShouldShowSearchView(boolean isVisible) {
        sShouldShowSearchView = isVisible;
    }

    /**
     * Cancels every running animation first, so a quick toggle starts the new transition without
     * an earlier one overwriting the same properties.
     */
    private COUISearchViewAnimate.OnStateChangeListener mOnStateChangeListener =
            (searchViewOldState, searchViewState) -> {
                if (mEnterSet != null && mEnterSet.isRunning()) {
                    mEnterSet.cancel();
                }
                if (mToolbarFadeAnimator != null && mToolbarFadeAnimator.isRunning()) {
                    mToolbarFadeAnimator.cancel();
                }
                if (mToolbarBloomAnimator != null && mToolbarBloomAnimator.isRunning()) {
                    mToolbarBloomAnimator.cancel();
                }
                if (mExitSet != null && mExitSet.isRunning()) {
                    mExitSet.cancel();
                }
                if (mToolbar != null && mToolbar.animate() != null) {
                    mToolbar.animate().cancel();
                }
                if (mBackgroundMask != null && mBackgroundMask.animate() != null) {
                    mBackgroundMask.animate().cancel();
                }
                Log.d(TAG, "onStateChange: " + searchViewOldState + "-->" + searchViewState);
                if (searchViewState == 1) {
                    mIsRestoreFlag = true;
                    // Scrolls the preference list to the top before the header shrinks.
                    if (mListView != null && mListView.getVisibility() != View.GONE) {
                        mListView.smoothScrollToPosition(0);
                    }
                    animToSearch();
                } else if (searchViewState == 0) {
                    mIsRestoreFlag = false;
                    if (mViewInitialized) {
                        mResultListView.setAdapter(null);
                        mResultContainer.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    if (getActivity() != null) {
                        hideInputMethod(getActivity());
                    }
                    mMainHandler.postDelayed(this::animBack, ANIM_BACK_DELAY);
                }
            };

    /**
     * Empty, whitespace-only or cleared text resets the view: in search mode the result list is
     * emptied and pushed to the adapter, the preference list and mask are shown and the results
     * hidden. For example, "  " trims to empty and takes this path.
     */
    protected void startSearch(String newText) {
        if (!mViewInitialized) {
            Log.d(TAG, "cannot perform search before apps list initialized.");
            return;
        }
        if (mIsQueryTextCleared || TextUtils.isEmpty(newText) || TextUtils.isEmpty(newText.trim())) {
            if (mIsRestoreFlag) {
                // The list is null after onDestroy, so a fresh one is made instead of clearing.
                if (mSearchResultList == null) {
                    mSearchResultList = new ArrayList<>();
                } else {
                    mSearchResultList.clear();
                    if (mResultAdapter != null) {
                        if (mResultAdapter instanceof BannerSettingAdapter) {
                            ((BannerSettingAdapter) mResultAdapter).setInfoData(mSearchResultList);
                        } else if (mResultAdapter instanceof KeyguardNotificationSettingAdapter) {
                            ((KeyguardNotificationSettingAdapter) mResultAdapter).setInfoData(
                                    mSearchResultList);
                        } else if (mResultAdapter instanceof BadgeSwitchSettingAdapter) {
                            ((BadgeSwitchSettingAdapter) mResultAdapter).setInfoData(
                                    mSearchResultList);
                        } else if (mResultAdapter instanceof BadgeOptionalListAdapter) {
                            ((BadgeOptionalListAdapter) mResultAdapter).setInfoData(
                                    mSearchResultList);
                        } else if (mResultAdapter instanceof AppNotificationSettingAdapter) {
                            ((AppNotificationSettingAdapter) mResultAdapter).setInfoData(
                                    mSearchResultList);
                        }
                    }
                }
                mListView.setVisibility(View.VISIBLE);
                mBackgroundMask.setVisibility(View.VISIBLE);
                mResultContainer.setVisibility(View.GONE);
            }
            return;
        }

        if (getSearchableList() == null) {
            Log.d(TAG, "search failed due to searchable list is null.");
            return;
        }

        // Cancels any search in progress before starting one for the new text.
        mSearchTask.cancel();
        mSearchTask.performSearch(getSearchableList(), newText);
    }


    /**
     * Pads the list by toolbar height, toolbar top padding, twice the status bar height and the
     * category title margin; for example 150 + 20 + 2 × 80 + 30 = 360 px.
     */
    @Override
    protected void setTopMargin() {
        int toolbarHeight = (int) getResources().getDimension(R.dimen.toolbar_height);
        int toolbarPaddingTop = (int) getResources().getDimension(R.dimen.toolbar_pading_top);
        int statusBarHeight = WindowInsetsUtil.getStatusBarHeight(getActivity());
        int searchViewHeight = (int) getResources().getDimension(R.dimen.notification_search_view_height);
        int listItemMargin = (int) getResources().getDimension(R.dimen.notification_category_title_margin_top);
        mListView.setPadding(0, toolbarHeight + toolbarPaddingTop + statusBarHeight + statusBarHeight + listItemMargin, 0, 0);
    }
}
