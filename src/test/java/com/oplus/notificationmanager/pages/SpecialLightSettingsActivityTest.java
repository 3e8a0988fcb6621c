/*
 * Tests the special-light page, which splits apps into recommended and other categories with a
 * switch each. An app with package com.android.mms is installed, and the stored setting is emptied
 * so the page starts from defaults. Clicking a switch writes settings_special_lights as a JSON
 * object keyed by package name, a space and 0.
 */
package com.oplus.notificationmanager.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.oplus.notificationmanager.SpecialLightSettingsActivity;
import com.oplus.notificationmanager.host.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpecialLightSettingsActivityTest {
    private static final String RECOMMENDED = "special_light_recommend";
    private static final String OTHERS = "special_light_others";

    @After
    public void closePages() {
        Pages.closeAll();
    }

    /** A switch per app, recommended apps on by default; a switch stores its app in the lights setting. */
    @Test
    public void specialLightSwitchesStoreTheirApp() throws Exception {
        // The installed app has label Messages and uid 10110; the test expects it in the
        // recommended category, switched on.
        Host.installApp(Pages.context(), "com.android.mms", "Messages", 10110);
        // An empty string leaves no stored choices, so every switch shows its default.
        Settings.Secure.putString(Pages.context().getContentResolver(), "settings_special_lights", "");
        PreferenceFragmentCompat screen = Pages.screen(Pages.start(SpecialLightSettingsActivity.class));
        Pages.waitFor("special light rows", () -> Pages.titles(screen, OTHERS).contains("Chat"));
        Pages.waitFor("recommended rows", () -> Pages.titles(screen, RECOMMENDED).contains("Messages"));
        assertTrue(((SwitchPreference) Pages.row(screen, RECOMMENDED, "Messages")).isChecked());
        // Chat is not among the recommended apps, so it appears only in the other category,
        // switched off.
        assertFalse(Pages.titles(screen, RECOMMENDED).contains("Chat"));

        SwitchPreference chat = (SwitchPreference) Pages.row(screen, OTHERS, "Chat");
        assertFalse(chat.isChecked());
        chat.performClick();
        JSONObject stored = new JSONObject(Settings.Secure.getString(Pages.context().getContentResolver(),
                "settings_special_lights"));
        // After one click the JSON holds exactly one entry, Chat's key set to true; Messages, on
        // by default, is not written.
        assertTrue(stored.getBoolean(Host.CHAT + " 0"));
        assertEquals(1, stored.length());
    }
}
