package controller;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

/**
 * A controller of one preference of a BaseSettingsFragment screen, found by its key.
 */
public abstract class PreferenceController {

    /**
     * Whether the preference applies at all. BaseSettingsFragment shows or hides the preference
     * by isVisible().
     */
    public abstract boolean isAvailable();

    public abstract String getPreferenceKey();

    public boolean isVisible() {
        return isAvailable();
    }

    /**
     * Called once the screen's preferences are loaded.
     */
    public void displayPreference(PreferenceScreen screen) {
    }

    /**
     * Called on every resume of the screen to show the current state.
     */
    public void updateState(Preference preference) {
    }
}
