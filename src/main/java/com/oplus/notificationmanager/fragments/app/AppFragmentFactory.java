/*
 * Picks which app notification settings page to build from the type flags in FragmentArgs,
 * checking normal, compact, five-property and three-property small-app types in that order and
 * returning a new fragment for the first match.
 */
package com.oplus.notificationmanager.fragments.app;

import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.PreferenceFragmentEmpty;

public class AppFragmentFactory {

    /**
     * A null args object or a type matching no branch yields an empty page.
     */
    public static AppPreferenceFragment getAppFragment(FragmentArgs args) {
        if (args == null) {
            return new PreferenceFragmentEmpty();
        }
        // The checks run in a fixed order, so args that report more than one type get the earliest
        // matching page.
        if (args.isNormApp()) {
            return new AppNotificationSettingsFragmentNorm();
        } else if (args.isCompactApp()) {
            return new AppNotificationSettingsFragmentCompat();
        } else if (args.isSmallAppWith5Properties()) {
            return new AppNotificationSettingsFragmentSmallAppNew();
        } else if (args.isSmallAppWith3Properties()) {
            return new AppNotificationSettingsFragmentSmallAppOld();
        } else {
            return new PreferenceFragmentEmpty();
        }
    }
}
