package com.oplus.notificationmanager.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the NotificationCenterViewModel of a page with the sort type (1 recent, 2 frequency,
 * 3 name, 4 turned-off only) and profile type (0 personal, 1 work, 2 no profile split) it starts
 * with.
 */
public class NotificationCenterViewModelFactory implements ViewModelProvider.Factory {
    private int mSortType = 1;
    private int mProfileType = 2;

    public static NotificationCenterViewModelFactory getNewInstance() {
        return new NotificationCenterViewModelFactory();
    }

    public void setSortTypeValue(int sortType) {
        mSortType = sortType;
    }

    public void setProfileTypeValue(int profileType) {
        mProfileType = profileType;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new NotificationCenterViewModel(mSortType, mProfileType);
    }
}
