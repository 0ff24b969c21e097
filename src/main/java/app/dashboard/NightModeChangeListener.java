/*
 * On a preference tap, the night mode is decided from the mode captured at construction, applied
 * app-wide through AppCompatDelegate and saved as an int under "night_mode" in AppPrefs.
 */
package app.dashboard;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;

import com.prisarex.wtool.fragments.DashboardSettings;

import app.files.prefs.AppPrefs;

/**
 * Applies and stores the other night mode: dark after MODE_NIGHT_NO (light), light after any
 * other value.
 */
public final class NightModeChangeListener implements Preference.OnPreferenceClickListener {
    public final DashboardSettings.SettingsFragment owner;
    /**
     * Fixed at construction: each tap works out its target from this value, not from the mode
     * currently in effect.
     */
    public final int mode;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppCompatDelegate.setDefaultNightMode(mode == AppCompatDelegate.MODE_NIGHT_NO ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        AppPrefs.get(owner.getContext()).edit().putInt("night_mode", mode == AppCompatDelegate.MODE_NIGHT_NO ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO).apply();
        // Returning true marks the click as handled.
        return true;
    }

    public NightModeChangeListener(DashboardSettings.SettingsFragment owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }
}
