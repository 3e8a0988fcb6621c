// Stand-in for the UI library's COUIRecommendedPreference: a plain Preference row.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

public class COUIRecommendedPreference extends COUIPreference {

    public COUIRecommendedPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
