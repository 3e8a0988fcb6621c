/*
 * Builds the advanced notification settings screen from an XML preference resource and hides
 * entries that this device or build does not support. onCreateView wires two entries: the history
 * entry records a usage event and then opens the notification history activity, while the glance
 * entry starts a separate activity named by a fixed action string. getAllProperties returns
 * controllers that tie property names to preference keys, and it hides some of them by build type
 * or by a meta-data flag read from the system UI package. onResume refreshes the history entry's
 * summary from a secure setting each time the screen comes back.
 */
package com.oplus.notificationmanager.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.preference.COUIRecommendedPreference;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.notificationmanager.R;
import com.oplus.notificationmanager.Utils.UserDataCollectionUtil;
import com.oplus.notificationmanager.Utils.Util;
import com.oplus.notificationmanager.config.FeatureOption;
import com.oplus.notificationmanager.fragments.FragmentArgs;
import com.oplus.notificationmanager.fragments.SearchBasePreferenceFragment;
import com.oplus.notificationmanager.notificationhistory.history.NotificationHistoryActivity;
import com.oplus.notificationmanager.property.uicontroller.PropertyUIController;

import java.util.Arrays;
import java.util.List;

public class MoreSettingFragment extends SearchBasePreferenceFragment {

    private static final String TAG = "AdvancedSettingFragment";

    private COUIPreferenceCategory mCOUIPreferenceCategory;
    private COUIRecommendedPreference mRecommendedPref;
    private COUIJumpPreference mNotificationHistory;
    private COUIJumpPreference AtaGlancePreference;
    /**
     * Set only in onResume, from the secure history setting; true only when that setting equals 1.
     */
    private boolean mIsHistoryEnable;
    /**
     * These three constants decide whether the delayed switch is visible in getAllProperties: the
     * meta-data value under this key in this package must equal exactly "1".
     */
    private static final String SUPPORT_NOTIFICATION_DELAY_SWITCH_PACKAGENAME = "com.android.systemui";
    private static final String SUPPORT_NOTIFICATION_DELAY_SWITCH_KEY = "supportNotificationDelaySwitch";
    private static final String SUPPORT_NOTIFICATION_DELAY_SWITCH_VALUE = "1";
    private static final String ACTION_SOUND_SETTING = "com.android.settings.SOUND_SETTINGS";
    private static final String ACTION_SETTING_HOME_PREVIEW =
            "oplus.intent.action.SURFACE_SETTING_HOME_PREVIEW";
    private static final String ACTION_SETTING_ZEN_MODE = "android.settings.ZEN_MODE_SETTINGS";
    private static final String EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key";
    private static final String ACTION_CURVED_INTENT = "oplus.aod.action.SURFACE_SETTING_HOME_PREVIEW";
    private static final String ACTION_HISTORY_SWITCH_STATE_CHANGED = "com.oplus.notification_history.SWITCH_CHANGED";
    private static final String KEY_AT_A_GLANCE = "at_a_glance";
    /**
     * Event name sent once per tap on the history entry, before the history screen opens.
     */
    private static final String NOTIFICATION_HISTORY_JUMP_EVENT = "notification_history_jump";

    @Override
    protected int getLayoutId() {
        return R.xml.app_notification_more_setting;
    }

    @Override
    public String getTitle() {
        return getString(R.string.notification_advanced_settings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setArgs(FragmentArgs.createForNonAppRelativeArgs(getContext()));
    }

    @Override
    public void onNewIntentReceived(Context context, Intent intent) {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Every preference lookup below is null-checked, so a key missing from the XML resource
        // only skips that entry's setup instead of failing.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mNotificationHistory = (COUIJumpPreference) findPreference("key_notification_history");
        if (mNotificationHistory != null) {
            Intent intent = new Intent(getActivity(), NotificationHistoryActivity.class);
            // The intent is attached to the preference itself, so the preference launches it after
            // the click listener returns.
            mNotificationHistory.setIntent(intent);
            mNotificationHistory.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference preference) {
                    UserDataCollectionUtil.sendSwitchEventData(getContext(), "", "", NOTIFICATION_HISTORY_JUMP_EVENT, true);
                    // Returning false lets the preference go on with its default click handling,
                    // which starts the intent set above; returning true would record the event but
                    // never open the history screen.
                    return false;
                }
            });
        }
        AtaGlancePreference = (COUIJumpPreference) findPreference(KEY_AT_A_GLANCE);
        if (AtaGlancePreference != null) {
            Intent intent = new Intent("com.google.android.apps.gsa.smartspace.SETTINGS");
            // The intent is built once per view creation and captured by the listener; NEW_TASK
            // starts it in its own task, and SINGLE_TOP reuses an instance already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            AtaGlancePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(intent);
                    return false;
                }
            });
        }
        // The click listener stays attached, but a hidden preference cannot be tapped, so this
        // flag alone controls access.
        if (!FeatureOption.IS_GLANCE_ENABLE && AtaGlancePreference != null) {
            AtaGlancePreference.setVisible(false);
        }
        COUISwitchPreference bubblesSwitch = (COUISwitchPreference) findPreference("key_notification_bubbles_switch");
        // Bubbles are offered only on builds where isExpVersion returns true; the same check hides
        // the advice controller in getAllProperties.
        if (bubblesSwitch != null && !FeatureOption.isExpVersion()) {
            bubblesSwitch.setVisible(false);
        }
        // Wi-Fi only devices have no data usage to report
        COUISwitchPreference dataInfoSwitch = (COUISwitchPreference) findPreference("key_show_data_info");
        if (null != dataInfoSwitch && FeatureOption.isWifiOnly(getContext())) {
            dataInfoSwitch.setVisible(false);
        }
        return view;
    }

    @Override
    protected List<PropertyUIController> getAllProperties() {

        // Each controller pairs a property name with the preference key it drives; visibility is
        // set here on the controller, not on the preference found in onCreateView.
        PropertyUIController mNotificationEntryControllerAdvice = createController("notification_advice",
                "notification_suggest_enable");
        if (!FeatureOption.isExpVersion()) {
            mNotificationEntryControllerAdvice.setVisible(false);
        }
        PropertyUIController mNotificationEntryController1 = createController("show_data_usage_info",
                "key_show_data_info");
        PropertyUIController mNotificationEntryController2 = createController("notification_feedback",
                "key_notification_feedback_when_full_screen");
        PropertyUIController mNotificationEntryController4 = createController(
                "notification_bubbles_switch", "key_notification_bubbles_switch");
        PropertyUIController mNotificationEntryControllerC = createController(
                "delayed_switch", "key_delayed_switch");
        // Example: a value of "1" keeps the delayed switch visible, while a missing value, an
        // empty string or "0" hides it.
        String state = Util.getPackageMetaValue(getContext(), SUPPORT_NOTIFICATION_DELAY_SWITCH_PACKAGENAME,
                SUPPORT_NOTIFICATION_DELAY_SWITCH_KEY);
        if (TextUtils.isEmpty(state) || !SUPPORT_NOTIFICATION_DELAY_SWITCH_VALUE.equals(state)) {
            mNotificationEntryControllerC.setVisible(false);
        }

        PropertyUIController hideSilentIconsController = createController("hide_silent_noti_icon",
                "hide_silence_notification_icon_enable");
        PropertyUIController adjustPriorityController = createController("adjust_priority_auto",
                "auto_adjust_notification_priority_enable");
        // Arrays.asList yields a fixed-size list, so callers cannot add or remove controllers; the
        // list order differs from creation order and places the delayed switch before bubbles.
        return Arrays.asList(mNotificationEntryControllerAdvice, mNotificationEntryController1, mNotificationEntryController2,
                mNotificationEntryControllerC, mNotificationEntryController4, hideSilentIconsController, adjustPriorityController);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mNotificationHistory != null) {
            // Read on every resume, with a default of 0 when the setting is absent, so a change
            // made inside the history screen shows up on return; only the value 1 counts as
            // enabled.
            mIsHistoryEnable = Settings.Secure.getInt(getContext().getContentResolver(), "notification_history_enabled", 0) == 1;
            if (mIsHistoryEnable) {
                // When history is enabled the hint is cleared; otherwise the entry shows the
                // history switch summary string.
                mNotificationHistory.setAssignment("");
            } else {
                mNotificationHistory.setAssignment(getContext().getString(R.string.notification_history_switch_summary));
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private boolean isNotificationRingtoneAvailable() {
        return getContext().getResources().getBoolean(R.bool.show_notification_ringtone);
    }

    private boolean isCurveDisplaySupported() {
        return FeatureOption.isAodSupport() && !FeatureOption.isRamlessFeatureSupport();
    }
}
