/*
 * Drives the switch that marks a conversation as important. Its enabled state comes from the
 * backend's visibility check for that conversation. A write passes the channel's original
 * importance, then re-runs setUp on the linked lock/banner/bubble controller so its checkboxes
 * reflect the new importance.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;

public class ControllerConversationImportant extends BooleanController {

    private static final String TAG = "ControllerConversationImportant";

    private PropertyUIController mLockBannerBubbleController;

    ControllerConversationImportant(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);
    }

    /**
     * Must be set before the first change, since updateEffectProperty dereferences the stored
     * controller.
     */
    public final void addEffectProperty(PropertyUIController bubbleController) {
        mLockBannerBubbleController = bubbleController;
    }

    @Override
    protected boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        return getBackend().isImportantConversationChecked(pkg, uid, channelId, getConversationId());
    }

    @Override
    protected void setPropertyForNormApp(boolean value,
            String pkg, int uid, String channelId, NotificationChannel channel) {
        getBackend().setImportantConversation(pkg, uid, channelId, getConversationId(), value, channel.getOriginalImportance());
        updateEffectProperty();
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        return getBackend().isImportantConversationVisible(pkg, uid, channelId, getConversationId());
    }

    private void updateEffectProperty() {
        mLockBannerBubbleController.setUp();
    }
}
