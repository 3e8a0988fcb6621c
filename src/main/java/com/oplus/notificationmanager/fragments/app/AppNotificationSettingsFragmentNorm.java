/*
 * Builds the full per-app notification settings page: a master allow-notification switch, sound
 * and vibration permission controllers, hidden detail, badge, lock-screen banner, a channel group
 * and a conversation group. The two group controllers render into preference categories that
 * onCreateView looks up, so those categories must already be found when getAllProperties runs. The
 * fragment acts as the callback target for its controllers. Summary changes fan out to both
 * groups, and state changes from the channel group go to the master switch. A highlight key from
 * arguments or the launching intent tells the adapter which preference to highlight.
 */
package com.oplus.notificationmanager.fragments.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.oplus.multiapp.OplusMultiAppManager;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.IStateCallBack;
import com.oplus.notificationmanager.Utils.ISummaryCallBack;
import com.oplus.notificationmanager.adapter.NormAppSettingsHighlightPreferenceGroupAdapter;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.property.uicontroller.ControllerAllowNotificationPkg;
import com.oplus.notificationmanager.property.uicontroller.ControllerAppConversationGroup;
import com.oplus.notificationmanager.property.uicontroller.ControllerChannelGroup;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.ArrayList;
import java.util.List;

public class AppNotificationSettingsFragmentNorm extends AppPreferenceFragment
        implements ISummaryCallBack, IStateCallBack {

    /**
     * Assigned only in getAllProperties; onResume uses it to refresh the clicked channel's
     * summary, and updateSummary asks it to redraw summaries.
     */
    private ControllerChannelGroup mCategoryGroup;
    /**
     * Set in onCreateView after the base view is built; getAllProperties passes whatever this
     * holds at that moment to the channel group, so building properties before onCreateView would
     * hand it null.
     */
    private COUIPreferenceCategory mChannelContainer;
    private COUIPreferenceCategory mConversationContainer;
    private ControllerAllowNotificationPkg mAllowNotification;
    private ControllerAppConversationGroup mAppConversationController;

    @Override
    protected List<PropertyUIController> getAllProperties() {
        List<PropertyUIController> properties = new ArrayList<>();
        // These casts assume the factory returns these concrete controller types for these keys;
        // any other type throws ClassCastException here.
        mAllowNotification = (ControllerAllowNotificationPkg) createController("state", "notification_enable_key");
        PropertyUIController badgeIconEnabled = createController("badge_option", "badge_option");
        mCategoryGroup = (ControllerChannelGroup) createController("channel_group", "channel_category");
        mCategoryGroup.setContainer(mChannelContainer);
        PropertyUIController notificationLockScreenBannerBubble =
                createController("app_lock_banner_bubble",
                        "app_lock_banner_bubble_preference");
        mAppConversationController = (ControllerAppConversationGroup)
                createController("key_app_conversation", "conversations");
        mAppConversationController.setContainer(mConversationContainer);
        PropertyUIController bottomDividerController = createController("bottom_divider", "bottom_divider");
        PropertyUIController hideContentController = createController("conversation_section_switch",
                "conversation_section_switch_key");
        PropertyUIController notificationHideDetail = createController("app_hide_detail", "app_hide_detail");
        PropertyUIController noiseAlert = createController("app_sound_permission", "app_noise_alert");
        // Sound and vibration permission changes call updateSummary, which makes the channel and
        // conversation groups refresh their summaries.
        noiseAlert.setSummaryCallBack(this::updateSummary);
        PropertyUIController vibrationAlert = createController("app_vibration_permission", "app_vibration_alert");
        vibrationAlert.setSummaryCallBack(this::updateSummary);
        vibrationAlert.setVisible(FeatureOption.isSupportVibrate(getContext()));

        properties.add(mAllowNotification);
        properties.add(noiseAlert);
        // Without vibration support the vibration controller is still created and hidden, but it
        // is neither returned nor made a child of the master switch.
        if (FeatureOption.isSupportVibrate(getContext())) {
            properties.add(vibrationAlert);
        }
        properties.add(notificationHideDetail);

        properties.add(badgeIconEnabled);

        properties.add(mCategoryGroup);
        properties.add(notificationLockScreenBannerBubble);
        properties.add(mAppConversationController);
        properties.add(hideContentController);

        // The two branches differ only in whether vibrationAlert is among the master switch's
        // children.
        if (FeatureOption.isSupportVibrate(getContext())) {
            mAllowNotification.setLogicalChildren(
                    badgeIconEnabled,
                    mCategoryGroup,
                    noiseAlert,
                    vibrationAlert,
                    notificationLockScreenBannerBubble,
                    bottomDividerController,
                    notificationHideDetail,
                    hideContentController,
                    mAppConversationController
            );
        } else {
            mAllowNotification.setLogicalChildren(
                    badgeIconEnabled,
                    mCategoryGroup,
                    noiseAlert,
                    notificationLockScreenBannerBubble,
                    bottomDividerController,
                    notificationHideDetail,
                    hideContentController,
                    mAppConversationController
            );
        }
        // The banner controller reports back to this fragment. Its enabled state is copied once
        // from the master switch at build time. It also becomes a second parent of the
        // hidden-detail controller.
        notificationLockScreenBannerBubble.setSummaryCallBack(this);
        notificationLockScreenBannerBubble.setEnabled(mAllowNotification.isEnabled());
        notificationLockScreenBannerBubble.setLogicalChildren(notificationHideDetail);
        // Channel group state changes arrive in updateState, which forwards them to the master
        // switch controller.
        mCategoryGroup.setStateCallBack(this);

        return properties;
    }

    @Override
    protected int getLayoutId() {
        return R.xml.app_notification_setting_norm;
    }

    @Override
    protected RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        Bundle arguments = getArguments();
        // The highlight key is read from the fragment arguments first. When it is missing or
        // empty, it falls back to the hosting activity's intent extras, and it may still end up
        // null.
        String highlightKey = arguments == null ? null : arguments.getString(":settings:fragment_args_key");
        Activity activity = getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;
        if (TextUtils.isEmpty(highlightKey) && intent != null) {
            Bundle bundle = intent.getExtras();
            highlightKey = bundle == null ? null : bundle
                    .getString(":settings:fragment_args_key");
        }

        // The adapter is also stored in mAdapter so the base class field refers to the same
        // instance that is returned.
        mAdapter = new NormAppSettingsHighlightPreferenceGroupAdapter(
                preferenceScreen, highlightKey, mPreferenceHighlighted);
        return mAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mChannelContainer = (COUIPreferenceCategory) findPreference("channel_category");
        mConversationContainer = (COUIPreferenceCategory) findPreference("conversations");
        return view;
    }

    @Override
    public void onNewIntentReceived(Context context, Intent intent) {
        setArgs(FragmentArgs.createFromIntent(context, intent));
        // uids of user 999 belong to cloned apps
        boolean cloneApp = (getArgs() != null) && (getArgs().getUid() / 100000 == 999);
        // A clone takes its title from the multi-app alias of its package, and any other app uses
        // the intent's app_name extra, which may be null.
        mTitle = cloneApp ? OplusMultiAppManager.getInstance().getMultiAppAlias(getArgs().getPkg())
                : intent.getStringExtra("app_name");
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume has already run checkPackageExist once; this second check decides whether
        // the channel summary refresh runs, so a missing package skips it.
        if (!checkPackageExist()) return;
        if (mCategoryGroup != null) {
            mCategoryGroup.refreshClickedChannelSummary();
        }
    }

    @Override
    public void updateState(boolean enable) {
        // The controller fields are null until getAllProperties has run, hence the guards here and
        // in updateSummary.
        if (mAllowNotification != null) {
            mAllowNotification.updateState(enable);
        }
    }

    @Override
    public void updateSummary() {
        if (mCategoryGroup != null) {
            mCategoryGroup.notifySummaryChanged();
        }

        if (mAppConversationController != null) {
            mAppConversationController.notifySummaryChanged();
        }
    }
}
