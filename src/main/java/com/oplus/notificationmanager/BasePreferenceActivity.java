/*
 * Base activity for the settings screens: it sets up theming and window insets when created and
 * routes back presses. onCreate applies night mode from the current configuration, picks
 * status-bar icon colors, applies the theme overlay and decides whether content draws behind the
 * navigation bar. A skin-change receiver is registered only between onStart and onStop. Subclasses
 * may install an OnBackPressedCallback to intercept back.
 */
package com.oplus.notificationmanager;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.oplus.notificationmanager.Utils.StatusBarUtil;
import com.oplus.notificationmanager.fragments.BasePreferenceFragment;
import com.oplus.notificationmanager.receiver.ThemeChangeReceiver;

import theme.ThemeUtil;

public abstract class BasePreferenceActivity extends AppCompatActivity {

    private static final String TAG = BasePreferenceActivity.class.getSimpleName();
    private ThemeChangeReceiver mThemeChangeReceiver = new ThemeChangeReceiver();
    protected OnBackPressedCallback mCallback;
    protected BasePreferenceFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUiMode();
        initStatusFlag();
        COUIThemeOverlay.getInstance().applyThemeOverlays(this);
        adjustStatusBar();
    }
    private void initUiMode() {
        ThemeUtil.setNightMode(isNightMode());
    }

    public boolean isNightMode() {
        int uiMode = getResources().getConfiguration().uiMode;
        // Example: a uiMode of 0x21 masked with 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES.
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private void initStatusFlag() {
        ThemeUtil.setResources(getResources());
        if (ThemeUtil.isDarkMode()) {
            StatusBarUtil.setDarkStatusIcon(this);
        } else {
            StatusBarUtil.setStatusBarTransparentAndBlackFont(this);
        }
    }

    private void adjustStatusBar() {
        // Values 2 and 3 both count as a hidden navigation bar, and a missing setting reads as 0.
        boolean hideNavbar = Settings.Secure.getInt(getContentResolver(),
                "hide_navigationbar_enable", 0) == 2
                || Settings.Secure.getInt(getContentResolver(),
                "hide_navigationbar_enable", 0) == 3;
        Window window = getWindow();
        if (hideNavbar) {
            // Content then lays out under the navigation bar, which is made transparent. The flag
            // added below lets the window paint the system bar backgrounds so the color applies.
            window.setDecorFitsSystemWindows(false);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            window.setDecorFitsSystemWindows(true);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent() called with: intent = [" + intent + "]");
        // After setIntent, later getIntent calls return the new intent, including through subclass
        // overrides of getIntent.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("oplus.intent.action.SKIN_CHANGED");
        // Registering in onStart and unregistering in onStop keeps the calls balanced. Skin
        // changes that happen while the activity is stopped are not received.
        registerReceiver(mThemeChangeReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mThemeChangeReceiver);
    }

    public void setBackPressedCallback(OnBackPressedCallback onBackPressedCallback) {
        this.mCallback = onBackPressedCallback;
    }

    @Override
    public void onBackPressed() {
        // A callback returning true consumes the press. With no callback, or when it returns false
        // (the default), normal back handling runs.
        if (this.mCallback == null || !this.mCallback.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public interface OnBackPressedCallback {
        default boolean onBackPressed() {
            return false;
        }
    }
}
