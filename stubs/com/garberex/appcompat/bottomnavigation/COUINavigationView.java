// Stand-in for the UI library's COUINavigationView: a material BottomNavigationView (items from its menu).
package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class COUINavigationView extends BottomNavigationView {

    public COUINavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
