/*
 * Controls the master notification panels switch. It maps the switch to effect 256 in the zen
 * backend, shows or hides the "other" category to match, and mirrors the state into a per-user
 * secure setting. Effect 256 also decides whether the banner, status bar, keyguard and curved
 * display controllers report themselves available.
 */
package com.oplus.zenmode.zenmodenotification;

import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

public class ZenModeNotificationPanelsContorller extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {

    private SwitchPreference notificationSwitch;

    private PreferenceCategory otherCategory;

    public ZenModeNotificationPanelsContorller(Context context, Lifecycle lifecycle) {
        super(context, "zen_mode_notification", lifecycle);
    }

    private void writeSecureSetting(boolean enabled, String key) {
        Settings.Secure.putIntForUser(contentResolver, key, enabled ? 1 : 0, userId);
    }

    private void syncPanelState() {
        // 默认开启（未抑制）
        boolean currentEnable = !backend.hasSuppressedEffect(256);
        // Category visibility is set on every sync, even when the switch already matches.
        otherCategory.setVisible(currentEnable);

        if (notificationSwitch.isChecked() != currentEnable) {
            notificationSwitch.setChecked(currentEnable);
            // Unlike the badge and banner controllers, this controller writes the secure setting
            // only when the switch state was changed here.
            writeSecureSetting(currentEnable, "zen_suppressed_effect_notification_list");
        }
    }

    private void onPanelsToggled(boolean isEnable) {
        // 预留空方法
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        notificationSwitch = (SwitchPreference) screen.findPreference("zen_mode_notification");
        otherCategory = (PreferenceCategory) screen.findPreference("zen_mode_notification_other");
        // 同步状态
        syncPanelState();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enable = (boolean) newValue;
        // 更新 ZenMode 规则
        backend.updateSuppressedEffects(256, !enable);
        otherCategory.setVisible(enable);
        onPanelsToggled(enable);
        writeSecureSetting(enable, "zen_suppressed_effect_notification_list");
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
