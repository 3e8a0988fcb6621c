/*
 * Tests the page of visual effects suppressed during DND. Each switch is checked against the
 * suppressedVisualEffects bits of the policy and against the values the page writes to
 * Settings.Secure. suppressed masks the policy's bits; secure reads a Secure int and returns -1
 * when it is unset.
 */
package com.oplus.zenmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.provider.Settings;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.oplus.zenmode.zenmodenotification.ZenModeNotificationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZenModeNotificationActivityTest {
    /**
     * The suppressedVisualEffects bits that this page's switches map to.
     */
    private static final int BANNER = NotificationManager.Policy.SUPPRESSED_EFFECT_PEEK;
    private static final int BADGE = NotificationManager.Policy.SUPPRESSED_EFFECT_BADGE;
    private static final int STATUS_BAR = NotificationManager.Policy.SUPPRESSED_EFFECT_STATUS_BAR;
    private static final int LIST = NotificationManager.Policy.SUPPRESSED_EFFECT_NOTIFICATION_LIST;

    @Before
    public void setUp() {
        ZenHost.defaultPolicy();
    }

    /** Each switch suppresses its effect in the DND policy; the panel switch hides the others. */
    @Test
    public void notificationPageChangesSuppressedEffects() {
        ZenModeNotificationActivity activity = ZenHost.start(ZenModeNotificationActivity.class).get();
        PreferenceFragmentCompat screen = ZenHost.screen(activity);

        ((SwitchPreference) screen.findPreference("zen_mode_banner")).performClick();
        ((SwitchPreference) screen.findPreference("zen_mode_notification_badge")).performClick();
        assertTrue(suppressed(BANNER));
        assertTrue(suppressed(BADGE));
        assertFalse(suppressed(STATUS_BAR));
        // The two Secure keys store opposite senses. The banner key holds 1 when the banner is
        // suppressed, and the badge key holds 0 when the badge is suppressed.
        assertEquals(1, secure("zen_suppressed_effect_banner"));
        assertEquals(0, secure("zen_suppressed_effect_badge"));

        ListPreference keyguard = screen.findPreference("zen_mode_keyguard_notification");
        assertEquals("1", keyguard.getValue());
        // callChangeListener runs the page's listener with "2" as a choice would, and the page
        // stores 2 under the keyguard key.
        keyguard.callChangeListener("2");
        assertEquals(2, secure("zen_suppressed_effect_key_gard"));

        SwitchPreference panel = screen.findPreference("zen_mode_notification");
        // The default policy suppresses nothing, so the panel switch starts checked.
        assertTrue(panel.isChecked());
        panel.performClick();
        assertTrue(suppressed(LIST));
        // Once the notification list is suppressed, the "other" preference is hidden.
        assertFalse(screen.findPreference("zen_mode_notification_other").isVisible());
    }

    /** Opening the page keeps each effect's stored value under its own key. */
    @Test
    public void openingThePageKeepsStatusBarSetting() {
        NotificationManager.Policy p = ZenHost.nm().getNotificationPolicy();
        // Keeps the categories and senders and suppresses only the status bar.
        ZenHost.nm().setNotificationPolicy(new NotificationManager.Policy(p.priorityCategories,
                p.priorityCallSenders, p.priorityMessageSenders, STATUS_BAR));
        ZenHost.start(ZenModeNotificationActivity.class);
        // Opening the page writes each key from the policy. Status bar suppressed gives 1; banner
        // not suppressed gives 0; badge not suppressed gives 1, matching the senses seen in the
        // first test.
        assertEquals(1, secure("zen_preference_statusbar_key"));
        assertEquals(0, secure("zen_suppressed_effect_banner"));
        assertEquals(1, secure("zen_suppressed_effect_badge"));
    }

    private static boolean suppressed(int effect) {
        return (ZenHost.nm().getNotificationPolicy().suppressedVisualEffects & effect) != 0;
    }

    private static int secure(String key) {
        // The -1 default tells an unwritten key apart from a stored 0.
        return Settings.Secure.getInt(ZenHost.context().getContentResolver(), key, -1);
    }
}
