/*
 * Keeps the badge switch on the zen notification screen in step with suppressed effect 64 in the
 * zen backend, and mirrors it into a per-user secure setting. displayPreference finds the switch
 * and syncs it from the backend. A change writes the inverse to the backend, where switch on means
 * not suppressed, and stores 1 for on and 0 for off in the secure setting.
 */
package com.oplus.zenmode.zenmodenotification;

import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

public class ZenModeBadgePreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {
    private SwitchPreference badgeSwitch;

    public ZenModeBadgePreferenceController(Context context, Lifecycle lifecycle) {
        super(context, "zen_mode_notification_badge", lifecycle);
    }

    private void writeSecureSetting(boolean enabled, String key) {
        Settings.Secure.putIntForUser(contentResolver, key, enabled ? 1 : 0, userId);
    }

    private void syncSwitchState() {
        // 默认开启（未抑制）
        boolean currentEnabled = !backend.hasSuppressedEffect(64);
        // setChecked is only called when the value differs, but the secure setting is rewritten on
        // every display.
        if (badgeSwitch.isChecked() != currentEnabled) {
            badgeSwitch.setChecked(currentEnabled);
        }
        // 同步状态到 Secure
        writeSecureSetting(currentEnabled, "zen_suppressed_effect_badge");
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        // Must be found before syncSwitchState runs, because that method dereferences the switch.
        badgeSwitch = (SwitchPreference) screen.findPreference("zen_mode_notification_badge");
        syncSwitchState();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enable = (boolean) newValue;
        // 更新 ZenMode 规则
        backend.updateSuppressedEffects(64, !enable);
        // 更新 Secure
        writeSecureSetting(enable, "zen_suppressed_effect_badge");
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
