/*
 * Backs the combined lock-screen, banner and bubble preference for one conversation, with bubble
 * state keyed by conversation id. The checked and enabled queries read the backend. Each checkbox
 * change notifies AppModificationReceiver, writes the setting, then saves a user record. setUp
 * only refreshes the view and registers this object as the callback, with no hide-content
 * handling.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.preference.Preference;

import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.view.ConversationLockBannerBubblePreference;
import com.oplus.notificationmanager.view.LockBannerBubblePreference;

public class ControllerConversationLockBannerBubble extends PropertyUIController implements LockBannerBubblePreference.CallBack {

    private ConversationLockBannerBubblePreference mPreference;

    ControllerConversationLockBannerBubble(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);
    }

    @Override
    public boolean isBannerChecked() {
        return getBackend().canShowChannelBanner(getPkg(), getUid(), getChannel());
    }

    @Override
    public boolean isBubbleChecked() {
        return getBackend().canBubbleForChannel(getPkg(), getUid(), getChannelId(), getConversationId());
    }

    @Override
    public boolean isBubbleEnabled() {
        return getBackend().isChannelBubbleEnabled(getPkg(), getUid());
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        return true;
    }

    @Override
    public boolean isLockScreenChecked() {
        return getBackend().canShowChannelLockScreen(getPkg(), getUid(), getChannel());
    }

    @Override
    public void onBubbleCheckBoxChange(boolean value) {

        AppModificationReceiver.notifyAppModified(getContext(),getPkg(),getUid(),isSmallApp());
        onBubbleClickNormApp(value);
        // update record
        saveUserRecordAndReportData(value, "bubble_channer");

        // The final write repeats the bubble setting with value ANDed with the global bubble flag.
        // While global bubbles are off, false is stored even though the record was saved with the
        // checkbox value.
        getBackend().setAllowBubblesForChannel(
                getPkg(), getUid(), getChannelId(), getConversationId(), value && getBackend().isShowBubbleGlobal());

    }

    @Override
    public boolean isLockScreenEnabled() {
        // Lock screen is enabled only when both the global lock-screen switch and the app-level
        // lock-screen setting are on.
        return getBackend().isLockScreenSwitchEnable() && getBackend().canShowAppLockScreen(getPkg(), getUid());
    }

    @Override
    public void onBannerCheckBoxChange(boolean value) {
        AppModificationReceiver.notifyAppModified(getContext(),getPkg(),getUid(),isSmallApp());
        onBannerClickNormApp(value);
        saveUserRecordAndReportData(value, "banner");
    }

    @Override
    public void onLockScreenCheckBoxChange(boolean value) {
        AppModificationReceiver.notifyAppModified(getContext(),getPkg(),getUid(),isSmallApp());
        onLockScreenClickNormApp(value);
        saveUserRecordAndReportData(value, "lock_screen");
    }

    /**
     * Returns false for a null channel, for the channel whose id is miscellaneous, or for an app
     * with banners off. Otherwise banners need importance of at least IMPORTANCE_DEFAULT (3): for
     * example, LOW (2) gives false and HIGH (4) gives true.
     */
    @Override
    public boolean isBannerEnabled() {
        boolean showBanner = false;
        NotificationChannel channel = getChannel();
        if (channel != null && !"miscellaneous".equals(channel.getId())) {
            boolean isAppShowBanner = getBackend().canShowAppBanner(getPkg(), getUid());
            if (!isAppShowBanner) {
                return showBanner;
            }

            showBanner = channel.getImportance() >= NotificationManager.IMPORTANCE_DEFAULT;
        }

        return showBanner;
    }

    @Override
    public void setUp() {
        Preference preference = getPreference();
        // Other preference types get no callback from here, so this controller is not registered
        // for their checkbox changes.
        if (preference instanceof LockBannerBubblePreference) {
            LockBannerBubblePreference pref = (LockBannerBubblePreference) preference;
            pref.updateView();
            pref.setCallBack(this);
        }
    }

    private void onBannerClickNormApp(boolean value) {
        getBackend().setShowChannelBanner(getPkg(), getUid(), getChannel(), value);
    }

    private void onBubbleClickNormApp(boolean value) {
        getBackend().setAllowBubblesForChannel(getPkg(), getUid(), getChannelId(), getConversationId(), value);
    }

    private void onLockScreenClickNormApp(boolean value) {
        getBackend().setShowChannelLockScreen(getPkg(), getUid(), getChannel(), value);
    }
}
