/*
 * Builds the compact settings page from the compact preference layout, creating controllers for
 * the notification switch, bubbles, icon, lock-screen badge and banner, hidden detail, number
 * badge, sound, vibration and priority. The master notification controller is made the logical
 * parent of every other controller, and the returned list puts it first.
 */
package com.oplus.notificationmanager.fragments.app;

import android.os.Bundle;

import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.ArrayList;
import java.util.List;

public class AppNotificationSettingsFragmentCompat extends AppPreferenceFragment {

    @Override
    protected int getLayoutId() {
        return R.xml.app_notification_setting_compact;
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        List<PropertyUIController> properties = new ArrayList<>();
        PropertyUIController notificationBubble = createController("bubble_outer", "bubble_enable");
        PropertyUIController notificationEnabled = createController("state", "notification_enable_key");
        PropertyUIController showBubble = createController("lock_circle_badge_banner",
            "lock_badge_banner_enable");
        PropertyUIController hideDetail = createController("hide_detail", "lock_screen_hide_content_enable");
        PropertyUIController numberBadge = createController("num_badge_support", "number_badge_enable_key");
        PropertyUIController notificationSound = createController("sound", "notification_sound_enable_key");
        PropertyUIController notificationVibrate = createController("vibrate", "notification_vibrate_enable_key");
        PropertyUIController notificationPriority = createController("priority", "priority_enable_key");
        PropertyUIController showIconEnabled = createController("show_icon", "show_icon");
        PropertyUIController bottomDivider = createController("bottom_divider",
            "bottom_divider");

        // bottomDivider appears only here as a logical child of the master switch and is left out
        // of the returned list.
        notificationEnabled.setLogicalChildren(numberBadge, showIconEnabled, showBubble, hideDetail,
                notificationSound, notificationBubble, notificationVibrate, notificationPriority, bottomDivider);
        // hideDetail and numberBadge are already children of notificationEnabled above, so after
        // this line each has two parent controllers.
        showBubble.setLogicalChildren(hideDetail, numberBadge);

        // The list order sets the order in which controllers are handed back, master switch first;
        // showIconEnabled comes before showBubble even though it is created later.
        properties.add(notificationEnabled);
        properties.add(notificationBubble);
        properties.add(showIconEnabled);
        properties.add(showBubble);
        properties.add(hideDetail);
        properties.add(numberBadge);
        properties.add(notificationSound);
        properties.add(notificationVibrate);
        properties.add(notificationPriority);

        return properties;
    }

}
