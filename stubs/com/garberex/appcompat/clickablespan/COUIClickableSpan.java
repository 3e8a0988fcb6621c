// Stand-in for the UI library's COUIClickableSpan: a link span drawn in the theme colour that tells its listener when tapped.
package com.garberex.appcompat.clickablespan;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oplus.notificationmanager.R;

public class COUIClickableSpan extends ClickableSpan {
    private final int mLinkColor;
    private SpannableStrClickListener mListener;

    public COUIClickableSpan(Context context) {
        mLinkColor = COUIContextUtil.getAttrColor(context, R.attr.couiColorPrimary,
                context.getColor(R.color.coui_color_primary));
    }

    public void setStatusBarClickListener(SpannableStrClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(mLinkColor);
        ds.setUnderlineText(false);
    }

    public interface SpannableStrClickListener {
        void onClick();
    }
}
