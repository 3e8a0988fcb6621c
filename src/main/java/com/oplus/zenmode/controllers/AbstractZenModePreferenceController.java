package com.oplus.zenmode.controllers;

import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.UserHandle;
import android.service.notification.ZenModeConfig;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import java.util.Map;

import app.appinfo.ZenModeBackend;
import controller.PreferenceController;

/**
 * Base of the Do Not Disturb controllers: the backend, the current DND mode and policy, and for
 * the rule editors the rule being edited with its schedule.
 */
public abstract class AbstractZenModePreferenceController extends PreferenceController {
    protected final Context context;
    protected final ZenModeBackend backend;
    protected final ContentResolver contentResolver;
    protected final int userId;
    protected final String key;
    protected String ruleId;
    protected AutomaticZenRule rule;
    protected ZenModeConfig.ScheduleInfo scheduleInfo;

    public AbstractZenModePreferenceController(Context context, String key, Lifecycle lifecycle) {
        this.context = context;
        this.key = key;
        this.contentResolver = context != null ? context.getContentResolver() : null;
        this.userId = UserHandle.myUserId();
        this.backend = context != null ? ZenModeBackend.getInstance(context) : null;
        if (backend != null) {
            // The backend is shared, so the DND state is read again for each new screen.
            backend.loadZenMode();
            backend.loadNotificationPolicy();
        }
    }

    public AbstractZenModePreferenceController(Context context, String key,
            Map.Entry<String, AutomaticZenRule> ruleEntry, Lifecycle lifecycle) {
        this(context, key, lifecycle);
        this.ruleId = ruleEntry.getKey();
        this.rule = ruleEntry.getValue();
        this.scheduleInfo = rule != null
                ? ZenModeConfig.tryParseScheduleConditionId(rule.getConditionId()) : null;
        validateRule();
    }

    @Override
    public String getPreferenceKey() {
        return key;
    }

    public String getRuleId() {
        return ruleId;
    }

    /**
     * Binds the preference of this controller's key.
     */
    @Override
    public void displayPreference(PreferenceScreen screen) {
        String preferenceKey = getPreferenceKey();
        Preference preference = preferenceKey == null ? null : screen.findPreference(preferenceKey);
        if (preference != null) {
            bindPreference(preference);
        }
    }

    /**
     * A controller that listens for changes gets them from its preference.
     */
    public void bindPreference(Preference preference) {
        if (this instanceof Preference.OnPreferenceChangeListener) {
            preference.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) this);
        }
    }

    @Override
    public void updateState(Preference preference) {
    }

    /**
     * The current DND mode (Settings.Global zen_mode: 0 off, 1 priority only, 2 none, 3 alarms).
     */
    protected int getZenMode() {
        return backend.refreshZenMode();
    }

    protected NotificationManager.Policy getPolicy() {
        backend.loadNotificationPolicy();
        return NotificationManager.from(context).getNotificationPolicy();
    }

    /**
     * A rule whose condition is not a schedule gets the default schedule, so the editors always
     * have one to change.
     */
    protected void validateRule() {
        if (scheduleInfo == null) {
            scheduleInfo = new ZenModeConfig.ScheduleInfo();
            scheduleInfo.days = new int[0];
            scheduleInfo.startHour = 22;
            scheduleInfo.endHour = 7;
        }
    }
}
