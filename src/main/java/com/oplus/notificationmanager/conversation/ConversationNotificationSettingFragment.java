/*
 * Builds the settings screen for one conversation from the conversation_notification_settings XML,
 * titled with the channel name from its args. getAllProperties creates six controllers and links
 * them before returning them. Sound and vibrate become logical children of alerting, alerting
 * affects important, important affects the lock/banner/bubble controller, and demote gets this
 * fragment as its host.
 */
package com.oplus.notificationmanager.conversation;

import android.util.Log;

import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.app.AppPreferenceFragment;
import com.oplus.notificationmanager.property.uicontroller.ControllerConversationAlert;
import com.oplus.notificationmanager.property.uicontroller.ControllerConversationDemote;
import com.oplus.notificationmanager.property.uicontroller.ControllerConversationImportant;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.ArrayList;
import java.util.List;

public class ConversationNotificationSettingFragment extends AppPreferenceFragment {
    /**
     * Exactly 23 characters, the tag length limit that older Android releases enforce.
     */
    private static final String TAG = "ConversationNotificatio";

    @Override
    protected int getLayoutId() {
        return R.xml.conversation_notification_settings;
    }

    @Override
    protected String getTitle() {
        // With no args the title is an empty string, and the warning is logged only when DEBUG is
        // on.
        FragmentArgs args = getArgs();
        if (args != null) return args.getChannelName();
        if (FeatureOption.DEBUG) Log.d(TAG, getLogKey() + "getTitle:warning:args is null");
        return "";
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {
        List<PropertyUIController> allProperties = new ArrayList<>();
        // These casts throw ClassCastException if createController returns a different controller
        // type for the key.
        ControllerConversationImportant important =
                (ControllerConversationImportant) createController(
                        "key_conversation_important", "important");
        ControllerConversationAlert mAlertingController = (ControllerConversationAlert)
                createController("key_conversation_alerting", "alerting");
        PropertyUIController mBubbleController =
                createController("conv_lock_banner_bubble_enable",
                        "conv_lock_banner_bubble_enable");
        PropertyUIController sound = getSoundController();
        PropertyUIController vibrate =
                createController("vibrate", "notification_vibrate_enable_key");
        ControllerConversationDemote demote = (ControllerConversationDemote) createController(
                "conversation_demote", "demote");
        demote.setHostFragment(this);

        //set sound and vibrate as alerting's children
        mAlertingController.setLogicalChildren(sound, vibrate);

        // With the next link this forms a chain from alerting through important to the bubble
        // controller.
        mAlertingController.addEffectProperty(important);

        //set conv_lock_banner_bubble_enable as important's children
        important.addEffectProperty(mBubbleController);

        // Every controller made above is returned once, including the sound controller from the
        // base class, with important first and demote last.
        allProperties.add(important);
        allProperties.add(mAlertingController);
        allProperties.add(mBubbleController);
        allProperties.add(sound);
        allProperties.add(vibrate);
        allProperties.add(demote);
        return allProperties;
    }
}
