// Stand-in for the UI library's COUITabLayout: a material TabLayout.
package com.garberex.appcompat.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class COUITabLayout extends TabLayout {

    public COUITabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
