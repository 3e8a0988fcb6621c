package com.oplus.notificationmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One selectable card of the global settings (lock screen, banner, badge) on the main page.
 */
public class GlobalSettingsCardListSelectedItemLayout extends LinearLayout {

    public GlobalSettingsCardListSelectedItemLayout(Context context) {
        this(context, null);
    }

    public GlobalSettingsCardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
