/*
 * Builds a small-app settings page with a master notification switch followed by icon,
 * lock-screen, banner and badge controllers. Each of the four is made a logical child of the
 * master switch, and the master switch comes first in the returned list.
 */
package com.oplus.notificationmanager.fragments.app;

import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.Arrays;
import java.util.List;

/**
 * Small app settings page with five properties.
 */
public class AppNotificationSettingsFragmentSmallAppNew extends AppPreferenceFragment {

    @Override
    protected int getLayoutId() {
        return R.xml.app_notification_setting_smallapp_5_properties;
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        PropertyUIController notificationEnabled = createController("state", "notification_enable_key");
        PropertyUIController showIconEnabled = createController("show_icon", "show_icon");
        PropertyUIController showLockScreenEnabled = createController("lock_screen", "lock_screen");
        PropertyUIController bannerEnable = createController("banner", "banner");
        PropertyUIController badgeIconEnabled = createController("badge_option", "badge_option");

        notificationEnabled.setLogicalChildren(showIconEnabled, showLockScreenEnabled, bannerEnable, badgeIconEnabled);
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove controllers
        // from it.
        return Arrays.asList(
                notificationEnabled, showIconEnabled, showLockScreenEnabled, bannerEnable, badgeIconEnabled);
    }
}
