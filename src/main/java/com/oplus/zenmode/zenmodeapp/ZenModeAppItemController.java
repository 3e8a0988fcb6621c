/*
 * Binds one AppInfo2 app entry to a preference. When the switch is toggled, it stores the choice
 * on the entry, sends it to backend.setBypassDndForPackage, and asks the shared
 * ZenAppListViewModel to remove the entry from the list.
 */
package com.oplus.zenmode.zenmodeapp;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.preference.Preference;

import app.appinfo.AppInfo2;
import com.garberex.appcompat.preference.COUISwitchPreference;
import com.oplus.zenmode.controllers.AbstractZenModePreferenceController;

public class ZenModeAppItemController extends AbstractZenModePreferenceController implements Preference.OnPreferenceChangeListener {

    private final AppInfo2 rule;
    private ZenAppListViewModel listener;

    public ZenModeAppItemController(Context context, String key, AppInfo2 rule, ZenAppListViewModel listener, Lifecycle lifecycle) {
        super(context, key, lifecycle);
        this.rule = rule;
        this.listener = listener;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast expects the Boolean that a switch preference supplies; returning true lets the
        // preference keep the new checked state.
        Boolean isChecked = (Boolean) newValue;
        rule.setSelected(isChecked);
        //更新应用属性数据
        backend.setBypassDndForPackage(rule.getPackageName(), rule.getUid(), isChecked);
        //更新列表
        listener.removeAppFromList(rule);

        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void bindPreference(Preference preference) {
        super.bindPreference(preference);

        if (preference != null && rule != null) {
            preference.setTitle(rule.getLabel());
            preference.setIcon(rule.getLoadedIcon());
            // The key is overwritten with rule.toString(), so the key passed to the constructor is
            // not the one the bound preference ends up with.
            preference.setKey(rule.toString());

            preference.setOnPreferenceChangeListener(this);

            // Only switch preferences take the checked state; other preference types get just the
            // title, icon, key and listener.
            if (preference instanceof COUISwitchPreference) {
                ((COUISwitchPreference) preference).setChecked(rule.isSelected());
            }
        }
    }
}
