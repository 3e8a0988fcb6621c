/*
 * Backs one combined lock-screen, banner and bubble preference for a single notification channel.
 * It answers the preference's checked and enabled queries from the backend and writes its checkbox
 * changes back. setUp refreshes the view, sets the hide-content preference's visibility without a
 * redraw, then registers this object as the callback. Each checkbox change follows the same order:
 * notify AppModificationReceiver, write the backend setting, then save a user record tagged with
 * that option's key. A lock-screen change also recomputes the hide-content preference, and this
 * time it updates that preference's state too.
 */
package com.oplus.notificationmanager.property.uicontroller;

import androidx.preference.Preference;

import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.view.LockBannerBubblePreference;

class ControllerChannelLockBannerBubble extends PropertyUIController implements LockBannerBubblePreference.CallBack {

    ControllerChannelLockBannerBubble(UIControllerArgs uiControllerArgs) {
        super(uiControllerArgs);
    }

    @Override
    public boolean isBannerChecked() {
        return getBackend().canShowChannelBanner(getPkg(), getUid(), getChannel());
    }

    @Override
    public boolean isBubbleChecked() {
        return getBackend().canBubbleForChannel(getPkg(), getUid(), getChannelId());
    }

    /**
     * Bubbles are always reported as disabled for a plain channel, so whether this preference
     * shows depends only on lock screen and banner.
     */
    @Override
    public boolean isBubbleEnabled() {
        return false;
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
    }

    @Override
    public boolean isLockScreenEnabled() {
        return getBackend().isChannelLockScreenEnabled(getPkg(), getUid());
    }

    @Override
    public void onBannerCheckBoxChange(boolean value) {
        AppModificationReceiver.notifyAppModified(getContext(),getPkg(),getUid(),isSmallApp());
        onBannerClickNormApp(value);
        // update record
        saveUserRecordAndReportData(value, "banner");
    }

    @Override
    public void onLockScreenCheckBoxChange(boolean value) {
        AppModificationReceiver.notifyAppModified(getContext(),getPkg(),getUid(),isSmallApp());
        onLockScreenClickNormApp(value);
        // update record
        saveUserRecordAndReportData(value, "lock_screen");
    }

    /**
     * The caller's request is ANDed with isNeedShow. A preference whose options are all disabled
     * therefore stays hidden even when the caller asks to show it.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible && isNeedShow());
    }

    /**
     * A null channel short-circuits to false before the channel is read. Otherwise banners need
     * app-level banners on and a channel importance that is not locked by a critical device
     * function.
     */
    @Override
    public boolean isBannerEnabled() {
        return getChannel() != null
                && getBackend().canShowAppBanner(getPkg(), getUid())
                && !getChannel().isImportanceLockedByCriticalDeviceFunction();
    }

    @Override
    public void setUp() {
        Preference preference = getPreference();
        if (preference instanceof LockBannerBubblePreference) {
            LockBannerBubblePreference pref = (LockBannerBubblePreference) preference;
            pref.updateView();
            // Passes false so only visibility is set here. The callback is attached last, after
            // the view and the dependent preference reflect the stored state.
            updateLockScreenRelatedProperties(false);
            pref.setCallBack(this);
        }

    }

    private void onBannerClickNormApp(boolean value) {
        getBackend().setShowChannelBanner(getPkg(), getUid(), getChannel(), value);
    }

    private void onBubbleClickNormApp(boolean value) {
        getBackend().setAllowBubblesForChannel(getPkg(), getUid(), getChannelId(), value);
    }

    private void onLockScreenClickNormApp(boolean value) {
        getBackend().setShowChannelLockScreen(getPkg(), getUid(), getChannel(), value);
        // Recomputed after the write, with a redraw, so the hide-content preference follows the
        // new lock-screen value.
        updateLockScreenRelatedProperties(true);
    }

    private boolean isNeedShow() {
        return isLockScreenEnabled() || isBannerEnabled() || isBubbleEnabled();
    }

    /**
     * The hide-content option is shown only when all four hold: hide-detail is enabled for the
     * channel, the channel is not unimportant, the channel is enabled, and notifications are
     * enabled for the package. needRedraw chooses whether the affected preference's state is also
     * updated or only its visibility.
     */
    private void updateLockScreenRelatedProperties(boolean needRedraw) {
        boolean isEnabled = getBackend().isChannelHideDetailEnabled(
                getPkg(), getUid(), getChannel()) && !getBackend().isChannelUnimportant(getChannel())
                && getBackend().isChannelEnabled(getChannel())
                && getBackend().areNotificationsEnabledForPackage(getPkg(), getUid());
        if (needRedraw) {
            setVisibleOfPrefInAffectedPropertiesAndUpdateState(isEnabled,
                    "lock_screen_hide_content_enable");
        } else {
            setVisibleOfPrefInAffectedProperties(isEnabled,
                    "lock_screen_hide_content_enable");
        }
    }
}
