// Stand-in for the UI library's COUIMenuPreference: a list preference that offers its entries and shows the chosen one at its end.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

public class COUIMenuPreference extends COUIListPreference {

    public COUIMenuPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
