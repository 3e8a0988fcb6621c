// Stand-in for the UI library's COUICardListSelectedItemLayout: a card row whose background turns the pressed colour while pressed.
package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oplus.notificationmanager.R;

public class COUICardListSelectedItemLayout extends LinearLayout {
    private GradientDrawable mCard;
    private boolean mBackgroundAnimationEnabled = true;

    public COUICardListSelectedItemLayout(Context context) {
        this(context, null);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCard = new GradientDrawable();
        mCard.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        mCard.setColor(cardColor(false));
        setBackground(mCard);
    }

    /** Paints the card in the given colour (e.g. during a highlight). */
    public void refreshCardBg(int color) {
        mCard.setColor(color);
    }

    /** With false the card keeps its colour when pressed. */
    public void setBackgroundAnimationEnabled(boolean enabled) {
        mBackgroundAnimationEnabled = enabled;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mCard != null && mBackgroundAnimationEnabled) {
            mCard.setColor(cardColor(isPressed()));
        }
    }

    private int cardColor(boolean pressed) {
        Context c = getContext();
        return pressed
                ? COUIContextUtil.getAttrColor(c, R.attr.couiColorCardPressed, c.getColor(R.color.coui_color_card_pressed))
                : COUIContextUtil.getAttrColor(c, R.attr.couiColorCardBackground, c.getColor(R.color.coui_color_card_background));
    }
}
