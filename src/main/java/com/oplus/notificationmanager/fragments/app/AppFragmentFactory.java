package com.oplus.notificationmanager.fragments.app;

import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.PreferenceFragmentEmpty;

public class AppFragmentFactory {

    /**
     * A null args object or a type matching no branch yields an empty page. Compact apps share the
     * norm page rather than getting their own.
     */
    public static AppPreferenceFragment getAppFragment(FragmentArgs args) {
        if (args == null) {
            return new PreferenceFragmentEmpty();
        }
        if (args.isNormApp() || args.isCompactApp()) {
            return new AppNotificationSettingsFragmentNorm();
        } else if (args.isSmallAppWith5Properties()) {
            return new AppNotificationSettingsFragmentSmallAppOld();
        } else if (args.isSmallAppWith3Properties()) {
            return new AppNotificationSettingsFragmentSmallAppNew();
        } else {
            return new PreferenceFragmentEmpty();
        }
    }
}
