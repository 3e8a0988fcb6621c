/*
 * Keeps the status bar switch in step with suppressed effect 32 in the zen backend and mirrors the
 * suppressed state into a per-user secure setting. displayPreference finds the switch and syncs it
 * from the backend. A change updates the backend, where switch on clears the suppression, and then
 * the secure value. The row is offered only while effect 256 is not suppressed.
 */
package com.oplus.zenmode.zenmodenotification;

import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

public class ZenModeStatusBarPreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {
    private SwitchPreference statusBarSwitch;

    public ZenModeStatusBarPreferenceController(Context context, Lifecycle lifecycle) {
        super(context, "zen_mode_statusbar", lifecycle);
    }

    private void writeSecureSetting(boolean enabled, String str) {
        // Writes 1 when the switch is off (suppressed) and 0 when it is on, the same mapping as
        // the banner controller.
        Settings.Secure.putIntForUser(contentResolver, str, !enabled ? 1 : 0, userId);
    }

    private void syncSwitchState() {
        // 默认开启（未抑制）
        boolean currentEnabled = !backend.hasSuppressedEffect(32);
        if (statusBarSwitch.isChecked() != currentEnabled) {
            statusBarSwitch.setChecked(currentEnabled);
        }
        // Rewritten on every display, so the secure value follows the backend even if it was
        // changed elsewhere.
        writeSecureSetting(currentEnabled, "zen_preference_statusbar_key");
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        statusBarSwitch = (SwitchPreference) screen.findPreference("zen_mode_statusbar");
        syncSwitchState();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enable = (boolean) newValue;
        // 更新 ZenMode 规则
        backend.updateSuppressedEffects(32, !enable);
        writeSecureSetting(enable, "zen_preference_statusbar_key");
        return true;
    }

    @Override
    public boolean isAvailable() {
        return !backend.hasSuppressedEffect(256);
    }
}
