/*
 * Screen that shows CameraPermissionDetailFragment and closes with a slide animation.
 */
package com.oplus.notificationmanager;

import android.os.Bundle;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.notificationmanager.fragments.antivoyeur.CameraPermissionDetailFragment;

public final class CameraPermissionDetailActivity extends BasePreferenceActivity {
    @Override
    public void finish() {
        super.finish();
        // Must run after super.finish so that the closing transition replaces the default one.
        overridePendingTransition(R.anim.coui_close_slide_enter, R.anim.coui_close_slide_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_notification_setting);
        // The theme overlay is applied a second time here; super.onCreate already applied it once.
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new CameraPermissionDetailFragment()).commit();
    }
}
