/*
 * Drives a list preference for the lock screen notification option. Its selected index is stored
 * directly in a per-user secure setting, not in the zen backend. On display it reads the index,
 * defaulting to 1, selects that entry and shows the entry's label as the assignment text. A
 * selection is parsed as an integer, saved, and its label shown. The row is offered only while
 * effect 256 is not suppressed.
 */
package com.oplus.zenmode.zenmodenotification;

import android.content.Context;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

import com.garberex.appcompat.preference.COUIListPreference;
import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

public class ZenModeKeyguardNotificationController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {
    private COUIListPreference keyguardListPreference;

    public ZenModeKeyguardNotificationController(Context context, Lifecycle lifecycle) {
        super(context, "zen_mode_keyguard_notification", lifecycle);
    }

    private void updateSelectedValue() {
        // 默认 1
        int currentValue = Settings.Secure.getIntForUser(
                contentResolver,
                "zen_suppressed_effect_key_gard",
                1,
                userId
        );
        // The stored value must be a valid index into the entries. With three entries, 0 to 2
        // select and label an item, while a larger value throws from the array access on the next
        // line.
        keyguardListPreference.setValueIndex(currentValue);
        keyguardListPreference.setAssignment(keyguardListPreference.getEntries()[currentValue]);
    }

    @Override
    public void displayPreference(PreferenceScreen screen) {
        super.displayPreference(screen);
        keyguardListPreference = (COUIListPreference) screen.findPreference("zen_mode_keyguard_notification");
        // 设置初始选中项
        updateSelectedValue();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The new value is the entry value string. Entry values must therefore be the decimal
        // indexes of their entries for the parse and the entries lookup below to match.
        int selectedIndex = Integer.parseInt(newValue.toString());

        Settings.Secure.putIntForUser(
                contentResolver,
                "zen_suppressed_effect_key_gard",
                selectedIndex,
                userId
        );

        keyguardListPreference.setAssignment(keyguardListPreference.getEntries()[selectedIndex]);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return !backend.hasSuppressedEffect(256);
    }
}
