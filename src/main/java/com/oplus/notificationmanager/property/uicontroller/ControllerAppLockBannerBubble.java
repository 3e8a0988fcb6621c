/*
 * Connects the three checkboxes of a LockBannerBubblePreference (banner, bubble and lock screen)
 * to the backend's per-app settings. setUp refreshes the view, sets the visibility of the
 * dependent hide-detail row without animation, and then registers this controller as the callback.
 * From then on, each checkbox change notifies AppModificationReceiver, writes the backend,
 * triggers a summary refresh and records the user change under its own key.
 */
package com.oplus.notificationmanager.property.uicontroller;

import androidx.preference.Preference;

import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.provider.UserModificationReport;
import com.oplus.notificationmanager.view.LockBannerBubblePreference;

/**
 * This controller is just responsable for banner/lock/bubble
 * related actions.
 */
class ControllerAppLockBannerBubble extends PropertyUIController implements LockBannerBubblePreference.CallBack {

    ControllerAppLockBannerBubble(UIControllerArgs builder) {
        super(builder);
    }

    private void onBannerClickNormApp(boolean checked) {
        getBackend().setShowAppBanner(getPkg(), getUid(), checked);
        //report user's modification
        UserModificationReport.INSTANCE.reportBannerState(getPkg(), getUid());
    }

    private void onBubbleClickNormApp(boolean checked) {
        getBackend().setAllowBubbles(getPkg(), getUid(), checked);
    }

    /**
     * A lock-screen change can change whether the hide-detail row applies, so that row is
     * recomputed here with animation.
     */
    private void onLockScreenClickNormApp(boolean checked) {
        getBackend().setShowAppLockScreen(getPkg(), getUid(), checked);
        updateLockScreenRelatedProperties(true);
        UserModificationReport.INSTANCE.reportLockScreenState(getPkg(), getUid());
    }

    /**
     * The hide-detail row is shown only when the parent controller is checked and the backend
     * reports hide-detail as enabled for this app. The flag picks between the animated method,
     * which also updates the row's state, and the plain visibility setter.
     */
    private void updateLockScreenRelatedProperties(boolean isAnimNeeded) {
        boolean hideDetailVisible = getParentController().isChecked() && getBackend().isAppHideDetailEnabled(getPkg(), getUid());
        if (isAnimNeeded) {
            setVisibleOfPrefInAffectedPropertiesAndUpdateState(hideDetailVisible, "app_hide_detail");
        } else {
            setVisibleOfPrefInAffectedProperties(hideDetailVisible, "app_hide_detail");
        }
    }

    @Override
    public boolean isBannerChecked() {
        return getBackend().canShowAppBanner(getPkg(), getUid());
    }

    @Override
    public boolean isBannerEnabled() {
        return true;
    }

    @Override
    public boolean isBubbleChecked() {
        return getBackend().canBubble(getPkg(), getUid());
    }

    /**
     * The bubble checkbox is usable only while bubbles are on globally and the app has sent a
     * valid message, was opened from another screen, or already allows bubbles. The last condition
     * means an app whose bubbles are on can always be switched off.
     */
    @Override
    public boolean isBubbleEnabled() {
        return getBackend().isShowBubbleGlobal()
                && (getBackend().hasSentValidMsg(getPkg(), getUid()) || isJumpFromOther() || isBubbleChecked());
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        return true;
    }

    @Override
    public boolean isLockScreenChecked() {
        return getBackend().canShowAppLockScreen(getPkg(), getUid());
    }

    @Override
    public boolean isLockScreenEnabled() {
        return getBackend().isLockScreenSwitchEnable();
    }

    @Override
    public void onBannerCheckBoxChange(boolean checked) {
        AppModificationReceiver.notifyAppModified(getContext(), getPkg(), getUid(), isSmallApp());
        onBannerClickNormApp(checked);
        //update logical summary
        updateLogicalSummary();
        // Each checkbox records its change under a distinct key: "app_banner", "bubble_outer" or
        // "app_lock_screen".
        saveUserRecordAndReportData(checked, "app_banner");
    }

    @Override
    public void onBubbleCheckBoxChange(boolean checked) {
        AppModificationReceiver.notifyAppModified(getContext(), getPkg(), getUid(), isSmallApp());
        onBubbleClickNormApp(checked);
        //update logical summary
        updateLogicalSummary();
        saveUserRecordAndReportData(checked, "bubble_outer");
    }

    @Override
    public void onLockScreenCheckBoxChange(boolean checked) {
        AppModificationReceiver.notifyAppModified(getContext(), getPkg(), getUid(), isSmallApp());
        onLockScreenClickNormApp(checked);
        //update logical summary
        updateLogicalSummary();
        saveUserRecordAndReportData(checked, "app_lock_screen");
    }

    @Override
    public void setUp() {
        Preference pref = getPreference();
        if (pref instanceof LockBannerBubblePreference) {
            LockBannerBubblePreference prefLBB = (LockBannerBubblePreference) pref;
            prefLBB.updateView();
            // No animation here, because this sets the initial state during setup.
            updateLockScreenRelatedProperties(false);
            // Registered last, after the view and the dependent row already show their initial
            // state.
            prefLBB.setCallBack(this);
        }
    }

    public void updateLogicalSummary() {
        notifySummaryChanged();
    }
}
