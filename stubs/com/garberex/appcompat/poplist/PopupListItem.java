// Stand-in for the UI library's PopupListItem: one entry (title, enabled) of a COUIPopupListWindow.
package com.garberex.appcompat.poplist;

public class PopupListItem {
    private final String mTitle;
    private final boolean mEnabled;

    public PopupListItem(String title, boolean enabled) {
        mTitle = title;
        mEnabled = enabled;
    }

    String getTitle() {
        return mTitle;
    }

    boolean isEnabled() {
        return mEnabled;
    }
}
