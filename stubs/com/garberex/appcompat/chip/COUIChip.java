// Stand-in for the UI library's COUIChip: a checkable material Chip.
package com.garberex.appcompat.chip;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

public class COUIChip extends Chip {

    public COUIChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckable(true);
    }

}
