package com.prisarex.wtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.prisarex.wtool.fragments.DashboardCleaner;
import com.prisarex.wtool.fragments.DashboardTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void drawerRoutesItsPicksAndClosesAfterwards() {
        DashboardActivity activity = Screens.dashboard();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The start destination is the status screen.
        assertEquals(R.id.nav_status, Screens.destination(activity));

        // Up on a top-level screen opens the drawer.
        assertTrue(activity.onSupportNavigateUp());
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Picking a screen from the drawer changes destination and closes the drawer once the
        // slide settles.
        assertTrue(Screens.open(activity, R.id.nav_cleaner) instanceof DashboardCleaner);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertTrue(Screens.open(activity, R.id.nav_tools) instanceof DashboardTools);

        // Help, rate and share start other activities instead of changing the screen shown.
        Screens.open(activity, R.id.nav_help);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Screens.open(activity, R.id.nav_rate);
        // The rate link names the app's own package.
        assertEquals("market://details?id=com.prisarex.wtool", shadowOf(activity).getNextStartedActivity().getDataString());
        Screens.open(activity, R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.prisarex.wtool"));
    }

    /** The slide is drawn frame by frame on a device; here its end is asked for. */
    public static void settle(DrawerLayout drawer) {
        // Advancing the looper a second runs the posted frames; computeScroll then finishes the
        // drawer's slide before the final idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        Screens.idle();
    }

    @Test
    public void storagePermissionIsAskedAndItsDenialReported() {
        DashboardActivity activity = Screens.dashboard();
        // Request code 1 is the code passed to onRequestPermissionsResult below.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", Screens.toast());
        // An empty result, a cancelled request, counts as a denial too.
        ShadowLog.reset();
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("Permission Denied", Screens.toast());
    }

    @Test
    public void rationaleOkAsksAgainAndCancelCloses() {
        Device.install();
        // The flag is set before setup, so the activity shows the rationale instead of asking at
        // once, which is why no request exists yet.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Permission Needed", shadowOf(rationale).getTitle());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        // OK on the rationale makes the request with code 1.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Shown again so the negative button can be tried on the same dialog.
        rationale.show();
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(rationale.isShowing());
    }

    @Test
    public void everyThirdOpenLoadsAndShowsTheInterstitial() {
        DashboardActivity first = Screens.dashboard();
        // On the first open the count is 0, the ad loads and the log records it as shown.
        assertEquals("Loading Ad : 0", Screens.toast());
        assertTrue(ShadowLog.getLogsForTag(first.tag).stream().anyMatch(l -> l.msg.equals("Interstitial ad displayed.")));

        ShadowLog.reset();
        // The stored count is set to 4 before the next open; that open reports it and shows no ad.
        Screens.prefs().edit().putInt("last_app_opened_count", 4).apply();
        DashboardActivity fifth = Screens.dashboard();
        assertEquals("No Ads this time : 4", Screens.toast());
        // Logs were reset above, so only this open's logs count.
        assertTrue(ShadowLog.getLogsForTag(fifth.tag).isEmpty());
    }
}
