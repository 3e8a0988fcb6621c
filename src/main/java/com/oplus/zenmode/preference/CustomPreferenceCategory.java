/*
 * Reuses the library category and, after each bind, rewrites the title view's margins from one
 * dimension resource: start, end and bottom take its full value and top takes half.
 */
package com.oplus.zenmode.preference;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceViewHolder;

import appinfo.DimenRes;

import com.garberex.appcompat.preference.COUIPreferenceCategory;

public class CustomPreferenceCategory extends COUIPreferenceCategory {
    public CustomPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        View titleView = (holder == null || holder.itemView == null)
                ? null : holder.itemView.findViewById(android.R.id.title);
        if (titleView instanceof View) {
            View title = (View) titleView;
            ViewGroup.LayoutParams lp = title.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                Resources res = title.getResources();
                // Example: a 24px dimension gives 24px start, end and bottom margins and a 12px
                // top margin. A missing Resources or a size of 0 or less leaves the library's
                // margins as they were.
                int startMargin = (res == null) ? 0
                        : res.getDimensionPixelSize(DimenRes.coui_list_to_ex_top_padding);
                if (startMargin > 0) {
                    mlp.setMarginStart(startMargin);
                    mlp.setMarginEnd(startMargin);
                    mlp.topMargin = startMargin / 2;
                    mlp.bottomMargin = startMargin;
                }
            }
        }
    }
}
