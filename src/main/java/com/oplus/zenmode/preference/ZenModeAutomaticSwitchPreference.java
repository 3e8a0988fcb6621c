/*
 * Switch preference with two layouts chosen by setCompactMode: a compact one with the switch as a
 * widget, and a default split one where the main area and the switch area respond separately. On
 * each bind it sets the card background for the item's position in its group and wires listeners
 * for the current mode. Long presses and main-area clicks go to the SwitchInteractionListener,
 * while a click on the switch area runs the preference's own onClick.
 */
package com.oplus.zenmode.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import appinfo.AttrRes;
import appinfo.IdRes;
import appinfo.LayoutRes;

import com.garberex.appcompat.cardlist.COUICardListHelper;
import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.garberex.appcompat.preference.COUISwitchPreference;

public class ZenModeAutomaticSwitchPreference extends COUISwitchPreference {
    private ZenModeAutomaticSwitchPreference.SwitchInteractionListener listener;
    /**
     * Starts false, so calling setCompactMode(false) first changes nothing and keeps whatever
     * layout the style supplied.
     */
    private boolean compactMode;

    public interface SwitchInteractionListener {
        boolean onLongPressed();
        void onMainLayoutClick();
    }

    public ZenModeAutomaticSwitchPreference(Context context) {
        this(context, null);
    }

    public ZenModeAutomaticSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.couiSwitchWithDividerPreferenceStyle);
    }

    public ZenModeAutomaticSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZenModeAutomaticSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the listener's answer, so a false result, or no listener at all, leaves the long
     * press unconsumed.
     */
    private boolean handleItemLongClick(View v) {
        return listener != null && listener.onLongPressed();
    }

    private boolean handleMainLayoutLongClick(View v) {
        return listener != null && listener.onLongPressed();
    }

    public void setSwitchInteractionListener(ZenModeAutomaticSwitchPreference.SwitchInteractionListener listener) {
        this.listener = listener;
    }

    public void setCompactMode(boolean mode) {
        if (mode != compactMode) {
            compactMode = mode;
            // Zero clears the widget layout, so only compact mode gets the separate switch widget;
            // the divider layout has no widget area.
            int widgetRes = 0;
            if (compactMode) {
                setLayoutResource(LayoutRes.coui_preference);
                widgetRes = LayoutRes.coui_preference_widget_switch;
            } else {
                setLayoutResource(LayoutRes.coui_switch_with_divider_preference);
            }
            setWidgetLayoutResource(widgetRes);
            // notifyChanged makes the list rebind, so the new layout and the mode-specific
            // listeners below take effect.
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        int position = COUICardListHelper.getPositionInGroup(this);
        COUICardListHelper.setItemCardBackground(holder.itemView, position);
        if (compactMode) {
            // In compact mode the whole row is the long-press target, and haptic feedback is
            // switched on so the row can give feedback on that press.
            holder.itemView.setOnLongClickListener(this::handleItemLongClick);
            if (!holder.itemView.isHapticFeedbackEnabled()) {
                holder.itemView.setHapticFeedbackEnabled(true);
            }
        } else {
            View mainRoot = holder.itemView.findViewById(IdRes.main_layout);
            View summaryView = holder.itemView.findViewById(android.R.id.summary);
            View switchRoot = holder.itemView.findViewById(IdRes.switch_layout);
            if (mainRoot != null) {
                mainRoot.setOnLongClickListener(this::handleMainLayoutLongClick);
                mainRoot.setOnClickListener((v) -> {
                    if (listener != null) {
                        listener.onMainLayoutClick();
                    }
                });
                // Clickability follows isSelectable, so a non-selectable preference leaves this
                // area inert; the check skips setting an unchanged value.
                if (mainRoot.isClickable() != isSelectable()) {
                    mainRoot.setClickable(isSelectable());
                }
            }
            if (summaryView instanceof TextView) {
                TextView summaryText = (TextView)summaryView;
                // The summary takes the theme's couiColorPrimary, with 0 passed as the fallback
                // color.
                summaryText.setTextColor(COUIContextUtil.getAttrColor(getContext(),
                        AttrRes.couiColorPrimary, 0));
            }
            if (switchRoot != null) {
                // Runs the preference's own click handling rather than the listener, so the switch
                // area acts separately from the main area's callback.
                switchRoot.setOnClickListener((v) -> onClick());
                if (switchRoot.isClickable() != isSelectable()) {
                    switchRoot.setClickable(isSelectable());
                }
            }
        }
    }
}
