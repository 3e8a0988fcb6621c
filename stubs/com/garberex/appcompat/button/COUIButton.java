// Stand-in for the UI library's COUIButton: a plain Button.
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class COUIButton extends Button {

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
