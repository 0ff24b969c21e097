package com.prisarex.wtool.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.dashboard.NightModeChangeListener;
import app.wtool.core.utils.AppPrefs;

import c.n.c.c0;
import c.n.c.k0;
import c.n.c.m;
import c.t.i;
import c.t.j;

import com.prisarex.wtool.R;

/**
 * Dashboard tab that only hosts the preference list; the list itself lives in SettingsFragment
 * inside R.id.settings.
 */
public class DashboardSettings extends m {

    public SettingsFragment settingsFragment;

    public DashboardSettings() {
        settingsFragment = new SettingsFragment();
    }

    public View S(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View inflate = inflater.inflate(R.layout.fragment_dashboard_settings, group, false);
        // Uses the host activity's fragment manager rather than a child manager, so the settings
        // fragment is attached at activity level.
        c0 fragmentManager = t0().o();
        k0 transaction = new c.n.c.a(fragmentManager);
        transaction.g(R.id.settings, settingsFragment);
        // Commits asynchronously; settingsFragment is created once in the constructor, so a second
        // S() call re-adds the same instance.
        transaction.d();
        return inflate;
    }

    public static class SettingsFragment extends c.t.f_2 {

        /**
         * Inflates R.xml.root_preferences by hand and, when rootKey is given, swaps in that nested
         * screen, which must be a PreferenceScreen or an IllegalArgumentException is thrown.
         */
        public void K0(Bundle bundle, String rootKey) {
            j manager = this.X;
            if (manager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = k();
            // Marks the manager as inflating so defaults written during inflation are batched into
            // one editor and applied once at 66.
            manager.e = true;
            i preferenceInflater = new i(context, manager);
            XmlResourceParser xml = context.getResources().getXml(R.xml.root_preferences);
            Preference root;
            try {
                root = preferenceInflater.c(xml, null);
            } finally {
                // The parser is closed even when inflation throws.
                xml.close();
            }
            PreferenceScreen preferenceScreen = (PreferenceScreen) root;
            boolean changed = true;
            root.o(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null) {
                editor.apply();
            }
            manager.e = false;
            if (rootKey != null) {
                Preference child = preferenceScreen.I(rootKey);
                if (child instanceof PreferenceScreen) {
                    preferenceScreen = (PreferenceScreen) child;
                } else {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            }
            PreferenceGroup currentScreen = manager.g;
            // Only a different screen detaches the old one and schedules a rebind; setting the
            // same screen again is a no-op.
            if (preferenceScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.s();
                }
                manager.g = preferenceScreen;
            } else {
                changed = false;
            }
            if (changed && preferenceScreen != null) {
                this.Z = true;
                // Message 1 is posted only once while pending, so repeated calls do not queue
                // duplicate rebinds.
                if (this.a0 && !this.c0.hasMessages(1)) {
                    this.c0.obtainMessage(1).sendToTarget();
                }
            }

            // night_mode defaults to 2; every value except 1 shows the "Dark" title and icon.
            int mode = AppPrefs.get(k()).getInt("night_mode", 2);
            // Requires an "apptheme" entry in root_preferences, otherwise themePreference is null
            // and the next call throws.
            Preference themePreference = b("apptheme");

            if (mode == 1) {
                themePreference.F("Light");
                themePreference.D(R.drawable.ic_light);
            } else {
                themePreference.F("Dark");
                themePreference.D(R.drawable.ic_night);
            }


            // The listener gets the mode read at inflation time, not a live value.
            themePreference.f = new NightModeChangeListener(this, mode);
        }

    }


}
