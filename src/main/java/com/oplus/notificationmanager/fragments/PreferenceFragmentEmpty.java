package com.oplus.notificationmanager.fragments;

import com.oplus.notificationmanager.fragments.app.AppPreferenceFragment;

/**
 * The page shown for args that name no app page (no app, or a channel that is gone): no rows.
 */
public class PreferenceFragmentEmpty extends AppPreferenceFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
