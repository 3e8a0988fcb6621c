package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.text.TextUtils;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.fragments.main.AppInfo;

import java.util.Iterator;
import java.util.List;

class ControllerAllowNotificationChannel extends BooleanController {
    private static final String TAG = "ControllerAllowNotificationChannel";
    private NotificationChannelGroup mChannelGroup;

    ControllerAllowNotificationChannel(UIControllerArgs args) {
        super(args);
        initChannelGroup();
    }

    /**
     * Scans every group of the package for a channel with the same id. A match ends only the inner
     * loop, so the scan continues through the remaining groups and the last group that matches
     * wins. With no channel, or no match, mChannelGroup stays null.
     */
    private void initChannelGroup() {
        if (getChannel() == null) {
            return;
        }
        String channelId = getChannel().getId();
        Iterator groupIterator = getBackend().getChannelGroups(getPkg(), getUid()).getList().iterator();
        while (true) {
            if (groupIterator.hasNext()) {
                NotificationChannelGroup group = (NotificationChannelGroup) groupIterator.next();
                // Null groups are skipped rather than dereferenced.
                if (group != null) {
                    Iterator channelIterator = group.getChannels().iterator();
                    while (true) {
                        if (channelIterator.hasNext()) {
                            NotificationChannel channel = (NotificationChannel) channelIterator.next();
                            if (channel.getId().equals(channelId)) {
                                this.mChannelGroup = group;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } else {
                return;
            }
        }
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        return true;
    }

    @Override
    public boolean isNormAppChecked(String pkg, int uid, String channelId, NotificationChannel channel) {
        // Uses the controller's own channel, not the channel argument. A channel that is enabled
        // in a package whose notifications are off reads as unchecked.
        return getBackend().isChannelEnabled(getChannel()) && getBackend().areNotificationsEnabledForPackage(pkg, uid);
    }

    @Override
    protected boolean isNormAppEnabled(String pkg, int uid, String channelId, NotificationChannel channel) {
        // Recomputes the checked state from the controller's own fields and ignores the arguments.
        boolean checked = isNormAppChecked(getPkg(), getUid(), getChannelId(), getChannel());
        return channelEnabled(getChannel(), checked);
    }

    @Override
    protected void onChange(boolean newValue) {
        super.onChange(newValue);
        // Only acts when turning on; turning off leaves the children as they are.
        if (newValue && hasLogicalChildren()) {
            List<PropertyUIController> children = getLogicalChildrenOfThis();
            children.forEach(child -> {
                Preference childPref = (Preference) child.getPreference();
                if (childPref != null && "unimportant_notification_channel".equals(childPref.getKey()) && child.hasLogicalChildren()) {
                    // A grandchild becomes visible only if the channel is enabled and not
                    // unimportant. For example, an enabled but unimportant channel hides them.
                    boolean modificationOfThisEnable = !getBackend().isChannelUnimportant(getChannel()) && getBackend().isChannelEnabled(getChannel());
                    List<PropertyUIController> parentChildren = child.getLogicalChildrenOfThis();
                    parentChildren.forEach(parentChild -> {
                        parentChild.setVisible(modificationOfThisEnable);
                    });
                }
            });
        }
    }

    @Override
    void saveUserRecordAndReportData(boolean newValue) {
        super.saveUserRecordAndReportData(newValue);
        // When the package only has the default channel, the change is recorded a second time with
        // the "state" tag.
        if (onlyHasDefaultChannel()) {
            saveUserRecordAndReportData(newValue, "state");
        }
    }

    @Override
    protected void setPropertyForNormApp(boolean newValue, String pkg, int uid, String channelId, NotificationChannel channel) {
        // The channel state is always written first; the group write below depends on both the
        // firewall check and a group having been found in the constructor.
        getBackend().setChannelState(getPkg(), getUid(), getChannel(), newValue);
        if (NotificationBackend.getInstance().isClosedSuperFirewall(getPkg()) && this.mChannelGroup != null) {
            getBackend().setNotificationChannelGroup(getPkg(), getUid(), newValue, this.mChannelGroup);
        }
    }

    @Override
    public void setUp() {
        super.setUp();
        Preference p = (COUISwitchPreference) getPreference();
        if (p != null) {
            // Package-wide notifications being off overrides the channel switch: it is greyed out
            // and its dependents are hidden.
            if (!getBackend().areNotificationsEnabledForPackage(getPkg(), getUid())) {
                p.setEnabled(false);
                setVisibleOfPropertiesAffectedByThis(false);
            }
            String summary = AppInfo.getSentSummaryOfChannel(getContext(), getPkg(), getUid(), getChannelId());
            // An empty summary leaves the preference's existing summary in place.
            if (!TextUtils.isEmpty(summary)) {
                p.setSummary(summary);
            }
        }
    }
}
