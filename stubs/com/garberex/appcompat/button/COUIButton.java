// Stand-in for the UI library's COUIButton: a plain Button.
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class COUIButton extends Button {

    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
