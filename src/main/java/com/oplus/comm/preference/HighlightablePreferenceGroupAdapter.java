/*
 * Lets a preference list scroll one preference, or the first few children of a category, into view
 * and briefly flash it. requestHighlight finds the key's adapter position and scrolls near it. It
 * then posts a task that records which positions to highlight and asks the RecyclerView to rebind
 * them; updateBackground matches rows through shouldAddHighlight and runs a 1250 ms background
 * animation. A removal posted 1000 ms later restores the background and marks the entry done, and
 * every animation shares one start time so rows bound later join the same timeline. The flash
 * itself is drawn by a HighlightUpdateListener: the preference itself, a card color blend, or a
 * drawable alpha blend.
 */
package com.oplus.comm.preference;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oplus.notificationmanager.R;

import theme.ThemeUtil;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.IntConsumer;

public class HighlightablePreferenceGroupAdapter extends PreferenceGroupAdapterBase {

    private final static String TAG = "OplusHighlightablePreferenceGroupAdapter";

    /**
     * Read from a system property and true when the property is unset; it gates only the debug
     * logging below.
     */
    public static final boolean IS_DEBUG_MODE = SystemProperties.getBoolean("persist.sys.assert.panic", true);

    private static final long HIGHLIGHT_DURATION = 1000L;

    /**
     * Default number of extra rows kept in view on either side of the target when scrolling;
     * overridable through setScrollOffsetRange.
     */
    private static final int SCROLL_OFFSET_RANGE = 2;

    /**
     * Flash colors: the dark one is used only in dark mode on views that don't allow force dark
     * (see getHighlightColor).
     */
    private static final int HIGHT_LIGHT_COLOR_PREFERENCE_DARKMODE = 0xff333333;
    private static final int HIGHT_LIGHT_COLOR_PREFERENCE_DEFAULT = 0xffe4e4e4;

    /**
     * At most this many children of a highlighted category are flashed, taken in the category's
     * own order.
     */
    private static final int HIGHLIGHT_MAX_CATEGORY_CHILD_COUNT = 3;

    /**
     * Wait after a smooth scroll before rebinding the rows, so the flash starts once the scroll
     * has had time to run.
     */
    private static final long DELAY_COLLAPSE_DURATION_MILLIS = 300;

    /**
     * The animation is split by these ratios of 1250 ms: 0.08 fade in (100 ms), 0.2 hold (250 ms),
     * 0.4 fade out (500 ms), then 0 for the rest.
     */
    private static final int ANIM_TIME_MILLIS = 1250;
    private static final int ANIM_TIME_BEGIN = 100;
    private static final float ANIM_RATIO_BEGIN = ANIM_TIME_BEGIN / (float) ANIM_TIME_MILLIS;
    private static final int ANIM_TIME_KEEP = 250;
    private static final float ANIM_RATIO_KEEP = ANIM_TIME_KEEP / (float) ANIM_TIME_MILLIS;
    private static final int ANIM_TIME_DELAY = (ANIM_TIME_BEGIN + ANIM_TIME_KEEP + 50);
    private static final float ANIM_RATIO_DELAY = ANIM_TIME_DELAY / (float) ANIM_TIME_MILLIS;
    private static final int ANIM_TIME_END = 500;
    private static final float ANIM_RATIO_END = ANIM_TIME_END / (float)ANIM_TIME_MILLIS;

    /**
     * Background saved from the last row that started animating; a single field, so each new
     * highlight overwrites it.
     */
    private Drawable mOriginBackground;
    /**
     * Set from the constructor's fourth argument and set to true by each request that gets past
     * the key lookup. Once true, a category key is only scrolled to, and a non-category request
     * that has already highlighted returns early.
     */
    private boolean mHighlightCategoryRequest = false;

    /**
     * Running animator per row view; weak keys let a dropped view and its animator be collected. A
     * view already here is not animated again.
     */
    private final WeakHashMap<View, ValueAnimator> mAnimView = new WeakHashMap<>();
    /**
     * Start time of the first animation, -1 until then. It is set once and kept for the adapter's
     * lifetime, so every later flash is offset against it.
     */
    private long mAnimTime = -1L;

    private int mScrollOffsetRange = SCROLL_OFFSET_RANGE;

    /**
     * Category-mode targets: child key to adapter position, overwritten with NO_POSITION once that
     * child's flash is removed so it is not highlighted again.
     */
    private final Map<String, Integer> mHighlightKeyPositionMap = new ArrayMap<>();

    /**
     * When true, a request with request == false defers its scroll to the highlight task and
     * scrolls smoothly there instead.
     */
    private boolean mScrollDelayed;

    /**
     * Pending posted tasks; a new request cancels the previous one so only the latest runs.
     */
    private HighlightTask mHighlightTask, mHighlightCategoryTask;

    public HighlightablePreferenceGroupAdapter(PreferenceGroup preferenceGroup, String highlightKey,
                                               boolean highlightRequested) {
        // Passes true for the category flag, so with this constructor a category key is only
        // scrolled to and its children are not flashed.
        this(preferenceGroup, highlightKey, highlightRequested, true);
    }

    public HighlightablePreferenceGroupAdapter(PreferenceGroup preferenceGroup, String highlightKey,
                                               boolean highlightRequested, boolean forbidHighlightCategory) {
        super(preferenceGroup, highlightKey, highlightRequested);

        mHighlightCategoryRequest = forbidHighlightCategory;
        if (IS_DEBUG_MODE) {
            Log.d(TAG, "ctor -- key: " + highlightKey
                    + ", requested: " + highlightRequested
                    + ", forbidCategory: " + forbidHighlightCategory);
        }
    }

    /**
     * Adds keys of the category's direct children in order until the set holds max keys, skipping
     * ones already present, and returns how many were added. Example: max 3, set {a}, children a,
     * b, c, d gives b and c, returning 2.
     */
    private int fillChildKeyIfNeed(PreferenceCategory category, Set<String> childKey, int max) {
        int ret = 0;
        int count = category.getPreferenceCount();
        for (int i = 0; i < count && childKey.size() < max; i++) {
            Preference child = category.getPreference(i);
            String childKeyItem = child.getKey();
            Log.d(TAG, "fillChildKeyIfNeed: index: " + i + ", childKey: " + childKeyItem);
            if (!childKey.contains(childKeyItem)) {
                childKey.add(childKeyItem);
                ret++;
            }
        }
        return ret;
    }

    /**
     * Drops keys no longer in the adapter before counting, so stale keys don't use up the limit.
     * Returns 0 when the set is full, the key isn't found, or the row isn't a category.
     */
    @SuppressLint("RestrictedApi")
    private int fillChildKeyIfNeed(String prefKey, Set<String> childKeySet, int max) {
        childKeySet.removeIf(key -> getPreferenceAdapterPosition(key) < 0);
        if (childKeySet.size() >= max) {
            return 0;
        }
        int position = getPreferenceAdapterPosition(prefKey);
        if (position < 0) {
            return 0;
        }
        Preference preference = getItem(position);
        if (!(preference instanceof PreferenceCategory)) {
            return 0;
        }
        return fillChildKeyIfNeed((PreferenceCategory) preference, childKeySet, max);
    }

    /**
     * Returns 0 when no animation has started yet, -1 when this view is already animating or 1250
     * ms have passed since the first start, otherwise the elapsed ms. A clock step backwards is
     * clamped to 0. Example: a row bound 300 ms after the first starts at play time 300, inside
     * the hold phase, so it lights fully in step.
     */
    private int getAnimPosition(View view) {
        if (mAnimTime < 0) {
            if (IS_DEBUG_MODE) {
                Log.d(TAG, "getAnimPosition first -- view: " + view);
            }
            return 0;
        }
        if (view != null && mAnimView.containsKey(view)) {
            if (IS_DEBUG_MODE) {
                Log.d(TAG, "getAnimPosition same -- view: " + view);
            }
            return -1;
        }
        long dt = System.currentTimeMillis() - mAnimTime;
        if (dt >= ANIM_TIME_MILLIS) {
            if (IS_DEBUG_MODE) {
                Log.d(TAG, "getAnimPosition finished -- deltaTime: " + dt);
            }
            return -1;
        }

        if (dt < 0L) {
            if (IS_DEBUG_MODE) {
                Log.d(TAG, "getAnimPosition negative -- deltaTime: " + dt);
            }
            dt = 0L;
        }
        return (int) dt;
    }

    private int getScrollOffsetRange() {
        return mScrollOffsetRange;
    }

    /**
     * Only automatic calls (request false) are delayed; an explicit request always scrolls at
     * once.
     */
    private boolean isScrollDelayed(boolean request) {
        return !request && mScrollDelayed;
    }

    /**
     * Single-key mode: the stored position is what shouldAddHighlight compares against when the
     * row is rebound.
     */
    private void notifyPosition(int position) {
        mHighlightPosition = position;
        notifyItemChanged(position);
    }

    /**
     * Category mode: stores every child position, then asks the RecyclerView to rebind each of
     * those rows.
     */
    private void notifyPosition(Map<String, Integer> keyPositionMap) {
        mHighlightKeyPositionMap.putAll(keyPositionMap);
        keyPositionMap.values().forEach(this::notifyItemChanged);
    }

    /**
     * Returns true only if it actually scrolled, which tells callers to wait
     * DELAY_COLLAPSE_DURATION_MILLIS before rebinding.
     */
    private boolean scrollDelayedIfNeed(final RecyclerView recyclerView, int position, boolean request) {
        if (!isScrollDelayed(request)) {
            return false;
        }
        return scrollToPositionWithRange(recyclerView, position, true, false);
    }

    /**
     * Returns true when it issued a scroll. An explicit request or a non-linear layout jumps
     * straight to the position; otherwise it scrolls only if the target is off-screen, aiming a
     * few rows past it. Example: range 2, target 10, first visible 15 scrolls to 8; last visible 5
     * scrolls to min(12, count - 1).
     */
    private boolean scrollToPositionWithRange(final RecyclerView recyclerView, final int position, boolean smooth, boolean request) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (request || !(layoutManager instanceof LinearLayoutManager)) {
            recyclerView.scrollToPosition(position);
            return true;
        }
        final LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
        int firstPosition = llm.findFirstVisibleItemPosition();
        int lastPosition = llm.findLastVisibleItemPosition();
        final int leftRangePosition = Math.max(position - getScrollOffsetRange(), 0);
        final int rightRangePosition = Math.min(position + getScrollOffsetRange(), getItemCount() - 1);
        IntConsumer scroller;
        if (smooth) {
            scroller = recyclerView::smoothScrollToPosition;
        } else {
            scroller = recyclerView::scrollToPosition;
        }
        // No visible rows yet, so aim at the left edge of the range.
        if (firstPosition == RecyclerView.NO_POSITION && lastPosition == RecyclerView.NO_POSITION) {
            scroller.accept(leftRangePosition);
            return true;
        }
        if (firstPosition > position) {
            scroller.accept(leftRangePosition);
            return true;
        }
        if (lastPosition < position) {
            scroller.accept(rightRangePosition);
            return true;
        }
        if (IS_DEBUG_MODE) {
            Log.d(TAG, "scrollToPositionWithRange: need not scroll "
                    + "-- position: " + position
                    + ", first: " + firstPosition + " ,last: " + lastPosition);
        }
        return false;
    }

    /**
     * Returns the row's key when it should flash, else null. A key in the category map must match
     * its stored position, so NO_POSITION entries never match; other keys must equal mHighlightKey
     * at mHighlightPosition.
     */
    private String shouldAddHighlight(int position) {
        Preference pref = getItem(position);
        String prefKey = pref == null ? null : pref.getKey();
        if (prefKey == null) {
            if (IS_DEBUG_MODE) {
                Log.w(TAG, "shouldAddHighlight -- key: null, position: " + position);
            }
            return null;
        }

        Integer posObj = mHighlightKeyPositionMap.get(prefKey);
        if (posObj == null) {
            if (mHighlightPosition != position) {
                return null;
            }
            if (mHighlightKey == null) {
                return null;
            }
            return TextUtils.equals(mHighlightKey, prefKey) ? prefKey : null;
        }
        return posObj == position ? prefKey : null;
    }

    /**
     * Always starts from an empty set, so the result is at most the first three children of the
     * group, or empty if the key is not a category.
     */
    Set<String> getChildrenKeys(String groupKey) {
        Set<String> childKeys = new ArraySet<>();
        fillChildKeyIfNeed(groupKey, childKeys, HIGHLIGHT_MAX_CATEGORY_CHILD_COUNT);
        if (IS_DEBUG_MODE) {
            Log.d(TAG, "getChildrenKeys -- " + childKeys);
        }
        return childKeys;
    }

    public boolean isHighlightCategoryRequested() {
        return mHighlightCategoryRequest;
    }

    /**
     * Returns true only when a highlight task was scheduled. A category key turns on delayed
     * scrolling and goes to requestHighlightCategory. Any other key sets the category flag, so
     * once mHighlightRequested is true later calls stop at the first check.
     */
    public boolean requestHighlight(View rootView, RecyclerView recyclerView, boolean request) {
        Log.d(TAG, "requestHighlight: mHighlightKey: " + mHighlightKey
                + ", mHighlightRequested: " + mHighlightRequested
                + ", mHighlightCategoryRequest: " + mHighlightCategoryRequest);
        // Both flags set means a highlight has already run to completion for this adapter.
        if ((mHighlightRequested && mHighlightCategoryRequest) || recyclerView == null || TextUtils.isEmpty(mHighlightKey)) {
            Log.d(TAG, "requestHighlight: has already highlighted, will return;");
            return false;
        }
        int position = getPreferenceAdapterPosition(mHighlightKey);
        if (position < 0) {
            // The key is not in the adapter, so nothing can be highlighted.
            mHighlightCategoryRequest = true;
            return false;
        }
        Preference pref = getItem(position);
        if (pref instanceof PreferenceCategory) {
            setScrollDelayed(true);
            return requestHighlightCategory(rootView, recyclerView, request, (PreferenceCategory) pref, position);
        } else {
            mHighlightCategoryRequest = true;
            if (mHighlightRequested) {
                Log.d(TAG, "requestHighlight: has already highlighted, and not category, will return;");
                return false;
            }
            if (!isScrollDelayed(request)) {
                scrollToPositionWithRange(recyclerView, position, false, request);
            }

            if (this.mHighlightTask != null) {
                this.mHighlightTask.cancel();
            }
            // Posted after 600 ms. It looks the key up again if the row at the saved position no
            // longer carries it, since the list may have changed meanwhile.
            this.mHighlightTask = new HighlightTask() {

                @SuppressLint("RestrictedApi")
                @Override
                public void execute() {
                    mHighlightTask = null;
                    mHighlightRequested = true;
                    int p = position;
                    Preference curr = getItem(p);
                    if (curr == null || !TextUtils.equals(mHighlightKey, curr.getKey())) {
                        p = getPreferenceAdapterPosition(mHighlightKey);
                    }
                    // If the deferred smooth scroll ran, rebinding waits 300 ms; otherwise the row
                    // is rebound at once.
                    if (!scrollDelayedIfNeed(recyclerView, p, request)) {
                        notifyPosition(p);
                    } else {
                        final int target = p;
                        recyclerView.postDelayed(() -> notifyPosition(target), DELAY_COLLAPSE_DURATION_MILLIS);
                    }
                }
            };
            // notifyHighlight goes out right away; the highlight task follows 600 ms later.
            rootView.post(this::notifyHighlight);
            rootView.postDelayed(this.mHighlightTask, 600);
            return true;
        }
    }

    /**
     * Explicit request: passes request = true, so scrolling is never deferred and jumps straight
     * to the row.
     */
    @Override
    public void requestHighlight(View rootView, RecyclerView recyclerView) {
        requestHighlight(rootView, recyclerView, true);
    }

    /**
     * Always scrolls toward the category row first. With the category flag already set, as with
     * the three-argument constructor, it only marks the highlight as done and returns false.
     */
    private boolean requestHighlightCategory(View rootView, RecyclerView recyclerView, boolean request, PreferenceCategory category, int position) {
        if (!isScrollDelayed(request)) {
            scrollToPositionWithRange(recyclerView, position, false, request);
        }
        if (mHighlightCategoryRequest) {
            mHighlightRequested = true;
            Log.d(TAG, "requestHighlightCategory: category has already highlighted, will return;");
            return false;
        }
        mHighlightCategoryRequest = true;

        final String categoryKey = category.getKey();

        if (this.mHighlightCategoryTask != null) {
            this.mHighlightCategoryTask.cancel();
        }
        this.mHighlightCategoryTask = new HighlightTask() {

            @Override
            public void execute() {
                mHighlightCategoryTask = null;
                mHighlightRequested = true;
                // AtomicBoolean is used as a mutable flag the forEach lambda can set, since locals
                // it captures must be effectively final.
                AtomicBoolean delayed = new AtomicBoolean(false);
                Map<String, Integer> keyPositionMap = new ArrayMap<>();

                getChildrenKeys(categoryKey).forEach(childKey -> {
                    int p = getPreferenceAdapterPosition(childKey);
                    if (p < 0) {
                        if (IS_DEBUG_MODE) {
                            Log.d(TAG, "requestHighlightCategory cannot find " + childKey);
                        }
                        return;
                    }
                    // A negative stored position means this child already flashed and was cleared,
                    // so it is skipped.
                    Integer posObj = mHighlightKeyPositionMap.get(childKey);
                    if (posObj != null && posObj < 0) {
                        if (IS_DEBUG_MODE) {
                            Log.d(TAG, "requestHighlightCategory finished " + childKey);
                        }
                        return;
                    }
                    keyPositionMap.put(childKey, p);
                    // Each child may trigger its own deferred scroll; if any did, the whole batch
                    // is rebound after 300 ms.
                    if (scrollDelayedIfNeed(recyclerView, p, request)) {
                        delayed.set(true);
                    }
                });

                if (!delayed.get()) {
                    notifyPosition(keyPositionMap);
                } else {
                    recyclerView.postDelayed(() -> notifyPosition(keyPositionMap), DELAY_COLLAPSE_DURATION_MILLIS);
                }
            }
        };
        rootView.postDelayed(this.mHighlightCategoryTask, 600);
        return true;
    }

    /**
     * Reads mOriginBackground now, so the restore uses whichever background was saved last at the
     * time of this call.
     */
    protected void requestRemoveHighlightDelayed(PreferenceViewHolder holder) {
        requestRemoveHighlightDelayed(holder, mOriginBackground, null);
    }

    private void requestRemoveHighlightDelayed(PreferenceViewHolder holder, String key) {
        requestRemoveHighlightDelayed(holder, mOriginBackground, key);
    }

    /**
     * After 1000 ms, clears the single-key position and marks a tracked category key as done, then
     * restores the background. Only keys already in the map are updated, so single-key highlights
     * add no entries.
     */
    private void requestRemoveHighlightDelayed(PreferenceViewHolder holder, Drawable background, String key) {
        final View view = holder.itemView;
        view.postDelayed(() -> {
            mHighlightPosition = RecyclerView.NO_POSITION;
            if (key != null && mHighlightKeyPositionMap.containsKey(key)) {
                mHighlightKeyPositionMap.put(key, RecyclerView.NO_POSITION);
            }
            if (IS_DEBUG_MODE) {
                Log.d(TAG, "removeHighlightBackground -- key: " + key + ", view: " + view + ", mOriginBackground: " + mOriginBackground);
            }
            removeHighlightBackground(holder, background);
        }, HIGHLIGHT_DURATION);
    }

    public void setScrollDelayed(boolean isScrollDelayed) {
        mScrollDelayed = isScrollDelayed;
    }

    public void setScrollOffsetRange(int newRange) {
        mScrollOffsetRange = newRange;
    }

    /**
     * Chooses the dark flash color only when dark mode is on and the view does not allow force
     * dark; every other case gets the light color.
     */
    public static int getHighlightColor(View view) {
        boolean isDarkMode = ThemeUtil.isDarkMode();
        if (isDarkMode && !view.isForceDarkAllowed()) {
            return HIGHT_LIGHT_COLOR_PREFERENCE_DARKMODE;
        }
        return HIGHT_LIGHT_COLOR_PREFERENCE_DEFAULT;
    }

    /**
     * The interpolator maps time to a 0, 1, 0 brightness curve. Example: at input 0.5, inside the
     * fade out from 0.28 to 0.68, it returns (0.68 - 0.5) / 0.4 = 0.45.
     */
    private ValueAnimator newBackgroundAnimator(Preference preference, View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIM_TIME_MILLIS);
        animator.setInterpolator(input -> {
            if (input < 0f) {
                return 0f;
            }
            if (input < ANIM_RATIO_BEGIN) {
                return input / ANIM_RATIO_BEGIN;
            }
            if (input < (ANIM_RATIO_BEGIN + ANIM_RATIO_KEEP)) {
                return 1f;
            }
            if (input < ANIM_RATIO_BEGIN + ANIM_RATIO_KEEP + ANIM_RATIO_END) {
                return (ANIM_RATIO_BEGIN + ANIM_RATIO_KEEP + ANIM_RATIO_END - input) / ANIM_RATIO_END;
            }
            return 0f;
        });
        HighlightUpdateListener updateListener = getUpdateListener(preference, view);
        // Skips updates that arrive while the animator is not running, so a stray frame after
        // cancel does not redraw over the restored background.
        animator.addUpdateListener(anim -> {
            if (!animator.isRunning()) {
                return;
            }
            updateListener.onProgress(anim.getAnimatedFraction());
        });
        return animator;
    }

    /**
     * Tags the row first so updateBackground knows to restore it later. If getAnimPosition says
     * this row can't animate, only the removal is scheduled.
     */
    private void addHighlightBackground(PreferenceViewHolder holder, int position, String prefKey) {
        final View view = holder.itemView;
        view.setTag(R.id.preference_highlighted, true); // 锁定
        int animPosition = getAnimPosition(view);
        if (animPosition < 0) {
            requestRemoveHighlightDelayed(holder, prefKey);
            if (IS_DEBUG_MODE) {
                Log.d(TAG, "addHighlightBackground need not -- position: " + position + ", key: " + prefKey);
            }
            return;
        }
        // The first row to animate fixes the shared start time; rows that follow seek to their
        // offset from it.
        if (mAnimTime < 0L) {
            mAnimTime = System.currentTimeMillis();
        }
        // Saved before the animator starts changing the background, so the restore puts back the
        // real one.
        mOriginBackground = view.getBackground();

        Preference preference = getItem(position);
        ValueAnimator animator = newBackgroundAnimator(preference, view);
        if (IS_DEBUG_MODE) {
            Log.d(TAG, "addHighlightBackground: starting fade in animation"
                    + " -- position: " + position
                    + ", key: " + prefKey
                    + ", view: " + view);
        }
        mAnimView.put(view, animator);
        // Seeking after start lets a late row jump to the shared timeline instead of starting from
        // zero.
        animator.start();
        animator.setCurrentPlayTime(animPosition);
        requestRemoveHighlightDelayed(holder, mOriginBackground, prefKey);
    }

    /**
     * Falls back to the adapter's normal background resource when nothing was saved. The running
     * animator is cancelled after the background is restored.
     */
    private void removeHighlightBackground(PreferenceViewHolder holder, Drawable background) {
        View view = holder.itemView;
        view.setTag(R.id.preference_highlighted, false); // 解锁
        if (background != null) {
            view.setBackground(background);
        } else {
            view.setBackgroundResource(mNormalBackgroundRes);
        }

        ValueAnimator animator = mAnimView.remove(view);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Chooses in order: the preference itself if it draws its own flash, then a card color blend
     * for card rows, else a drawable fade over the view background.
     */
    private HighlightUpdateListener getUpdateListener(Preference preference, View view) {
        if (preference instanceof HighlightUpdateListener) {
            Log.d(TAG, "getUpdateListener preference");
            return (HighlightUpdateListener) preference;
        }
        if (view instanceof COUICardListSelectedItemLayout) {
            Log.d(TAG, "getUpdateListener card");
            return new CardBackgroundHighlight((COUICardListSelectedItemLayout) view);
        }
        Log.d(TAG, "getUpdateListener default");
        return new ViewBackgroundHighlight(view);
    }

    @Override
    protected void updateBackground(PreferenceViewHolder holder, int position) {
        View view = holder.itemView;
        // A non-null key means this row is a current highlight target.
        String prefKey = shouldAddHighlight(position);
        if (prefKey != null) {
            addHighlightBackground(holder, position, prefKey);
            if (IS_DEBUG_MODE) {
                Log.d(TAG, "updateBackground add highlight -- position: " + position  + ", key: " + prefKey);
            }
            return;
        }
        // Only views tagged as highlighted need their background restored
        if (!Boolean.TRUE.equals(view.getTag(R.id.preference_highlighted))) {
            return;
        }
        removeHighlightBackground(holder, mOriginBackground);
        if (IS_DEBUG_MODE) {
            Preference preference = getItem(position);
            Log.d(TAG, "updateBackground remove highlight -- position: " + position
                    + ", key: " + (preference == null ? null : preference.getKey()));
        }
    }

    private static final class ViewBackgroundHighlight extends DrawableHighlightBase {
        private final View view;

        private ViewBackgroundHighlight(View v) {
            // Blends from the view's current background toward a solid flash color of the
            // mode-specific shade.
            super(v.getBackground(), new ColorDrawable(getHighlightColor(v)));
            view = v;
        }

        @Override
        protected void applyDrawable(Drawable drawable) {
            view.setBackground(drawable);
        }
    }

    private static final class CardBackgroundHighlight extends ColorHighlightBase {
        private final COUICardListSelectedItemLayout cardLayout;

        /**
         * Blends the card from its normal background color toward its pressed color, both read
         * from theme attributes.
         */
        private CardBackgroundHighlight(COUICardListSelectedItemLayout layout) {
            super(COUIContextUtil.getAttrColor(layout.getContext(), R.attr.couiColorCardBackground),
                    COUIContextUtil.getAttrColor(layout.getContext(), R.attr.couiColorCardPressed));
            cardLayout = layout;
        }

        @Override
        protected void applyColor(int color) {
            cardLayout.refreshCardBg(color);
        }
    }

    public interface HighlightUpdateListener {
        void onProgress(float progress);
    }

    public static abstract class ColorHighlightBase implements HighlightUpdateListener {

        private static final ArgbEvaluator evaluator = ArgbEvaluator.getInstance();

        private final int startColor;
        private final int endColor;

        protected ColorHighlightBase(int s, int e) {
            startColor = s;
            endColor = e;
        }

        protected abstract void applyColor(int color);

        /**
         * ArgbEvaluator blends each channel of the two colors by progress; the Number check guards
         * the cast of its Object result.
         */
        @Override
        public final void onProgress(float progress) {
            if (progress <= 0f) {
                applyColor(startColor);
            }
            if (progress >= 1f) {
                applyColor(endColor);
            }
            Object eval = evaluator.evaluate(progress, startColor, endColor);
            if (!(eval instanceof Number)) {
                Log.w(TAG, "CardBackgroundHighlightable evaluate " + eval);
                return;
            }
            applyColor(((Number) eval).intValue());
        }
    }

    public static abstract class DrawableHighlightBase implements HighlightUpdateListener {
        private final Drawable originDrawable;
        private final Drawable highlightDrawable;

        protected DrawableHighlightBase(Drawable origin, Drawable highlight) {
            originDrawable = origin;
            highlightDrawable = highlight;
        }

        /**
         * Example: ratio 0.45 gives round(114.75) = 115; results are clamped to 0..255.
         */
        private static int toAlpha(float ratio) {
            int alpha = Math.round(ratio * 255);
            return Math.max(Math.min(alpha, 255), 0);
        }

        protected abstract void applyDrawable(Drawable drawable);

        /**
         * At 0 the original background, or a transparent one, comes back. At 1 only the opaque
         * flash is shown; in between the flash is drawn with partial alpha over the original in a
         * LayerDrawable.
         */
        @Override
        public final void onProgress(float progress) {
            if (progress <= 0f) {
                applyDrawable(originDrawable == null ? new ColorDrawable(Color.TRANSPARENT) : originDrawable);
                return;
            }
            // mutate() keeps the alpha change from affecting other drawables that share this
            // drawable's state.
            Drawable newHighlightDrawable = highlightDrawable.mutate();
            if (progress >= 1f) {
                newHighlightDrawable.setAlpha(toAlpha(1f));
                applyDrawable(newHighlightDrawable);
                return;
            }
            newHighlightDrawable.setAlpha(toAlpha(progress));
            Drawable background = originDrawable == null
                    ? newHighlightDrawable
                    : new LayerDrawable(new Drawable[] {originDrawable, newHighlightDrawable});
            applyDrawable(background);
        }
    }
}
