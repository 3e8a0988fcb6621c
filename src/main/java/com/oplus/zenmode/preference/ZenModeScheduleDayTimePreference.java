/*
 * Edits a schedule's start and end time and its repeat weekdays inside one card item. On bind,
 * bindTimeViews copies start and end from the ScheduleInfo, writes the formatted times and sets up
 * two time pickers, and bindRepeatDays labels one chip per weekday and marks the selected days.
 * Tapping a row calls togglePicker, which keeps at most one of the three pickers open. Picker
 * changes update the hour and minute fields, report them to the ScheduleChangeListener at once,
 * and post a text refresh through the main-thread handler; chip taps update selectedDays and
 * report a copy.
 */
package com.oplus.zenmode.preference;

import android.content.Context;
import android.icu.text.DateFormatSymbols;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.ZenModeConfig;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.ArraySet;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import appinfo.IdRes;
import app.appinfo.IntegerRes;
import appinfo.LayoutRes;
import app.appinfo.ZenModeStringResources;
import app.appinfo.util.LauncherAppUtils;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.garberex.appcompat.chip.COUIChip;
import com.garberex.appcompat.picker.COUITimeLimitPicker;

import java.util.Calendar;

/**
 * Zen Mode Schedule Day Time Preference
 */
public class ZenModeScheduleDayTimePreference extends Preference {
    /**
     * Read once at construction, so a later change of the system 12/24-hour setting shows only in
     * newly created instances.
     */
    private final boolean is24Hour;
    /**
     * Runs on the main looper; message code 100 is the one posted by postTimeUpdate, and its
     * Boolean obj tells updateTimeViews whether the start time changed.
     */
    private final Handler uiHandler
            = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    updateTimeViews((boolean)msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Standalone narrow weekday labels from ICU, indexed by Calendar day constants, so index 0 is
     * unused and indexes 1 to 7 run from Sunday to Saturday.
     */
    private String[] weekdayNames;
    private View repeatDayRoot;
    private TextView repeatDayText;
    private ViewGroup dayPickerRoot;
    private View openTimeRoot;
    private View closeTimeRoot;
    private TextView openTimeText;
    private TextView closeTimeText;
    private COUITimeLimitPicker openTimePicker;
    private COUITimeLimitPicker closeTimePicker;

    /**
     * Changed only by togglePicker, which keeps at most one of these three flags true; binds read
     * them so an open picker stays open across a rebind.
     */
    private boolean openPickerVisible = false; // open time
    private boolean closePickerVisible = false; // close time
    private boolean dayPickerVisible = false; // repeat day

    private int openHour;
    private int openMinute;
    private int closeHour;
    private int closeMinute;
    /**
     * Day numbers matching weekdayNames indexes; the constructor fills it from the
     * zen_mode_repeat_days_values resource.
     */
    private ArraySet<Integer> selectedDays = new ArraySet<>();
    private CharSequence assignment;
    private ZenModeScheduleDayTimePreference.ScheduleChangeListener listener;
    /**
     * Source of the start and end time on each bind; setScheduleInfo does not call notifyChanged,
     * so new info shows at the next bind.
     */
    private ZenModeConfig.ScheduleInfo scheduleInfo;

    public ZenModeScheduleDayTimePreference(Context context) {
        this(context, null);
    }

    public ZenModeScheduleDayTimePreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZenModeScheduleDayTimePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZenModeScheduleDayTimePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(LayoutRes.zen_schedule_day_time_preference);
        weekdayNames = new DateFormatSymbols().getWeekdays(DateFormatSymbols.STANDALONE,
                DateFormatSymbols.NARROW);
        is24Hour = DateFormat.is24HourFormat(context);
        setSelectedDays(context.getResources().getIntArray(IntegerRes.zen_mode_repeat_days_values));
    }

    /**
     * Picks the time by picker identity: the start picker gives the start time, any other picker
     * the end time. The end gets the next-day format when start minutes are at least end minutes:
     * start 22:30 is 1350 and end 07:00 is 420, so the end reads as next day; equal times count as
     * next day too. If the string lookup throws, the plain time is returned after logging.
     */
    private String formatTime(COUITimeLimitPicker timePicker) {
        // A missing picker yields empty text, which bindTimeViews treats as a reason to fill the
        // text again on the next bind.
        if (getContext() == null || timePicker == null) {
            return "";
        }
        if (timePicker == openTimePicker) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, openHour);
            c.set(Calendar.MINUTE, openMinute);
            String fmt = DateFormat.getTimeFormat(getContext()).format(c.getTime());
            return fmt;
        } else {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, closeHour);
            c.set(Calendar.MINUTE, closeMinute);
            String t = DateFormat.getTimeFormat(getContext()).format(c.getTime());
            if (openHour * 60 + openMinute >= closeHour * 60 + closeMinute) {
                int resId = ZenModeStringResources.zen_mode_end_time_next_day_summary_format_new;
                if (resId != 0) {
                    try {
                        return getContext().getResources().getString(resId, t);
                    } catch (Exception e) {
                        Log.e("ZenModeScheduleTimePreference", Log.getStackTraceString(e));
                    }
                }
            }
            return t;
        }
    }

    private void bindRepeatDays(View v) {
        repeatDayRoot = v.findViewById(IdRes.repeat_day_root);
        repeatDayText = v.findViewById(IdRes.repeat_day);
        dayPickerRoot = v.findViewById(IdRes.day_picker_root);
        if (dayPickerRoot != null) {
            if (repeatDayRoot != null) {
                repeatDayRoot.setOnClickListener(this::toggleDayPicker);
            }
            // Becomes true if the day picker would show anything: a chip that received a label, or
            // any non-chip child.
            boolean hasVisibleChip = false;
            if (weekdayNames != null) {
                for (int i = 0; i < dayPickerRoot.getChildCount(); i++) {
                    View child = dayPickerRoot.getChildAt(i);
                    if (child instanceof COUIChip) {
                        COUIChip tab = (COUIChip) child;
                        // Child 0 maps to index 1 (Sunday) and child 6 to index 7 (Saturday); a
                        // chip at child 7 or beyond gets index 8, past the array, and is hidden.
                        int index = i + 1;
                        if (index < weekdayNames.length) {
                            hasVisibleChip = true;
                            tab.setVisibility(View.VISIBLE);
                            tab.setText(weekdayNames[index]);
                            tab.setChecked(selectedDays.contains(index));
                            // The lambda captures this chip and its day number, so the click
                            // handler needs no tag lookup.
                            tab.setOnClickListener(
                                    c -> onDayChipClicked(tab, index, c)
                            );
                        } else {
                            tab.setVisibility(View.GONE);
                        }
                    } else if (child != null) {
                        hasVisibleChip = true;
                    }
                }
            }
            // The day picker stays hidden when nothing in it is visible, even if its flag says
            // open.
            dayPickerRoot.setVisibility(
                    dayPickerVisible && hasVisibleChip ? View.VISIBLE : View.GONE
            );
        }
        if (repeatDayText != null) {
            repeatDayText.setText(assignment);
        }
    }

    private void bindTimeViews(View v) {
        openTimeRoot = v.findViewById(IdRes.open_time_root);
        closeTimeRoot = v.findViewById(IdRes.close_time_root);
        openTimeText = v.findViewById(IdRes.open_time);
        closeTimeText = v.findViewById(IdRes.close_time);
        openTimePicker = v.findViewById(IdRes.open_time_picker);
        closeTimePicker = v.findViewById(IdRes.close_time_picker);

        if (openTimeRoot != null) {
            openTimeRoot.setOnClickListener(this::toggleOpenTimePicker);
        }
        if (closeTimeRoot != null) {
            closeTimeRoot.setOnClickListener(this::toggleCloseTimePicker);
        }

        // The fields are overwritten from scheduleInfo only when they differ or the text is still
        // empty, so a picker edit that the caller has not passed back in through setScheduleInfo
        // is replaced by the stored value at the next bind. The start is set before the end block
        // runs, so the end's next-day check uses the current start.
        if (this.scheduleInfo != null
                && openTimeText != null && (this.openHour != this.scheduleInfo.startHour
                || this.openMinute != this.scheduleInfo.startMinute
                || TextUtils.isEmpty(openTimeText.getText()))) {
            this.openHour = this.scheduleInfo.startHour;
            this.openMinute = this.scheduleInfo.startMinute;
            openTimeText.setText(formatTime(openTimePicker));
        }

        if (this.scheduleInfo != null && closeTimeText != null) {
            if (closeHour != this.scheduleInfo.endHour || closeMinute !=
                    this.scheduleInfo.endMinute || TextUtils.isEmpty(closeTimeText.getText())) {
                closeHour = this.scheduleInfo.endHour;
                closeMinute = this.scheduleInfo.endMinute;
                closeTimeText.setText(formatTime(closeTimePicker));
            }
        }

        // Visibility follows the saved flag, and the stored time is pushed into the picker before
        // its change listener is attached.
        if (openTimePicker != null) {
            openTimePicker.setIs24HourView(is24Hour);
            openTimePicker.setVisibility(openPickerVisible ? View.VISIBLE : View.GONE);
            openTimePicker.setTextVisibility(false);
            openTimePicker.setCurrentHour(openHour);
            openTimePicker.setCurrentMinute(openMinute);
            openTimePicker.setOnTimeChangedListener(this::onOpenTimeChanged);
        }
        if (closeTimePicker != null) {
            closeTimePicker.setIs24HourView(is24Hour);
            closeTimePicker.setVisibility(closePickerVisible ? View.VISIBLE : View.GONE);
            closeTimePicker.setTextVisibility(false);
            closeTimePicker.setCurrentHour(closeHour);
            closeTimePicker.setCurrentMinute(closeMinute);
            closeTimePicker.setOnTimeChangedListener(this::onCloseTimeChanged);
        }
    }

    private void toggleDayPicker(View v) {
        togglePicker(dayPickerRoot);
    }

    /**
     * Reads the chip's checked state as it is when the listener runs; ArraySet ignores a repeated
     * add and the removal of an absent day, and the listener receives a copy.
     */
    private void onDayChipClicked(COUIChip tab, int index, View v) {
        if (tab.isChecked()) {
            selectedDays.add(index);
        } else {
            selectedDays.remove(index);
        }
        if (this.listener != null) {
            listener.onRepeatDaysChanged(getSelectedDays());
        }
    }

    private void toggleOpenTimePicker(View v) {
        togglePicker(openTimePicker);
    }

    private void toggleCloseTimePicker(View v) {
        togglePicker(closeTimePicker);
    }

    /**
     * The fields and the listener are updated at once, while the text refresh is posted to the
     * handler.
     */
    private void onOpenTimeChanged(COUITimeLimitPicker picker, int hour, int minute) {
        openHour = hour;
        openMinute = minute;
        postTimeUpdate(true);
        if (listener != null) {
            listener.onOpenTimeSet(openHour, openMinute);
        }
    }

    private void onCloseTimeChanged(COUITimeLimitPicker picker, int hour, int minute) {
        closeHour = hour;
        closeMinute = minute;
        postTimeUpdate(false);
        if (listener != null) {
            listener.onCloseTimeSet(closeHour, closeMinute);
        }
    }

    /**
     * Any pending refresh is dropped first, so a fast scroll of a picker ends in one text update
     * carrying the latest message's flag. A delay of 0 still defers the work until the current
     * callback returns.
     */
    private void postTimeUpdate(boolean isOpenTime) {
        if (uiHandler.hasMessages(100)) {
            uiHandler.removeMessages(100);
        }
        Message message = Message.obtain(uiHandler, 100, isOpenTime);
        uiHandler.sendMessageDelayed(message, 0);
    }

    /**
     * Each flag becomes true only for the view passed in and only if it was closed, so tapping the
     * open row's header closes everything and tapping another row switches. Example: start picker
     * open, tap the end row, giving open false, close true, day false. Views are updated directly,
     * without notifyChanged, and all three must have been found in the last bind.
     */
    private void togglePicker(View view) {
        if (view != null) {
            openPickerVisible = (view == openTimePicker) && !openPickerVisible;
            closePickerVisible = (view ==closeTimePicker) && !closePickerVisible;
            dayPickerVisible = (view == dayPickerRoot) && !dayPickerVisible;
            LauncherAppUtils.hideSoftInput(getContext(), view);
            openTimePicker.setVisibility(openPickerVisible ? View.VISIBLE : View.GONE);
            closeTimePicker.setVisibility(closePickerVisible ? View.VISIBLE : View.GONE);
            dayPickerRoot.setVisibility(dayPickerVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The end text is rewritten in both cases because its next-day format depends on the start:
     * moving start from 06:00 to 08:00 with end 07:00 makes the end read as next day.
     */
    private void updateTimeViews(boolean openTime) {
        if (openTime) {
            if (openTimePicker != null && openTimeText != null) {
                openTimePicker.setCurrentHour(openHour);
                openTimePicker.setCurrentMinute(openMinute);
                openTimeText.setText(formatTime(openTimePicker));
            }
        } else {
            if (closeTimePicker != null) {
                closeTimePicker.setCurrentHour(closeHour);
                closeTimePicker.setCurrentMinute(closeMinute);
            }
        }
        if (closeTimeText != null) {
            closeTimeText.setText(formatTime(closeTimePicker));
        }
    }

    /**
     * Returns a copy, so callers and listeners cannot change the stored selection.
     */
    public ArraySet<Integer> getSelectedDays() {
        return new ArraySet<>(selectedDays);
    }

    public boolean isAnyPickerVisible() {
        return openPickerVisible || closePickerVisible || dayPickerVisible;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        int position = COUICardListHelper.getPositionInGroup(this);
        COUICardListHelper.setItemCardBackground(holder.itemView, position);
        // The card background uses the item's position in its group; times are bound before the
        // repeat days.
        bindTimeViews(holder.itemView);
        bindRepeatDays(holder.itemView);
    }

    public void setAssignment(CharSequence assignment) {
        // TextUtils.equals treats two nulls as equal, so only a real text change triggers a
        // rebind.
        if (!TextUtils.equals(this.assignment, assignment)) {
            this.assignment = assignment;
            notifyChanged();
        }
    }

    public void setScheduleChangeListener(
            ZenModeScheduleDayTimePreference.ScheduleChangeListener listener
    ) {
        this.listener = listener;
    }

    /**
     * Replaces the whole selection; null clears it, and repeated values collapse into one entry in
     * the set.
     */
    public void setSelectedDays(int[] selectedDays) {
        this.selectedDays.clear();
        if (selectedDays != null) {
            for (int day : selectedDays) {
                this.selectedDays.add(day);
            }
        }
        notifyChanged();
    }

    public void setScheduleInfo(ZenModeConfig.ScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public interface ScheduleChangeListener {
        void onRepeatDaysChanged(ArraySet<Integer> selectedDays);

        void onOpenTimeSet(int hour, int minute);

        void onCloseTimeSet(int hour, int minute);
    }
}
