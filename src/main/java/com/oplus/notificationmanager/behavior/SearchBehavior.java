/*
 * Drives the search view in an AppBarLayout from the position of the list below it. As the list
 * scrolls up, the search view shrinks (or fades in the immersive theme), its hint text and icon
 * fade, and its side padding narrows; when the list comes to rest part-way, a rebound spring
 * scrolls it to fully expanded or fully collapsed. onStartNestedScroll lazily loads dimensions,
 * captures the search view's geometry and installs the scroll listeners. Each scroll change then
 * runs onListScroll, which turns the window Y of the first visible list child into clamped
 * offsets. onListScroll hands mLocationY and the shared mCurrentOffset to changeSearchHeightAlpha,
 * and ReboundListener reads mScrollView and mTempLocationY for the snap.
 */
package com.oplus.notificationmanager.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.searchview.COUISearchViewAnimate;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.WindowInsetsUtil;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

public class SearchBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {
    private static final int DEFAULT_NUMBER_255 = 225;
    private static final int SEARCHVIEW_MIN_HEIGHT = 2;
    /**
     * Scales the hint text's alpha channel: at full visibility (int)(0.3 * 225) = 67, the same
     * alpha the reset path writes directly.
     */
    private static final float SEARCH_TEXT_ICON_ALPHA = 0.3f;
    private static final String TAG = "SearchBehavior";
    private int mAlphaTotalOffset;
    private View mChild;
    private Context mContext;
    private int mCurrentItem = -1;
    /**
     * Scratch offset written by onListScroll before each range calculation and read by
     * changeSearchHeightAlpha, so the order of those steps matters.
     */
    private int mCurrentOffset;
    private int mDividerAlphaChangeEndY;
    private int mDividerAlphaChangeOffset;
    private float mDividerAlphaRange;
    private LinearLayout.LayoutParams mDividerLayoutParams;
    private View mDividerLine;
    private int mDividerLineMargin;
    private int mDividerListFirstChildInitY;
    private int mDividerWidthChangeEndY;
    private int mDividerWidthChangeInitY;
    private int mDividerWidthChangeOffset;
    private float mDividerWidthRange;
    /**
     * When false, scroll listeners stop calling onListScroll and the idle snap is skipped.
     */
    private boolean mFlagListScroll;
    private int mHalfStandOffset;
    private int mHintInitHeight;
    private ViewGroup.LayoutParams mHintTextParams;
    private boolean mIsDownOfSplitScreen;
    private boolean mIsEnabled;
    private boolean mIsImmersiveTheme;
    private int mListFirstChildEndY;
    private int mListFirstChildInitY;
    /**
     * Status bar height minus the search view's bottom margin, subtracted from window Y values so
     * positions line up with the app bar's own coordinates.
     */
    private int mLocationOffset;
    private int mLocationY;
    private int[] mLocation = new int[2];
    private int mMarginTotalOffset;
    /**
     * Set by resetSearchHeightRange and consumed by the next changeSearchHeightAlpha call.
     */
    private boolean mNeedResetSearchHeightRange;
    private ReboundListener mReboundListener;
    private RecyclerView.OnScrollListener mRecyclerScrollListener;
    private RecyclerView mRecyclerScrollListenerView;
    private Resources mResources;
    private View mScrollView;
    private int mSearchAlphaChangeEndY;
    private float mSearchAlphaRange;
    private int mSearchBarMaxBottomMarginExpanded;
    private int mSearchChangeOffset;
    private int mSearchHeightChangeEndY;
    private int mSearchHeightHalfChangeY;
    private float mSearchHeightRange;
    private int mSearchHintTextColor;
    private int mSearchMarginChangeEndY;
    private int mSearchMarginChangeInitY;
    private float mSearchMarginRange;
    private int mSearchMarginTopOffset;
    private float mSearchPaddingRange;
    private COUISearchViewAnimate mSearchView;
    private ImageView mSearchViewIcon;
    private int mSearchViewInitHeight;
    private LinearLayout.LayoutParams mSearchViewLayoutParams;
    private int mSearchViewPaddingRL;
    private TextView mSearchViewText;
    private Spring mSpring;
    private SpringSystem mSpringSystem;
    private int mStandardScroll;
    /**
     * List supplied through setListView; when set, it replaces the nested-scroll target as the
     * view being tracked.
     */
    private RecyclerView mTempList;
    /**
     * Last spring value already applied as scroll, so each spring update scrolls only by the
     * difference.
     */
    private int mTempLocationY;
    private COUIToolbar mToolbar;

    /**
     * Unlike the inflation constructor, init() is not called here; it runs on the first nested
     * scroll, so until then resources stay null and every dimension offset stays 0.
     */
    public SearchBehavior() {
        this.mFlagListScroll = true;
        this.mNeedResetSearchHeightRange = false;
        this.mIsEnabled = true;
        this.mSpringSystem = SpringSystem.create();
        this.mSpring = this.mSpringSystem.createSpring();
    }

    /**
     * Inflation constructor used when the behavior is declared in layout XML; init runs here, so
     * the lazy init in onStartNestedScroll is skipped because mReboundListener is already set.
     */
    public SearchBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mFlagListScroll = true;
        this.mNeedResetSearchHeightRange = false;
        this.mIsEnabled = true;
        this.mSpringSystem = SpringSystem.create();
        this.mSpring = this.mSpringSystem.createSpring();
        init(context);
    }

    /**
     * Runs the start-of-scroll setup with zero axes and then applies the current list position
     * once, so the search view matches a list whose position changed without a user scroll. Each
     * call re-registers the scroll listeners.
     */
    public void tryToUpdateSearchViewByHighlight(CoordinatorLayout parent, AppBarLayout child, RecyclerView target) {
        onStartNestedScroll(parent, child, target, target, 0, 0);
        onListScroll();
    }

    private void init(Context context) {
        this.mResources = context.getResources();
        this.mContext = context;
        this.mDividerLineMargin = this.mResources.getDimensionPixelOffset(R.dimen.common_margin);
        this.mStandardScroll = this.mResources.getDimensionPixelOffset(R.dimen.notification_standard_scroll_height);
        // For example, a standard scroll of 100 px gives a half offset of 50 px.
        this.mHalfStandOffset = this.mStandardScroll / 2;
        this.mAlphaTotalOffset = this.mResources.getDimensionPixelOffset(R.dimen.notification_third_dp_below_max_height);
        this.mMarginTotalOffset = this.mResources.getDimensionPixelOffset(R.dimen.notification_search_view_margin_offset);
        this.mSearchMarginTopOffset = this.mResources.getDimensionPixelOffset(R.dimen.notification_tab_search_view_margin_top);
        this.mDividerAlphaChangeOffset = this.mResources.getDimensionPixelOffset(R.dimen.line_alpha_range_change_offset);
        this.mDividerWidthChangeOffset = this.mResources.getDimensionPixelOffset(R.dimen.divider_width_change_offset);
        this.mReboundListener = new ReboundListener();
        this.mSearchHintTextColor = COUIContextUtil.getAttrColor(this.mContext, R.attr.couiColorHintNeutral);
        this.mIsImmersiveTheme = this.mResources.getBoolean(R.bool.is_immersive_theme);
        // Example: a 72 px status bar and a 16 px bottom margin give an offset of 56 px.
        int propLocationY = WindowInsetsUtil.getStatusBarHeight(context) - this.mResources.getDimensionPixelSize(R.dimen.notification_apps_list_search_view_margin_bottom);
        this.mLocationOffset = propLocationY;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (!this.mIsEnabled) {
            return true;
        }
        // mReboundListener serves as the marker that init has run, which only the no-argument
        // constructor leaves unset.
        if (this.mReboundListener == null) {
            init(coordinatorLayout.getContext());
        }
        if (this.mToolbar == null) {
            // If several children are COUIToolbar instances, the last one found is kept.
            for (int i = 0; i < child.getChildCount(); i++) {
                if (child.getChildAt(i) instanceof COUIToolbar) {
                    this.mToolbar = (COUIToolbar) child.getChildAt(i);
                }
            }
            // Divider thresholds count down from the list's resting Y. For example, an app bar
            // height of 200 plus 16 padding gives 216; an alpha offset of 24 makes the alpha end
            // at 192, and a width offset of 24 makes the width end at 168.
            this.mDividerListFirstChildInitY = child.getMeasuredHeight() + coordinatorLayout.getContext().getResources().getDimensionPixelOffset(R.dimen.notification_list_to_ex_top_padding);
            this.mDividerAlphaChangeEndY = this.mDividerListFirstChildInitY - this.mDividerAlphaChangeOffset;
            this.mDividerWidthChangeInitY = this.mDividerAlphaChangeEndY;
            this.mDividerWidthChangeEndY = this.mDividerWidthChangeInitY - this.mDividerWidthChangeOffset;
            this.mSpring.addListener(this.mReboundListener);
        }
        this.mScrollView = target;
        if (this.mTempList != null) {
            this.mScrollView = this.mTempList;
        }
        this.mIsDownOfSplitScreen = isDownOfSplitScreen(this.mScrollView);
        // On API 23 and later, scroll changes arrive through OnScrollChangeListener, which
        // replaces any listener already on the view; on older APIs onScrolled below does the same
        // job.
        if (Build.VERSION.SDK_INT >= 23) {
            this.mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    SearchBehavior.this.onScrollViewScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
        }
        setScrollParams(child);
        View view = this.mScrollView;
        if (view instanceof RecyclerView) {
            final RecyclerView scrollTargetView = (RecyclerView) view;
            // Removes the previous listener from the view it was added to, so repeated scroll
            // starts do not stack listeners on a list.
            if (this.mRecyclerScrollListener != null) {
                this.mRecyclerScrollListenerView.removeOnScrollListener(this.mRecyclerScrollListener);
            }
            this.mRecyclerScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Snaps only when the list goes idle (state 0), has scrolled less than the
                    // search view's height, has a second child, and scaling is enabled.
                    if (newState == 0 && ((RecyclerView) SearchBehavior.this.mScrollView).computeVerticalScrollOffset() < SearchBehavior.this.mSearchViewInitHeight && scrollTargetView.getChildAt(1) != null && SearchBehavior.this.mFlagListScroll) {
                        scrollTargetView.getChildAt(1).getLocationInWindow(SearchBehavior.this.mLocation);
                        int location = SearchBehavior.this.mLocation[1] - SearchBehavior.this.mLocationOffset;
                        // Only acts when that child has moved above its resting Y, meaning the app
                        // bar area is part-way collapsed.
                        if (location < SearchBehavior.this.mListFirstChildInitY) {
                            // While the search view is still at least half its full height, the
                            // spring end value is negative and scrolls the list back to expanded.
                            // Example: resting Y 300 and child at 280 give -20.
                            if (SearchBehavior.this.mSearchViewLayoutParams.height >= (SearchBehavior.this.mSearchViewInitHeight + SearchBehavior.this.mSearchView.getPaddingTop()) / 2) {
                                // The spring restarts from 0 with mTempLocationY at 0, so
                                // ReboundListener applies only the deltas of this snap.
                                SearchBehavior.this.mTempLocationY = 0;
                                SearchBehavior.this.mSpring.setCurrentValue(0.0d);
                                SearchBehavior.this.mSpring.setEndValue(location - SearchBehavior.this.mListFirstChildInitY);
                                return;
                            } else if (location > SearchBehavior.this.mListFirstChildEndY && SearchBehavior.this.mSearchViewLayoutParams.height < (SearchBehavior.this.mSearchViewInitHeight + SearchBehavior.this.mSearchView.getPaddingTop()) / 2) {
                                SearchBehavior.this.mTempLocationY = 0;
                                SearchBehavior.this.mSpring.setCurrentValue(0.0d);
                                // Past half height, the list scrolls forward to fully collapsed.
                                // Example: resting Y 300, search height 60 and child at 270 give
                                // 270 - 240 = 30.
                                SearchBehavior.this.mSpring.setEndValue(location - (SearchBehavior.this.mListFirstChildInitY - SearchBehavior.this.mSearchViewInitHeight));
                                return;
                            } else {
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Fallback path for APIs below 23, where the OnScrollChangeListener above is
                    // not installed.
                    if (Build.VERSION.SDK_INT < 23 && SearchBehavior.this.mFlagListScroll) {
                        SearchBehavior.this.onListScroll();
                    }
                }
            };
            scrollTargetView.addOnScrollListener(this.mRecyclerScrollListener);
            // Remembered so the listener can be removed from this same view on the next scroll
            // start.
            this.mRecyclerScrollListenerView = scrollTargetView;
        }
        return false;
    }

    private void onScrollViewScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (this.mFlagListScroll) {
            onListScroll();
        }
    }

    private void setScrollParams(AppBarLayout appBarLayout) {
        // Resetting mCurrentItem to 0 on every call selects the search-view branch of
        // onListScroll.
        this.mCurrentItem = 0;
        // Search view geometry is captured only on the first call that finds the view. It reads
        // laid-out sizes, which are 0 before layout.
        if (this.mSearchView == null) {
            this.mSearchView = (COUISearchViewAnimate) appBarLayout.findViewById(R.id.search_view);
            if (this.mSearchView != null) {
                this.mListFirstChildInitY = appBarLayout.getBottom();
                this.mListFirstChildEndY = this.mListFirstChildInitY - this.mStandardScroll;
                int i = this.mListFirstChildInitY;
                int i2 = this.mHalfStandOffset;
                // Example: app bar bottom 300 and a half offset of 50 give margin start 250,
                // height end 250, a height span of 50 and a half-change Y of 275.
                this.mSearchMarginChangeInitY = i - i2;
                this.mSearchMarginChangeEndY = this.mSearchMarginChangeInitY - this.mMarginTotalOffset;
                this.mSearchHeightChangeEndY = i - i2;
                this.mSearchChangeOffset = i - this.mSearchHeightChangeEndY;
                this.mSearchHeightHalfChangeY = this.mSearchHeightChangeEndY + (this.mHalfStandOffset / 2);
                this.mSearchAlphaChangeEndY = i - this.mAlphaTotalOffset;
                this.mSearchViewText = (TextView) this.mSearchView.findViewById(R.id.animated_hint);
                this.mHintInitHeight = this.mSearchViewText.getHeight();
                this.mSearchViewIcon = (ImageView) this.mSearchView.findViewById(R.id.animated_search_icon);
                this.mSearchViewLayoutParams = (LinearLayout.LayoutParams) this.mSearchView.getLayoutParams();
                this.mHintTextParams = this.mSearchViewText.getLayoutParams();
                this.mSearchViewPaddingRL = this.mSearchView.getPaddingStart();
                this.mSearchViewInitHeight = this.mSearchView.getHeight();
            }
        }
    }

    /**
     * Treats a view whose window top is at 0 as the lower split-screen pane, where no status bar
     * sits above it.
     */
    private boolean isDownOfSplitScreen(View view) {
        if (view == null) {
            return false;
        }
        int[] locations = new int[2];
        view.getLocationInWindow(locations);
        return locations[1] == 0;
    }

    /**
     * Does nothing while disabled or while the search view reports a search state other than 0.
     */
    private void onListScroll() {
        if (!this.mIsEnabled) {
            return;
        }
        COUISearchViewAnimate searchView = this.mSearchView;
        if (searchView == null || searchView.getSearchState() == 0) {
            this.mChild = null;
            // Uses the first child whose visibility is 0 (VISIBLE) as the tracked item, falling
            // back to the scroll view itself.
            if ((this.mScrollView instanceof ViewGroup) && ((ViewGroup) this.mScrollView).getChildCount() > 0) {
                ViewGroup scrollView = (ViewGroup) this.mScrollView;
                int childCount = 0;
                while (true) {
                    if (childCount >= scrollView.getChildCount()) {
                        break;
                    } else if (scrollView.getChildAt(childCount).getVisibility() == 0) {
                        this.mChild = scrollView.getChildAt(childCount);
                        break;
                    } else {
                        childCount++;
                    }
                }
            }
            if (this.mChild == null) {
                this.mChild = this.mScrollView;
            }
            int[] location = new int[2];
            this.mChild.getLocationInWindow(location);
            // In the lower split pane, the status bar height is added back because the window top
            // has no status bar inset.
            if (this.mIsDownOfSplitScreen) {
                this.mLocationY = (location[1] - this.mLocationOffset) + WindowInsetsUtil.getStatusBarHeight(this.mContext);
            } else {
                this.mLocationY = location[1] - this.mLocationOffset;
            }
            View view = this.mDividerLine;
            if (view != null && this.mCurrentItem != 0) {
                // Divider offset is the distance scrolled past its resting Y, clamped to [0, alpha
                // offset]. Example: rest 216 and Y 204 give 12, so with an offset of 24 the alpha
                // is 0.5.
                int i = this.mLocationY;
                if (i < this.mDividerAlphaChangeEndY) {
                    this.mCurrentOffset = Math.abs(this.mDividerAlphaChangeOffset);
                } else {
                    this.mCurrentOffset = Math.abs(i > this.mDividerListFirstChildInitY ? 0 : this.mDividerListFirstChildInitY - i);
                }
                int i2 = this.mLocationY;
                int i3 = this.mDividerAlphaChangeEndY;
                if (i2 > i3) {
                    this.mDividerAlphaRange = (float) this.mCurrentOffset / this.mDividerAlphaChangeOffset;
                    this.mDividerLine.setAlpha(this.mDividerAlphaRange);
                } else {
                    view.setAlpha(1.0f);
                }
                // Side margins shrink from mDividerLineMargin to 0 as the list scrolls through the
                // width range, reaching 0 once past its end.
                int i4 = this.mLocationY;
                if (i4 < this.mDividerWidthChangeEndY) {
                    this.mCurrentOffset = Math.abs(this.mDividerWidthChangeOffset);
                } else {
                    this.mCurrentOffset = Math.abs(i4 > this.mDividerWidthChangeInitY ? 0 : this.mDividerWidthChangeInitY - i4);
                }
                if (this.mLocationY > this.mDividerWidthChangeEndY) {
                    float itemWidthRange = (float) this.mCurrentOffset / this.mDividerWidthChangeOffset;
                    this.mDividerWidthRange = itemWidthRange;
                    this.mDividerLayoutParams.setMargins((int) (this.mDividerLineMargin * (1.0f - itemWidthRange)), this.mDividerLayoutParams.topMargin, (int) (this.mDividerLineMargin * (1.0f - this.mDividerWidthRange)), this.mDividerLayoutParams.bottomMargin);
                } else {
                    this.mDividerLayoutParams.setMargins(0, this.mDividerLayoutParams.topMargin, 0, this.mDividerLayoutParams.bottomMargin);
                }
                this.mDividerLine.setLayoutParams(this.mDividerLayoutParams);
            }
            if (this.mSearchView != null && this.mCurrentItem == 0) {
                // Offset is the distance scrolled from the list's resting Y, capped at the half
                // offset once above the height end. Example: rest 300 and Y 280 give 20; at Y 240
                // it is capped at 50.
                int i5 = this.mLocationY;
                if (i5 < this.mSearchHeightChangeEndY) {
                    this.mCurrentOffset = Math.abs(this.mHalfStandOffset);
                } else {
                    this.mCurrentOffset = Math.abs(i5 > this.mListFirstChildInitY ? 0 : this.mListFirstChildInitY - i5);
                }
                changeSearchHeightAlpha(this.mLocationY);
                int i6 = this.mLocationY;
                // Recomputes the offset for padding: 0 below the margin start, capped at the total
                // margin offset above its end.
                if (i6 < this.mSearchMarginChangeEndY) {
                    this.mCurrentOffset = this.mMarginTotalOffset;
                } else {
                    this.mCurrentOffset = i6 > this.mSearchMarginChangeInitY ? 0 : this.mSearchMarginChangeInitY - i6;
                }
                // Below the margin start, the original side padding is restored and
                // mSearchMarginRange keeps its previous value.
                if (this.mLocationY > this.mSearchMarginChangeInitY) {
                    LinearLayout linearLayout = this.mSearchView;
                    linearLayout.setPaddingRelative(this.mSearchViewPaddingRL, linearLayout.getPaddingTop(), this.mSearchViewPaddingRL, this.mSearchView.getPaddingBottom());
                    return;
                }
                // Example: a margin offset of 40 and an offset of 20 give 0.5, halving the
                // original start and end padding.
                this.mSearchPaddingRange = (float) this.mCurrentOffset / this.mMarginTotalOffset;
                LinearLayout linearLayout2 = this.mSearchView;
                linearLayout2.setPaddingRelative((int) (this.mSearchViewPaddingRL * (1.0f - this.mSearchPaddingRange)), linearLayout2.getPaddingTop(), (int) (this.mSearchViewPaddingRL * (1.0f - this.mSearchPaddingRange)), this.mSearchView.getPaddingBottom());
                this.mSearchMarginRange = (float) this.mCurrentOffset / this.mMarginTotalOffset;
            }
        }
    }

    /**
     * Height range is offset over the height span, forced to 1 past the height end. Example:
     * offset 25 over 50 gives 0.5.
     */
    private void changeSearchHeightAlpha(int locationY) {
        int i3 = this.mSearchHeightChangeEndY;
        if (locationY < i3) {
            this.mSearchHeightRange = 1.0f;
        } else {
            this.mSearchHeightRange = (float) this.mCurrentOffset / this.mSearchChangeOffset;
        }
        // A pending reset restores full height (or full alpha in the immersive theme), hint alpha
        // 67 and an opaque icon, then skips the ranged update for this call.
        if (this.mNeedResetSearchHeightRange) {
            if (this.mIsImmersiveTheme) {
                this.mSearchView.setAlpha(1.0f);
            } else {
                LinearLayout.LayoutParams layoutParams = this.mSearchViewLayoutParams;
                layoutParams.height = this.mSearchViewInitHeight;
                this.mHintTextParams.height = this.mHintInitHeight;
                this.mSearchView.setLayoutParams(layoutParams);
            }
            this.mSearchView.setVisibility(this.mIsImmersiveTheme && this.mSearchView.getAlpha() == 0.0f ? 8 : 0);
            this.mSearchViewText.setTextColor(Color.argb(67, Color.red(this.mSearchHintTextColor), Color.green(this.mSearchHintTextColor), Color.blue(this.mSearchHintTextColor)));
            this.mSearchViewIcon.setAlpha(1.0f);
            this.mNeedResetSearchHeightRange = false;
            return;
        }
        if (this.mIsImmersiveTheme) {
            // In the immersive theme alpha falls twice as fast as the range, reaching 0 at range
            // 0.5, and the view is never resized.
            this.mSearchView.setAlpha(Math.max(0.0f, 1.0f - (this.mSearchHeightRange * 2.0f)));
        } else {
            LinearLayout linearLayout = this.mSearchView;
            // Height runs from paddingTop + 2 up to the full height. Example: full height 60, top
            // padding 10 and range 0.5 give 12 + 48 * 0.5 = 36.
            int height = (int) (linearLayout.getPaddingTop() + 2.0f + (((this.mSearchViewInitHeight - 2.0f) - linearLayout.getPaddingTop()) * (1.0f - this.mSearchHeightRange)));
            int i4 = this.mSearchViewLayoutParams.height;
            // Lays out again only when the computed height changes.
            if (i4 != height) {
                this.mSearchViewLayoutParams.height = height;
                this.mSearchView.setLayoutParams(this.mSearchViewLayoutParams);
            }
        }
        // The view becomes GONE (8) only in the immersive theme when fully transparent; otherwise
        // it stays VISIBLE.
        this.mSearchView.setVisibility((!this.mIsImmersiveTheme || this.mSearchView.getAlpha() != 0.0f) ? 0 : 8);
        // At or above the alpha end Y, hint text and icon are fully hidden.
        if (locationY <= this.mSearchAlphaChangeEndY) {
            this.mSearchViewText.setTextColor(Color.argb(0, Color.red(this.mSearchHintTextColor), Color.green(this.mSearchHintTextColor), Color.blue(this.mSearchHintTextColor)));
            this.mSearchViewIcon.setAlpha(0.0f);
            return;
        }
        // Offset is capped at the total alpha offset so the range stays within [0, 1]
        this.mSearchAlphaRange = (float) (this.mCurrentOffset > this.mAlphaTotalOffset ? this.mAlphaTotalOffset : this.mCurrentOffset) / this.mAlphaTotalOffset;
        // Example: an alpha offset of 30 and an offset of 15 give range 0.5, hint alpha (int)(0.5
        // * 0.3 * 225) = 33 and icon alpha 0.5.
        this.mSearchViewText.setTextColor(Color.argb((int) ((1.0f - this.mSearchAlphaRange) * SEARCH_TEXT_ICON_ALPHA * 225.0f), Color.red(this.mSearchHintTextColor), Color.green(this.mSearchHintTextColor), Color.blue(this.mSearchHintTextColor)));
        this.mSearchViewIcon.setAlpha(1.0f - this.mSearchAlphaRange);
    }

    /**
     * Takes effect at the next onStartNestedScroll, which switches tracking and listeners to this
     * list.
     */
    public void setListView(RecyclerView listView) {
        this.mTempList = listView;
    }

    public void setScaleEnable(boolean scaleEnable) {
        this.mFlagListScroll = scaleEnable;
    }

    /**
     * Applied only when onListScroll reaches changeSearchHeightAlpha, which needs a search view
     * and mCurrentItem of 0.
     */
    public void resetSearchHeightRange() {
        this.mNeedResetSearchHeightRange = true;
    }

    /**
     * Disabling stops setup and updates, but listeners already installed stay registered.
     */
    public void setEnabled(boolean enabled) {
        this.mIsEnabled = enabled;
    }

    /**
     * Turns spring motion into list scrolling. Each update scrolls by the spring's change since
     * the last update, then records the new value.
     */
    private class ReboundListener extends SimpleSpringListener {
        private ReboundListener() {
        }

        @Override
        public void onSpringUpdate(Spring spring) {
            // Example: end value 30 with updates at 12, 25 and 30 scrolls 12, 13 and 5. The next
            // update finds mTempLocationY equal to 30 and stops the spring.
            if (SearchBehavior.this.mTempLocationY != ((int) SearchBehavior.this.mSpring.getEndValue())) {
                SearchBehavior.this.mScrollView.scrollBy(0, (int) (spring.getCurrentValue() - SearchBehavior.this.mTempLocationY));
            } else {
                SearchBehavior.this.mSpring.setAtRest();
            }
            SearchBehavior searchBehavior = SearchBehavior.this;
            searchBehavior.mTempLocationY = (int) searchBehavior.mSpring.getCurrentValue();
        }
    }
}
