/*
 * Runs the splash screen under Robolectric. A night mode saved in preferences must be applied on
 * creation. After the splash delay has passed on the main looper, the splash must have started the
 * dashboard with CLEAR_TOP, counted one app open and begun finishing.
 */
package com.prisarex.wtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashCountsTheOpenAndStartsTheDashboard() {
        Screens.prefs().edit().putInt("night_mode", AppCompatDelegate.MODE_NIGHT_NO).apply();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Advancing the main looper by exactly SPLASH_DELAY runs the work the splash posted with
        // that delay, so the started dashboard can then be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreenActivity.SPLASH_DELAY));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The mask keeps only the CLEAR_TOP bit, so other flags on the intent don't fail the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals(1, Screens.prefs().getInt("last_app_opened_count", 0));
        assertTrue(splash.isFinishing());
    }
}
