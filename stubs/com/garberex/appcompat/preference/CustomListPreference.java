// Stand-in for the UI library's CustomListPreference: a COUIListPreference whose dialog shows the entries' summaries.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

public class CustomListPreference extends COUIListPreference {

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The summaries given by setSummaries, or null. */
    public CharSequence[] getSummariesLocal() {
        return mSummaries;
    }
}
