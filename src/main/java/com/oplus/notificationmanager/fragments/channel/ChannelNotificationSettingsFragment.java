/*
 * Shows one notification channel's settings as a preference screen, titled with the channel name.
 * getAllProperties builds a controller for each preference key, links them into a parent-child
 * tree under the channel switch, and returns them in a fixed list order. The promote controller
 * also gets this fragment as its host. On devices without a vibrator, onCreateView hides the
 * vibrate preference and getAllProperties leaves out its controller, so both places must check
 * FeatureOption.hasVibrator() the same way.
 */
package com.oplus.notificationmanager.fragments.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.app.AppPreferenceFragment;
import com.oplus.notificationmanager.property.uicontroller.PromoteController;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.ArrayList;
import java.util.List;

public class ChannelNotificationSettingsFragment extends AppPreferenceFragment {

    /**
     * Set only when the device has no vibrator, and then only to hide that preference.
     */
    private COUISwitchPreference mNotificationVibrationEnable;

    @Override
    protected int getLayoutId() {
        return R.xml.app_notification_setting_preference_channel_setting;
    }

    @Override
    protected String getTitle() {
        FragmentArgs args = getArgs();
        if (args != null) {
            return args.getChannelName();
        }

        // Empty title when no arguments were supplied.
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (!FeatureOption.hasVibrator()) {
            // The cast needs this key to be a COUISwitchPreference in the layout XML. A missing
            // key would make the next line throw NullPointerException.
            mNotificationVibrationEnable = (COUISwitchPreference)findPreference("notification_vibrate_enable_key");
            mNotificationVibrationEnable.setVisible(false);
        }

        return view;
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        List<PropertyUIController> list = new ArrayList<PropertyUIController>();

        // 构筑顶级属性
        PropertyUIController channel
                = createController("channel", "notification_enable_key");
        PropertyUIController hideContent
                = createController("hide_detail", "lock_screen_hide_content_enable");
        PropertyUIController vibrate = FeatureOption.hasVibrator() ?
        createController("vibrate", "notification_vibrate_enable_key") : null;
        PropertyUIController priority = createController("priority", "priority_enable_key");
        PropertyUIController sound = getSoundController();
        PropertyUIController floating
                = createController("channel_lock_banner_bubble", "channel_lock_banner_bubble_key");
        PropertyUIController unimportant
                = createController("unimportant_notification_channel", "unimportant_notification_channel");
        // The cast needs createController to return a PromoteController for this key, otherwise a
        // ClassCastException is thrown.
        PromoteController promote
              =  (PromoteController) createController("key_conversation_promote", "promote_conv_key");
        PropertyUIController divider
                = createController("bottom_divider", "bottom_divider");
        promote.setHostFragment(this);

        // With a vibrator, both child lists are the same as without one, plus vibrate. The channel
        // switch also owns unimportant and the divider.
        if (vibrate == null) {
            channel.setLogicalChildren(floating, hideContent, sound, priority, unimportant, divider);
            unimportant.setLogicalChildren(floating, hideContent, sound, priority);
        } else {
            channel.setLogicalChildren(floating, hideContent, sound, vibrate, priority, unimportant, divider);
            unimportant.setLogicalChildren(floating, hideContent, sound, vibrate, priority);
        }

        floating.setLogicalChildren(hideContent);

        // The divider is only a logical child of the channel and is not returned in the list
        // itself.
        list.add(channel);
        list.add(unimportant);
        list.add(floating);
        list.add(hideContent);
        list.add(sound);
        if (vibrate != null) {
            list.add(vibrate);
        }
        list.add(priority);
        list.add(promote);

        return list;
    }
}
