// Stand-in for the UI library's COUIToolbar: an AppCompat Toolbar that can show its title centred.
package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.TextViewCompat;

public class COUIToolbar extends Toolbar {
    private TextView mCenterTitle;
    private boolean mIsTitleCenterStyle;

    public COUIToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With true the title is drawn in the middle of the bar instead of at its start. */
    public void setIsTitleCenterStyle(boolean center) {
        if (center == mIsTitleCenterStyle) {
            return;
        }
        CharSequence title = getTitle();
        mIsTitleCenterStyle = center;
        if (center) {
            if (mCenterTitle == null) {
                mCenterTitle = new TextView(getContext());
                TextViewCompat.setTextAppearance(mCenterTitle,
                        androidx.appcompat.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
                mCenterTitle.setSingleLine();
                addView(mCenterTitle, new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            mCenterTitle.setVisibility(View.VISIBLE);
            super.setTitle(null);
            mCenterTitle.setText(title);
        } else {
            if (mCenterTitle != null) {
                mCenterTitle.setVisibility(View.GONE);
            }
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mIsTitleCenterStyle) {
            mCenterTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        return mIsTitleCenterStyle ? mCenterTitle.getText() : super.getTitle();
    }
}
