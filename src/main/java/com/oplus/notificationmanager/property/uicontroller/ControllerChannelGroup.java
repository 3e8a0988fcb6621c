/*
 * Builds the per-app channel list inside a container category supplied by setContainer. setUp
 * loads the app's channel groups on a worker thread through GroupLoader and sorts them. On the
 * main thread it then rebuilds the container: one category per group, one jump-and-switch row per
 * listed channel, plus a deleted-channels count row when any exist. Each row's AppItemListener
 * reads live channel state for its switch, opens the channel settings screen on jump, and on
 * toggle writes the channel state and refreshes its own summary. Summaries are rebuilt from the
 * backend through refreshChannelSummary, for every loaded channel or for the last one opened.
 */
package com.oplus.notificationmanager.property.uicontroller;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.notificationmanager.AppModificationReceiver;
import com.oplus.notificationmanager.ChannelNotificationSettingsActivity;
import com.oplus.notificationmanager.NotificationBackend;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.IStateCallBack;
import com.oplus.notificationmanager.Utils.UserUtil;
import com.oplus.notificationmanager.backuprestore.plugin.backup.os7.ControllerBackup;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.view.IconJumpAndSwitchPreference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the notification channels of an app, grouped by channel group.
 */
public class ControllerChannelGroup extends PropertyUIController {
    private static final String TAG = ControllerChannelGroup.class.getSimpleName();
    private static final String KEY_GENERAL_CATEGORY = "categories";
    private static final String KEY_DELETED_CATEGORY = "deleted_categories";
    /**
     * Key of the deleted-channels row; setUp adds the deleted section only while no preference
     * with this key exists in the container.
     */
    private static final String KEY_DELETED = "deleted";

    /**
     * Order value that places the deleted section after categories with lower order values.
     */
    private static final int ORDER_LAST = 1000;

    private COUIPreference mDeletedChannels;
    private COUIPreferenceCategory mChannelContainer;
    /**
     * Volatile because the list is replaced on the AsyncTask worker thread and read on the main
     * thread; the reference is swapped as a whole.
     */
    private volatile List<NotificationChannelGroup> mChannelGroupList = new ArrayList<>();
    /**
     * Id of the row last opened through jump; while it is empty, refreshClickedChannelSummary does
     * nothing.
     */
    private String mClickChannelId = "";
    /**
     * Optional receiver of channel state changes; while it is null, notifyStateChanged does
     * nothing.
     */
    private IStateCallBack mStateCallBack = null;


    ControllerChannelGroup(UIControllerArgs args) {
        super(args);
    }

    @Override
    protected boolean isChannelNeedRefreshing() {
        return true;
    }

    /**
     * defined group sorting criteria.
     */
    private Comparator<NotificationChannelGroup> mChannelGroupComparator =
            (left, right) -> {
                // Groups without an id sort after those with one, and ids are otherwise compared
                // lexically, giving e.g. "a", "b", then the id-less group.
                if (left.getId() == null && right.getId() != null) {
                    return 1;
                } else if (right.getId() == null && left.getId() != null) {
                    return -1;
                } else {
                    return left.getId().compareTo(right.getId());
                }
            };

    /**
     * defined channel sorting criteria.
     */
    private Comparator<NotificationChannel> mChannelComparator =
            (left, right) -> {
                // Live channels come before deleted ones because false sorts before true, and ties
                // are broken by id; e.g. a deleted "a" comes after a live "z".
                if (left.isDeleted() != right.isDeleted()) {
                    return Boolean.compare(left.isDeleted(), right.isDeleted());
                }
                return left.getId().compareTo(right.getId());
            };

    /**
     * when state has been changed, notify the state callback.
     *
     * @param state true or false.
     */
    public void notifyStateChanged(boolean state) {
        if (mStateCallBack != null) {
            mStateCallBack.updateState(state);
        }
    }

    public void setStateCallBack(IStateCallBack stateCallBack) {
        this.mStateCallBack = stateCallBack;
    }

    public void setContainer(COUIPreferenceCategory container) {
        // The container must be set before the post-load step of setUp runs; otherwise that step
        // returns without drawing anything.
        mChannelContainer = container;
    }

    @Override
    public void setUp() {
        // The first runnable only fetches and sorts on the worker thread; the second runs
        // afterwards on the main thread and does all preference work.
        new GroupLoader(() -> {
            List<NotificationChannelGroup> groups = getBackend().getChannelGroups(getPkg(), getUid()).getList();
            Collections.sort(groups, mChannelGroupComparator);
            // The list is published only after sorting, so the main-thread step sees groups in
            // order.
            mChannelGroupList = groups;
        }, () -> {
            if (mChannelContainer == null) {
                return;
            }
            // The container is cleared on every load, so a repeated setUp rebuilds the rows
            // instead of appending duplicates.
            mChannelContainer.removeAll();
            // An app with no groups gets a single disabled "no channels" row in an untitled
            // category.
            if (mChannelGroupList.isEmpty()) {
                COUIPreferenceCategory generalCategory = new COUIPreferenceCategory(getContext(), null);
                Preference noChannelPref = new COUIPreference(getContext());
                noChannelPref.setTitle(R.string.no_channels);
                noChannelPref.setEnabled(false);
                mChannelContainer.addPreference(generalCategory);
                generalCategory.addPreference(noChannelPref);
            } else {
                for (NotificationChannelGroup group : mChannelGroupList) {
                    COUIPreferenceCategory groupCategory = new COUIPreferenceCategory(getContext(), null);
                    String groupKey;
                    if (group.getId() == null) {
                        // The id-less group is titled as "other" channels only when other groups
                        // exist; on its own it gets the plain channels title.
                        int titleId = mChannelGroupList.size() > 1
                                ? R.string.notification_channels_other : R.string.notification_channels;
                        groupCategory.setTitle(titleId);
                        // A fixed key is used because this group has no id of its own.
                        groupKey = KEY_GENERAL_CATEGORY;
                    } else {
                        groupCategory.setTitle(group.getName());
                        groupKey = group.getId();
                    }
                    groupCategory.setKey(groupKey);
                    mChannelContainer.addPreference(groupCategory);

                    List<NotificationChannel> channelList = group.getChannels();
                    // Sorts the group's own channel list in place, so updateSummary later walks
                    // the same order.
                    Collections.sort(channelList, mChannelComparator);
                    int N = channelList.size();
                    for (int j = 0; j < N; j++) {
                        final NotificationChannel notificationChannel = channelList.get(j);
                        // Channels without a conversation id are always listed, while conversation
                        // channels are listed only when demoted.
                        if (TextUtils.isEmpty(notificationChannel.getConversationId())
                                || notificationChannel.isDemoted()) {
                            addChannelToGroup(groupCategory, notificationChannel, group);
                        }
                    }
                }
                int numDeleted = getBackend().getDeletedChannelCount(getPkg(), getUid());

                // The deleted section is added only when at least one channel is deleted and no
                // row with the deleted key is present yet.
                if (numDeleted > 0 && mChannelContainer.findPreference(KEY_DELETED) == null) {
                    COUIPreferenceCategory deletedCategory = new COUIPreferenceCategory(getContext(), null);
                    deletedCategory.setKey(KEY_DELETED_CATEGORY);
                    deletedCategory.setOrder(ORDER_LAST);
                    mChannelContainer.addPreference(deletedCategory);

                    mDeletedChannels = new COUIJumpPreference(getContext());
                    // The row only shows a count, e.g. 3 deleted channels through the plural
                    // resource, and is neither selectable nor enabled.
                    mDeletedChannels.setSelectable(false);
                    mDeletedChannels.setTitle(getContext().getResources().getQuantityString(
                            R.plurals.deleted_channels, numDeleted, numDeleted));
                    mDeletedChannels.setEnabled(false);
                    mDeletedChannels.setKey(KEY_DELETED);
                    deletedCategory.addPreference(mDeletedChannels);
                }
            }

        }).execute();
    }

    @Override
    public void notifySummaryChanged() {
        updateSummary();
    }

    private void updateSummary() {
        // Visits every channel of every loaded group, including ones without a row;
        // refreshChannelSummary skips ids that have no row.
        for (NotificationChannelGroup group : mChannelGroupList) {
            List<NotificationChannel> channelList = group.getChannels();
            int channelNum = channelList.size();
            for (int i = 0; i < channelNum; i++) {
                refreshChannelSummary(channelList.get(i).getId());
            }
        }
    }

    public void refreshClickedChannelSummary() {
        refreshChannelSummary(mClickChannelId);
    }

    public void refreshChannelSummary(final String channelId) {
        // An empty id or a missing container leaves nothing to update; this covers
        // refreshClickedChannelSummary before any row was opened.
        if (TextUtils.isEmpty(channelId) || mChannelContainer == null) {
            return;
        }

        Preference appItem = mChannelContainer.findPreference(channelId);
        if (appItem == null) {
            return;
        }
        // The channel is re-read so the summary reflects current stored settings rather than the
        // channel loaded in setUp; if none is returned, the old summary stays.
        NotificationChannel channel = getBackend().getChannel(getPkg(), getUid(), channelId);
        if (channel == null) {
            return;
        }
        String channelSummary = getChannelSummary(channel);
        appItem.setSummary(channelSummary);
    }

    private void addChannelToGroup(final COUIPreferenceCategory parent, final NotificationChannel channel,
                                   final NotificationChannelGroup group) {
        final IconJumpAndSwitchPreference appItem = new IconJumpAndSwitchPreference(getContext());
        // The row key is the channel id, which is how refreshChannelSummary finds the row later.
        appItem.setKey(channel.getId());
        appItem.setTitle(channel.getName());
        appItem.setSummary(getChannelSummary(channel));
        appItem.setJumpListener(new AppItemListener(appItem, channel, group));
        appItem.setSelectable(true);
        parent.addPreference(appItem);
    }

    /**
     * A blocked channel (IMPORTANCE_NONE) or an unimportant one gets a single fixed label.
     * Otherwise the notification label is followed by the banner, lock screen, sound, vibrate and
     * priority labels, each only when it applies.
     */
    private String getChannelSummary(final NotificationChannel channel) {
        if (channel == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            sb.append(getContext().getString(R.string.location_null_new));
        } else if (NotificationBackend.getInstance().isChannelUnimportant(channel)) {
            sb.append(getContext().getString(R.string.app_notification_cannot_alert));
        } else {
            sb.append(getContext().getString(R.string.location_notification));

            NotificationBackend nb = NotificationBackend.getInstance();
            String channelId = channel.getId();
            if (nb.canShowChannelBannerInFact(getPkg(), getUid(), channel)) {
                // The length check adds the dot separator only when text already precedes the new
                // part.
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.location_banner_os8));
            }
            if (nb.canShowChannelLockScreenInFact(getPkg(), getUid(), channel)) {
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.location_lockscreen));
            }
            // Sound is listed only when the app holds the ringtone permission and the channel can
            // sound.
            if (getBackend().isAppRingtonePermissionGranted(getPkg(), getUid()) &&
                    nb.canSound(getPkg(), getUid(), channelId)) {
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.sound_only_switch));
            }
            // Vibrate additionally requires device vibration support and the app's vibration
            // permission.
            if (FeatureOption.isSupportVibrate(getContext())
                    && getBackend().isAppVibrationPermissionGranted(getPkg(), getUid()) &&
                    nb.canVibrate(getPkg(), getUid(), channelId)) {
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.vibrate_only_switch));
            }
            if (channel.canBypassDnd()) {
                if (sb.length() != 0) {
                    sb.append(getContext().getString(R.string.location_dot));
                }
                sb.append(getContext().getString(R.string.priority_switch_os8));
            }
        }

        return sb.toString();
    }

    private class AppItemListener implements IconJumpAndSwitchPreference.JumpBooleanListener {
        private final NotificationChannel mChannel;
        private final NotificationChannelGroup mChannelGroup;
        private final Preference mPreference;

        AppItemListener(Preference pref, NotificationChannel channel, NotificationChannelGroup channelGroup) {
            mPreference = pref;
            mChannel = channel;
            mChannelGroup = channelGroup;
        }


        /**
         * Fetches the channel from the backend on each call instead of using the captured
         * mChannel, so the switch follows stored state; the result may be null.
         */
        NotificationChannel getListerChannel() {
            return getBackend().getChannel(getPkg(), getUid(), mChannel.getId());
        }

        @Override
        public boolean isSwitchChecked() {
            NotificationChannel channel = getListerChannel();
            // A channel that can't be fetched reads as switched off.
            return (channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE);
        }

        @Override
        public boolean isSwitchEnabled() {
            boolean checked = isSwitchChecked();
            final NotificationChannel channel = getListerChannel();
            return channelEnabled(channel, checked);
        }

        @Override
        public void jump(View view) {
            final Intent intent = new Intent(getContext(), ChannelNotificationSettingsActivity.class);
            intent.putExtra("uid", getUid());
            intent.putExtra("pkg_name", getPkg());
            intent.putExtra("app_name", UserUtil.getAppName(getContext(), getPkg(), getUid()));
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, mChannel.getId());
            // Remembered so refreshClickedChannelSummary can later update this row.
            mClickChannelId = mChannel.getId();
            getContext().startActivity(intent);
        }

        @Override
        public void onSwitchChanged(boolean val) {
            // The change is recorded as user-made under the property key "channel" before the
            // state is written.
            ControllerBackup.setChangedByUser(getPkg(), getUid(), mChannel.getId(), "channel", val);
            NotificationBackend.getInstance().setChannelState(getPkg(), getUid(), getListerChannel(), val);
            // When the app has only its default channel, the new value is also passed to the state
            // callback.
            if (NotificationBackend.getInstance().onlyHasDefaultChannel(getPkg(), getUid())) {
                notifyStateChanged(val);
            }
            AppModificationReceiver.notifyAppModified(getContext(), getPkg(), getUid(), isSmallApp());
            // When isClosedSuperFirewall holds for the package and the row has a group, the value
            // is also applied to the whole channel group.
            if (NotificationBackend.getInstance().isClosedSuperFirewall(getPkg())) {
                if (mChannelGroup != null) {
                    getBackend().setNotificationChannelGroup(getPkg(), getUid(), val, mChannelGroup);
                }
            }
            // The summary is rebuilt from the channel as re-read after the write.
            String newSummary = getChannelSummary(getListerChannel());
            mPreference.setSummary(newSummary);
        }

    }

    /**
     * Runs one Runnable in doInBackground on the worker thread and the other in onPostExecute on
     * the main thread; either may be null and is then skipped.
     */
    private static class GroupLoader extends AsyncTask<Void, Void, Void> {
        private Runnable mBackGroundRunnable;
        private Runnable mPostRunnable;

        GroupLoader(Runnable backGround, Runnable postRunnable) {
            mBackGroundRunnable = backGround;
            mPostRunnable = postRunnable;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (mBackGroundRunnable != null) {
                mBackGroundRunnable.run();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (mPostRunnable != null) {
                mPostRunnable.run();
            }
        }
    }
}
