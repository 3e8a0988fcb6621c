// Stand-in for the UI library's COUICheckBox: a CheckBox whose state reads 0 (unchecked) or 2 (checked).
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class COUICheckBox extends CheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_ALL = 2;

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        setChecked(state == SELECT_ALL);
    }

    public int getState() {
        return isChecked() ? SELECT_ALL : SELECT_NONE;
    }
}
