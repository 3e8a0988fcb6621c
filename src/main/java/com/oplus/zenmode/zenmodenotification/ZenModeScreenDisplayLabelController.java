/*
 * Manages the curved display switch. Its state lives only in a per-user secure setting, where 1
 * means on and the default is 0, and it never writes to the zen backend. The preference key comes
 * from the caller. The row is available when the feature flag reports support and effect 256 is
 * not suppressed, and updateState reapplies that as visibility. updateState therefore depends on
 * displayPreference having already found the switch.
 */
package com.oplus.zenmode.zenmodenotification;

import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import app.appinfo.util.ZenModeFeatureFlags;

import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

public class ZenModeScreenDisplayLabelController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {
    private SwitchPreference curvedDisplaySwitch;

    public ZenModeScreenDisplayLabelController(Context context, String key, Lifecycle lifecycle) {
        super(context, key, lifecycle);
    }

    private void writeSecureSetting(boolean enabled, String key) {
        Settings.Secure.putIntForUser(contentResolver, key, enabled ? 1 : 0, userId);
    }

    /**
     * Pushes the stored value onto the switch. When the switch was corrected, the same value is
     * written back, so the setting itself does not change.
     */
    private void syncCurvedState() {
        boolean currentEnable = Settings.Secure.getIntForUser(
                contentResolver,
                "zen_suppressed_effect_curved_dispaly",
                0,
                userId
        ) == 1;

        if (curvedDisplaySwitch.isChecked() != currentEnable) {
            curvedDisplaySwitch.setChecked(currentEnable);
            writeSecureSetting(currentEnable, "zen_suppressed_effect_curved_dispaly");
        }
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        // The generic findPreference is cast on assignment, so the key must name a
        // SwitchPreference or this line throws a ClassCastException.
        curvedDisplaySwitch = screen.findPreference(key);
        // 初始化状态
        syncCurvedState();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean enable = (boolean) newValue;
        writeSecureSetting(enable, "zen_suppressed_effect_curved_dispaly");
        return true;
    }

    @Override
    public boolean isAvailable() {
        return ZenModeFeatureFlags.isSupported() &&
                !backend.hasSuppressedEffect(256);
    }

    @Override
    public void updateState(Preference preference) {
        super.updateState(preference);
        // Visibility follows isAvailable on each refresh, so suppressing effect 256 or losing
        // feature support hides the row without rebuilding the screen.
        curvedDisplaySwitch.setVisible(isAvailable());
    }
}
