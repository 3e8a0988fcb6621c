/*
 * Hosts the automatic rules screen. It applies the theme overlays on creation. On every resume it
 * asks the backend how many zen rules exist, then shows an empty-state fragment when there are
 * none and the rule list fragment otherwise.
 */
package com.oplus.zenmode.zenmodeautorules.showrules;

import android.os.Bundle;

import app.appinfo.ZenModeBackend;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.zenmode.settings.BaseSettingsActivity;

import rulelist.ZenModeAutomaticRulesFragment;
import rulelist.ZenModeEmptyRulesFragment;

public class ZenModeAutomaticRulesActivity extends BaseSettingsActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is taken on each resume rather than once in onCreate, so coming back after
        // rules were added or removed switches to the matching fragment.
        ZenModeBackend backend = ZenModeBackend.getInstance(this);
        int count = backend.getZenRuleCount();
        if (count == 0) {
            showFragmentWithTag(ZenModeEmptyRulesFragment.newInstance(), "ZenModeEmptyRulesFragme");
        } else {
            showFragmentWithTag(ZenModeAutomaticRulesFragment.newInstance(this), "ZenModeAutomaticRulesFr");
        }
    }
}
