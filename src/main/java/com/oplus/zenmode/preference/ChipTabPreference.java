/*
 * Shows a row of single-choice chips built from string resource ids and reports which position the
 * user picks. setTabValues and setSelectedIndex store state and call notifyChanged, which leads to
 * onBindViewHolder clearing the container and inflating one chip per value, checked only at
 * selectedIndex. A chip click reads the position stored in its tag, updates selectedIndex and then
 * calls the registered listener.
 */
package com.oplus.zenmode.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import appinfo.IdRes;
import appinfo.LayoutRes;

import com.garberex.appcompat.chip.COUIChip;
import com.google.android.material.chip.Chip;

/**
 * ChipTab Preference
 */
public class ChipTabPreference extends Preference implements View.OnClickListener {
    /**
     * The string resource ids of the chips' texts, in the caller's order and with its repeats.
     */
    private int[] tabValues = new int[0];
    private final LayoutInflater inflater;
    private LinearLayout chipContainer;
    /**
     * Position in tabValues; a value outside 0 to length-1 leaves every chip unchecked.
     */
    private int selectedIndex = 0;
    private ChipTabSelectListener tabSelectListener;

    public ChipTabPreference(Context context) {
        this(context, null);
    }

    public ChipTabPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChipTabPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ChipTabPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(LayoutRes.coui_chip_tab_preference);
        inflater = LayoutInflater.from(context);
        selectedIndex = 0;
    }

    /**
     * Inflating against chipContainer with attach false gives the chip that container's layout
     * params without adding it. The position goes under the IdRes.tab_root tag key so onClick can
     * recover it even when text ids repeat.
     */
    private COUIChip createChip(int textId, int index) {
        COUIChip tab = (COUIChip) inflater.inflate(LayoutRes.item_chip_tab_choice,
            chipContainer, false);
        tab.setChecked(index == selectedIndex);
        tab.setText(textId);
        tab.setTag(IdRes.tab_root, index);
        tab.setOnClickListener(this);
        return tab;
    }

    public void setOnTabSelectedListener(ChipTabSelectListener listener) {
        tabSelectListener = listener;
    }

    /**
     * Only a real change calls notifyChanged, so clicking the chip that is already selected causes
     * no rebind.
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex != index) {
            selectedIndex = index;
            notifyChanged();
        }
    }

    public void setTabValues(int[] values) {
        // The array is cloned so later edits by the caller do not change the chips; null becomes
        // an empty array, which binds no chips.
        tabValues = values != null ? values.clone() : new int[0];
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        chipContainer = (LinearLayout) holder.itemView.findViewById(IdRes.tab_root);
        if (chipContainer != null) {
            // Chips from the previous bind are removed before rebuilding, so repeated binds never
            // stack duplicates.
            chipContainer.removeAllViews();
            if (tabValues.length > 0) {
                for (int i = 0; i < tabValues.length; i++) {
                    chipContainer.addView(createChip(tabValues[i], i));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Chip) {
            Chip tab = (Chip) v;
            // Forces the tapped chip checked, so tapping the already selected chip leaves it
            // checked.
            tab.setChecked(true);
            Object tag = tab.getTag(IdRes.tab_root);
            if (tag instanceof Integer) {
                setSelectedIndex((int)tag);
                if (tabSelectListener != null) {
                    // Fires on every chip click, including one on the already selected position,
                    // and passes the index after setSelectedIndex has stored it.
                    tabSelectListener.onTabSelected(selectedIndex);
                }
            }
        }
    }

    public interface ChipTabSelectListener {
        void onTabSelected(int index);
    }
}
