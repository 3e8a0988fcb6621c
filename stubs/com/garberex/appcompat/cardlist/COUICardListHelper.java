// Stand-in for the UI library's COUICardListHelper: gives a row its place in its group and the card background for that place.
package com.garberex.appcompat.cardlist;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.garberex.appcompat.contextutil.COUIContextUtil;
import com.oplus.notificationmanager.R;

public class COUICardListHelper {
    public static final int NONE = 0;
    public static final int HEAD = 1;
    public static final int MIDDLE = 2;
    public static final int TAIL = 3;
    public static final int FULL = 4;

    /** The place of a preference among the visible preferences of its group. */
    public static int getPositionInGroup(Preference preference) {
        PreferenceGroup parent = preference.getParent();
        if (parent == null) {
            return NONE;
        }
        int count = 0;
        int position = -1;
        for (int i = 0; i < parent.getPreferenceCount(); i++) {
            Preference child = parent.getPreference(i);
            if (child == preference) {
                position = count;
            }
            if (child.isVisible()) {
                count++;
            }
        }
        return getPositionInGroup(count, position);
    }

    /** HEAD, MIDDLE or TAIL for a row of a longer group, FULL for the only row, NONE out of range. */
    public static int getPositionInGroup(int count, int position) {
        if (position < 0 || position >= count) {
            return NONE;
        }
        if (count == 1) {
            return FULL;
        }
        if (position == 0) {
            return HEAD;
        }
        return position == count - 1 ? TAIL : MIDDLE;
    }

    /** A card background with round corners at the group's ends; NONE leaves the view as it is. */
    public static void setItemCardBackground(View view, int position) {
        if (position == NONE) {
            return;
        }
        float r = 16 * view.getResources().getDisplayMetrics().density;
        float top = position == HEAD || position == FULL ? r : 0;
        float bottom = position == TAIL || position == FULL ? r : 0;
        GradientDrawable card = new GradientDrawable();
        card.setColor(COUIContextUtil.getAttrColor(view.getContext(), R.attr.couiColorCardBackground,
                view.getContext().getColor(R.color.coui_color_card_background)));
        card.setCornerRadii(new float[] {top, top, top, top, bottom, bottom, bottom, bottom});
        view.setBackground(card);
    }
}
