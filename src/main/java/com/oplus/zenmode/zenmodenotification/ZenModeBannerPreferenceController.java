/*
 * Keeps the banner switch in step with suppressed effect 16 in the zen backend and mirrors the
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

public class ZenModeBannerPreferenceController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {
    private SwitchPreference bannerSwitch;

    public ZenModeBannerPreferenceController(Context context, Lifecycle lifecycle) {
        super(context, "zen_mode_banner", lifecycle);
    }

    private void writeSecureSetting(boolean enabled, String key) {
        // Stores the suppressed state: 1 when the switch is off and 0 when it is on, the reverse
        // of the badge controller's mapping.
        Settings.Secure.putIntForUser(contentResolver, key, !enabled ? 1 : 0, userId);
    }

    private void syncSwitchState() {
        // 默认开启（未抑制）
        boolean currentEnabled = !backend.hasSuppressedEffect(16);
        if (bannerSwitch.isChecked() != currentEnabled) {
            bannerSwitch.setChecked(currentEnabled);
        }
        // Written on every display, so the secure value follows the backend even when the switch
        // already matched.
        writeSecureSetting(currentEnabled, "zen_suppressed_effect_banner");
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        bannerSwitch = (SwitchPreference) screen.findPreference("zen_mode_banner");
        // 同步状态
        syncSwitchState();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enable = (boolean) newValue;
        // 更新 ZenMode 规则
        backend.updateSuppressedEffects(16, !enable);
        writeSecureSetting(enable, "zen_suppressed_effect_banner");
        return true;
    }

    @Override
    public boolean isAvailable() {
        // Hidden whenever effect 256 is suppressed, which is the effect the notification panels
        // switch turns on and off.
        return !backend.hasSuppressedEffect(256);
    }
}
