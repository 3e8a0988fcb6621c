// Stand-in for the UI library's COUITimeLimitPicker: a spinner time picker with an optional line showing the chosen time.
package com.garberex.appcompat.picker;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.oplus.notificationmanager.R;

import java.util.Calendar;

public class COUITimeLimitPicker extends LinearLayout {
    private final TextView mTimeText;
    private final TimePicker mTimePicker;
    private OnTimeChangedListener mListener;

    public COUITimeLimitPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTimeText = new TextView(context);
        mTimeText.setGravity(Gravity.CENTER);
        addView(mTimeText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTimePicker = new TimePicker(context, null, 0, R.style.Widget_COUI_TimePicker);
        addView(mTimePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTimePicker.setOnTimeChangedListener((view, hour, minute) -> {
            updateText();
            if (mListener != null) {
                mListener.onTimeChanged(this, hour, minute);
            }
        });
        updateText();
    }

    public void setIs24HourView(boolean is24HourView) {
        mTimePicker.setIs24HourView(is24HourView);
        updateText();
    }

    /** Shows or hides the line with the chosen time above the wheels. */
    public void setTextVisibility(boolean visible) {
        mTimeText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCurrentHour(int hour) {
        mTimePicker.setHour(hour);
    }

    public void setCurrentMinute(int minute) {
        mTimePicker.setMinute(minute);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        mListener = listener;
    }

    private void updateText() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
        c.set(Calendar.MINUTE, mTimePicker.getMinute());
        mTimeText.setText(DateFormat.format(mTimePicker.is24HourView() ? "HH:mm" : "h:mm a", c));
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(COUITimeLimitPicker picker, int hourOfDay, int minute);
    }
}
