/*
 * Activity whose only content is an AddRulesDialog tagged "ZenModeAddRulesActivity". The dialog's
 * main panel is a ZenModeAddRulesPanelFragment built from the launching intent's extras.
 */
package com.oplus.zenmode.zenmodeautorules.addrules;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.zenmode.settings.BaseSettingsActivity;
import dialog.AddRulesDialog;

public class ZenModeAddRulesActivity extends BaseSettingsActivity {

    private AddRulesDialog dialog;

    private void showAddRulesDialog() {
        dialog = new AddRulesDialog();
        AddRulesDialog.DialogOptions options = new AddRulesDialog.DialogOptions();
        dialog.setOptions(options);
        // getExtras may return null when the intent carries no extras; the value is passed on
        // unchanged.
        ZenModeAddRulesPanelFragment mainFragment = ZenModeAddRulesPanelFragment.Companion.newInstance(getIntent().getExtras());
        dialog.setMainPanelFragment(mainFragment);
        dialog.show(getSupportFragmentManager(), "ZenModeAddRulesActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);

        // On recreation the fragment manager has already restored the dialog, so it is found by
        // its tag and only given new DialogOptions. A new dialog is shown only when no fragment
        // has the tag. A fragment with that tag but of another type is left alone.
        if (savedInstanceState != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("ZenModeAddRulesActivity");
            if (fragment != null) {
                if (fragment instanceof AddRulesDialog) {
                    dialog = (AddRulesDialog) fragment;
                    AddRulesDialog.DialogOptions options = new AddRulesDialog.DialogOptions();
                    dialog.setOptions(options);
                }
            } else {
                showAddRulesDialog();
            }
        } else {
            showAddRulesDialog();
        }
    }

}
