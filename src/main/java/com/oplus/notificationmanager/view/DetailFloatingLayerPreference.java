/*
 * A preference row with a small info icon that opens a tooltip holding a description read from
 * XML. When the row is bound, the icon is hidden if there is no description. Otherwise, after
 * layout, the icon's touch area is stretched vertically and the title's maximum width is capped so
 * the title and the icon fit side by side in the title container.
 */
package com.oplus.notificationmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.tooltips.COUIToolTips;
import com.oplus.notificationmanager.R;

public class DetailFloatingLayerPreference extends COUIPreference {

    private ImageView mIconImg;
    /**
     * Pixel amount added above and below the icon's hit rectangle to enlarge its touch target.
     */
    private final int mFloatingOffset;
    private String mWidgetDescription;

    public DetailFloatingLayerPreference(Context context) {
        this(context, null);
    }

    public DetailFloatingLayerPreference(Context context, AttributeSet attrs) {
        // R.attr.couiJumpPreferenceStyle和JumpPreference保持一致
        this(context, attrs, R.attr.couiJumpPreferenceStyle);
    }

    public DetailFloatingLayerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DetailFloatingLayerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DetailFloatingLayerPreference, defStyleAttr, defStyleRes);
        mWidgetDescription = a.getString(0);
        a.recycle();

        setLayoutResource(R.layout.item_detail_floating_layer);
        mFloatingOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.detail_floating_layer_icon_offset);
    }

    private void popupDetails(View view) {
        // A new tooltip is built on each tap, and it closes when the user touches outside it.
        COUIToolTips couiToolTips = new COUIToolTips(getContext(), 1);
        couiToolTips.setContent(mWidgetDescription);
        couiToolTips.setDismissOnTouchOutside(true);
        couiToolTips.show(view);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View iconImage = holder.findViewById(R.id.img_icon);
        if (iconImage instanceof ImageView) {
            mIconImg = (ImageView) iconImage;
            // An empty or null description hides the icon, so no tooltip can be opened.
            if (TextUtils.isEmpty(mWidgetDescription)) {
                mIconImg.setVisibility(View.GONE);
            } else {
                mIconImg.setOnClickListener(this::popupDetails);
                mIconImg.setVisibility(View.VISIBLE);
                // Posted so it runs after layout, when the icon's hit rect and the widths used
                // below are real rather than zero.
                mIconImg.post(() -> {
                    final Rect rect = new Rect();
                    mIconImg.getHitRect(rect);
                    // For example, a hit rect from 20 to 68 with an offset of 12 becomes 8 to 80;
                    // the parent's TouchDelegate then forwards touches in that larger area to the
                    // icon.
                    rect.top -= mFloatingOffset;
                    rect.bottom += mFloatingOffset;
                    if (mIconImg.getParent() instanceof View) {
                        ((View) mIconImg.getParent()).setTouchDelegate(new TouchDelegate(rect, mIconImg));
                    }
                    final View container = holder.findViewById(R.id.cl_title);
                    if (null != container) {
                        final View titleView = holder.findViewById(android.R.id.title);
                        if (titleView instanceof TextView) {
                            final TextView titleText = (TextView) titleView;
                            final ViewGroup.LayoutParams lp = mIconImg.getLayoutParams();
                            if (lp instanceof ViewGroup.MarginLayoutParams) {
                                final ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
                                // Width left for the title: a container of 1000 minus an icon of
                                // 48, margins of 16 and 16, and padding of 24 and 24 gives 872.
                                final int useWidth = container.getWidth() - mIconImg.getWidth() - margin.leftMargin - margin.rightMargin - container.getPaddingLeft() - container.getPaddingRight();
                                // Skipped when the value is equal, since setMaxWidth requests a
                                // new layout.
                                if (useWidth != titleText.getMaxWidth()) {
                                    titleText.setMaxWidth(useWidth);
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
