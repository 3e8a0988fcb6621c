/*
 * Drives the always-enabled on/off switch for whether a conversation alerts, reading and writing
 * the setting by package, uid, channel and conversation id. A write passes the channel's original
 * importance, then re-runs setUp on the linked controller so that controller reflects the change.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

public class ControllerConversationAlert extends BooleanController {

    private static final String TAG = "ControllerConversationAlert";

    private PropertyUIController mImportantController;

    ControllerConversationAlert(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);
    }

    public final void addEffectProperty(PropertyUIController importantController) {
        mImportantController = importantController;
    }

    @Override
    protected boolean isNormAppChecked(String pkg, int uid,
            String channelId, NotificationChannel channel) {
        return getBackend().isAlertConversationChecked(pkg, uid, channelId, getConversationId());
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return true;
    }

    @Override
    protected void setPropertyForNormApp(boolean value,
            String pkg, int uid, String channelId, NotificationChannel channel) {
        getBackend().setAlertConversation(
                pkg, uid, channelId, getConversationId(), value, channel.getOriginalImportance());

        // mImportantController is dereferenced here, so addEffectProperty must be called before
        // the first change.
        effectProperty();
    }

    private void effectProperty() {
        mImportantController.setUp();
    }
}
