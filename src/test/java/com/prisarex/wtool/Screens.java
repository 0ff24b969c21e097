package com.prisarex.wtool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import app.files.prefs.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: opening screens as the app does, files on the stand-in storage, waiting. */
public final class Screens {

    public static DashboardActivity dashboard() {
        Device.install();
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Picks a drawer item the way a user does and returns the screen it shows. */
    public static Fragment open(DashboardActivity activity, int item) {
        // performIdentifierAction runs the item's listener as a tap on the menu would.
        activity.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nav_view)
                .getMenu().performIdentifierAction(item, 0);
        idle();
        return shown(activity);
    }

    public static Fragment shown(FragmentActivity activity) {
        // The primary navigation fragment of the nav host's child manager is the destination's
        // fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static int destination(DashboardActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment_content_main).getCurrentDestination().getId();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background loads finish and the delayed refreshes after them run. */
    public static void await(BooleanSupplier done) {
        // A wall-clock limit of ten seconds; after it the assertion fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each pass moves the looper clock 100 ms, so delayed posts come due, and yields so
            // background threads get a turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        // Two more seconds of looper time once the condition holds let refreshes posted after the
        // load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static File file(String path, long lastModified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // The file holds its own path, so every file is non-empty and sizes differ with path
        // length.
        Files.write(file.toPath(), path.getBytes());
        // The time is in milliseconds since the epoch; tests use small values only to order files.
        file.setLastModified(lastModified);
        return file;
    }

    public static SharedPreferences prefs() {
        return AppPrefs.get(RuntimeEnvironment.getApplication());
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
