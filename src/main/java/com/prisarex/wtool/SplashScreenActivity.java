package com.prisarex.wtool;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.files.LaunchDashboardRunnable;
import app.files.prefs.AppPrefs;

/**
 * The launcher: restores the stored night mode, shows the splash for a moment, then hands over to
 * LaunchDashboardRunnable.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * In milliseconds, the unit postDelayed() takes.
     */
    public static final int SPLASH_DELAY = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate() so the activity is created in the stored mode; when nothing
        // is stored, the mode is dark.
        AppCompatDelegate.setDefaultNightMode(
                AppPrefs.get(this).getInt("night_mode", AppCompatDelegate.MODE_NIGHT_YES));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new LaunchDashboardRunnable(this), SPLASH_DELAY);
    }
}
