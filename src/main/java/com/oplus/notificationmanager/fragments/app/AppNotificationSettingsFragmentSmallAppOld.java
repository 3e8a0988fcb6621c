/*
 * Builds the reduced small-app settings page: a master notification switch with lock-screen and
 * banner controllers as its logical children, returned in that order. The page title comes from
 * the navigate-up text in the fragment args instead of the base class title.
 */
package com.oplus.notificationmanager.fragments.app;

import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.Arrays;
import java.util.List;

/**
 * Small app settings page with three properties.
 */
public class AppNotificationSettingsFragmentSmallAppOld extends AppPreferenceFragment {

    @Override
    protected int getLayoutId() {
        return R.xml.app_notification_setting_smallapp_3_properties;
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        PropertyUIController notificationEnabled = createController("state", "notification_enable_key");
        PropertyUIController showLockScreenEnabled = createController("lock_screen", "lock_screen");
        PropertyUIController bannerEnable = createController("banner", "banner");

        notificationEnabled.setLogicalChildren(showLockScreenEnabled, bannerEnable);
        return Arrays.asList(notificationEnabled, showLockScreenEnabled, bannerEnable);
    }

    @Override
    public String getTitle() {
        // Requires non-null args; with none set, this throws NullPointerException.
        return getArgs().getNavigateUpTitleText();
    }


}
