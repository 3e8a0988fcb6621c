/*
 * Base for switches bound to one global setting rather than to per-app state. It always takes
 * BooleanController's normal-app path, always reports itself enabled, reads the checked value from
 * getState and passes each user toggle to updateState.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.content.ContentResolver;

abstract class BaseGlobalSwitchController extends BooleanController {
    private static final String TAG = "BaseGlobalSwitchController";

    BaseGlobalSwitchController(UIControllerArgs args) {
        super(args);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public ContentResolver getContentResolver(){
        return getBackend().getContext().getContentResolver();
    }

    public abstract void updateState(boolean state);

    /**
     * Returns false unless a subclass overrides it, so by default the switch starts unchecked,
     * because isNormAppChecked reads this.
     */
    public boolean getState(){
        return false;
    }

    @Override
    boolean isNormApp() {
        return true;
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId,
                                       NotificationChannel channel) {
        return getState();
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId,
                                       NotificationChannel channel) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    protected void setPropertyForNormApp(boolean checked, String pkg, int uid, String channelId,
                                         NotificationChannel channel){
        updateState(checked);
    }

}
