/*
 * Backs the combined lock screen, banner and circle badge row for an app with only its default
 * channel. It reads each check box's state from that channel through NotificationBackend, and
 * writes changes back to it. Before each write it notifies AppModificationReceiver. Lock screen
 * and circle badge changes also show or hide dependent rows. The row is bound when the page
 * resumes, in setUp.
 */
package com.oplus.notificationmanager.property.uicontroller;

import androidx.preference.Preference;

import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.view.LockBadgeBannerPreference;

/**
 * Lock screen, circle badge and banner check boxes of an app that has only the default channel:
 * each one is that channel's setting.
 */
class ControllerLockCircleBadgeBanner extends PropertyUIController implements LockBadgeBannerPreference.CallBack {
    /**
     * Handed over by the preference; null until it registers one.
     */
    private LockBadgeBannerPreference.BadgeUpdater mBadgeUpdater;

    ControllerLockCircleBadgeBanner(UIControllerArgs args) {
        super(args);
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
    public boolean isBannerChecked() {
        return getBackend().canShowChannelBanner(getPkg(), getUid(), getChannel());
    }

    @Override
    public boolean isCircleBadgeChecked() {
        // A missing channel reads as unchecked.
        return getChannel() != null && getChannel().canShowBadge();
    }

    @Override
    public void onLockScreenCheckBoxChange(boolean isChecked) {
        AppModificationReceiver.notifyAppModified(getContext(), getPkg(), getUid(), isSmallApp());
        getBackend().setShowChannelLockScreen(getPkg(), getUid(), getChannel(), isChecked);
        // hiding the content needs the lock screen
        setVisibleOfPrefInAffectedPropertiesAndUpdateState(isChecked
                && getBackend().isChannelHideDetailEnabled(getPkg(), getUid(), getChannel()),
                "lock_screen_hide_content_enable");
        saveUserRecordAndReportData(isChecked, "lock_screen");
    }

    @Override
    public void onBannerCheckBoxChange(boolean isChecked) {
        AppModificationReceiver.notifyAppModified(getContext(), getPkg(), getUid(), isSmallApp());
        getBackend().setShowChannelBanner(getPkg(), getUid(), getChannel(), isChecked);
        saveUserRecordAndReportData(isChecked, "banner");
    }

    @Override
    public void onCircleBadgeCheckBoxChange(boolean isChecked) {
        AppModificationReceiver.notifyAppModified(getContext(), getPkg(), getUid(), isSmallApp());
        getBackend().setShowCircleBadgeForChannel(getPkg(), getUid(), getChannel(), isChecked);
        // the number badge is offered only with a badge
        setVisibleOfPrefInAffectedPropertiesAndUpdateState(isChecked, "number_badge_enable_key");
    }

    @Override
    public int getBadgeOption() {
        return getBackend().getBadgeOptionForPackage(getPkg(), getUid());
    }

    @Override
    public boolean isNumBadgeSupported() {
        return getBackend().isNumBadgeSupportForPackage(getPkg(), getUid());
    }

    @Override
    public boolean noChannel() {
        // Answers from the app's channel set rather than this controller's channel.
        return onlyHasDefaultChannel();
    }

    @Override
    public void setBadgeUpdater(LockBadgeBannerPreference.BadgeUpdater updater) {
        mBadgeUpdater = updater;
    }

    @Override
    public boolean circleBadgeIsShowing() {
        return true;
    }

    @Override
    void onLogicalChildrenUpdated() {
        // the number badge switch changed the badge option the row shows
        if (mBadgeUpdater != null) {
            // Skipped until the preference has registered its updater.
            mBadgeUpdater.updateBadgeUI();
        }
    }

    @Override
    public void setUp() {
        // setUp runs on every resume of a page that lists this controller, so the row reloads
        // current backend values each time.
        Preference preference = getPreference();
        if (preference instanceof LockBadgeBannerPreference) {
            LockBadgeBannerPreference pref = (LockBadgeBannerPreference) preference;
            // The view is refreshed before the callback is attached.
            pref.updateView();
            pref.setCallBack(this);
        }
    }
}
