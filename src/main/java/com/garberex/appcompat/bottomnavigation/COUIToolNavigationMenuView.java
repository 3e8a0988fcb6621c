/*
 * Measures the menu items in a row by splitting the available width evenly, capping each item at
 * half that width, and sizing the menu to the sum of the item widths at a fixed item height. The
 * start and end margins come from an edge padding that is chosen by item layout type. That padding
 * is recomputed at construction, on configuration change and on layout-type change, and setMargin
 * applies it before every measure. setItemHeight must be called before measuring, or items get a
 * height of zero.
 */
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.oplus.notificationmanager.R;

/**
 * A class that used to make the menu with tool style take effect.
 */
public class COUIToolNavigationMenuView extends COUINavigationMenuView {

    /**
     * The exact height given to every item and to the menu itself; it stays 0 until setItemHeight
     * is called.
     */
    private int mItemHeight;
    /**
     * Per-item widths from the even split, sized for at most five children.
     */
    private int[] mTempChildWidths;
    private int mDefaultPadding;

    public COUIToolNavigationMenuView(Context context) {
        this(context, null);
    }

    public COUIToolNavigationMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultPadding =
                getResources()
                        .getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_padding);
        // A nonzero item layout type switches to the default edge padding resource.
        if(getItemLayoutType() != 0) {
            mDefaultPadding =
                    getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_default_padding);
        }
        mTempChildWidths = new int[5];
    }

    public COUIToolNavigationMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultPadding =
                getResources()
                        .getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_padding);
        if(getItemLayoutType() != 0) {
            mDefaultPadding =
                    getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_default_padding);
        }
        mTempChildWidths = new int[5];
    }

    private boolean isRtlMode() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private void setPaddingAndMeasure(View view, int index, int paddingStart, int paddingEnd,
            int heightSpec) {
        // Under RTL the start padding is set on the right side, so the start side stays visually
        // correct.
        view.setPadding(isRtlMode() ? paddingEnd : paddingStart, 0,
                isRtlMode() ? paddingStart : paddingEnd, 0);
        // The item grows by both paddings beyond its share of the split, so the padding adds to
        // the width rather than shrinking the content.
        int childWidth = mTempChildWidths[index] + paddingStart + paddingEnd;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        view.measure(childWidthSpec, heightSpec);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDefaultPadding =
                getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_padding);
        if(getItemLayoutType() != 0) {
            mDefaultPadding =
                    getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_default_padding);
        }
        // Reapplies the margins because the dimension resources may differ under the new
        // configuration.
        setMargin();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMargin();
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);

        final int count = getChildCount();
        final int heightSpec = MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY);

        // The remainder pixels go one each to the first items. For example, a width of 1001 split
        // over 3 children gives unit 333 and rem 2, so the widths are 334, 334 and 333. With no
        // children the divisor becomes 1 and the loops are skipped.
        final int unit = availableWidth / (count == 0 ? 1 : count);
        int rem = availableWidth - unit * count;
        for (int i = 0; i < count; i++) {
            mTempChildWidths[i] = unit;
            if (rem > 0) {
                mTempChildWidths[i] += 1;
                rem -= 1;
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Caps a lone item at half the width: a single child in 1001 pixels measures 500, and
            // so does the menu.
            int childWidth = Math.min(availableWidth / 2, mTempChildWidths[i]);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            child.measure(childWidthSpec, heightSpec);
            // The measured width is written back so the layout uses the same width.
            child.getLayoutParams().width = child.getMeasuredWidth();
            totalWidth = totalWidth + child.getMeasuredWidth();
        }
        // Both specs are EXACTLY, so the menu takes exactly totalWidth by mItemHeight.
        setMeasuredDimension(
                resolveSizeAndState(totalWidth,
                        MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
                resolveSizeAndState(mItemHeight, heightSpec, 0));
    }

    @Override
    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    @Override
    public void setItemLayoutType(int itemLayoutType) {
        super.setItemLayoutType(itemLayoutType);
        if (getItemLayoutType() != 0) {
            mDefaultPadding =
                    getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_default_padding);
        } else {
            mDefaultPadding =
                    getResources().getDimensionPixelSize(R.dimen.coui_tool_navigation_edge_item_padding);
        }
    }

    public void setMargin() {
        ViewGroup.MarginLayoutParams layoutParams ;
        layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // The parent must supply margin layout params for this cast to succeed.
        layoutParams.setMarginStart(mDefaultPadding);
        layoutParams.setMarginEnd(mDefaultPadding);
        setLayoutParams(layoutParams);
    }
}
