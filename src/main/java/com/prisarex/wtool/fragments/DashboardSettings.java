package com.prisarex.wtool.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;

import app.dashboard.NightModeChangeListener;
import app.files.prefs.AppPrefs;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceFragmentCompat;

import androidx.fragment.app.Fragment;

import com.prisarex.wtool.R;

/**
 * Dashboard tab that only hosts the preference list; the list itself lives in SettingsFragment
 * inside R.id.settings.
 */
public class DashboardSettings extends Fragment {

    public SettingsFragment settingsFragment;

    public DashboardSettings() {
        settingsFragment = new SettingsFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_dashboard_settings, group, false);
        // Uses this tab's child manager, so the settings fragment's view follows this tab's view.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.settings, settingsFragment);
        // Commits asynchronously; settingsFragment is created once in the constructor, so a second
        // onCreateView() call re-adds the same instance.
        transaction.commit();
        return view;
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Inflates R.xml.root_preferences and, when rootKey is given, swaps in that nested
         * screen, which must be a PreferenceScreen or an IllegalArgumentException is thrown.
         */
        public void onCreatePreferences(Bundle bundle, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);

            // night_mode defaults to dark; every value except MODE_NIGHT_NO shows the "Dark" title
            // and icon.
            int mode = AppPrefs.get(getContext()).getInt("night_mode", AppCompatDelegate.MODE_NIGHT_YES);
            // Requires an "apptheme" entry in root_preferences, otherwise themePreference is null
            // and the next call throws.
            Preference themePreference = findPreference("apptheme");

            if (mode == AppCompatDelegate.MODE_NIGHT_NO) {
                themePreference.setTitle("Light");
                themePreference.setIcon(R.drawable.ic_light);
            } else {
                themePreference.setTitle("Dark");
                themePreference.setIcon(R.drawable.ic_night);
            }


            // The listener gets the mode read at inflation time, not a live value.
            themePreference.setOnPreferenceClickListener(new NightModeChangeListener(this, mode));
        }

    }


}
