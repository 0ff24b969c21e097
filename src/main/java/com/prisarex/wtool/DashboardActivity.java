/*
 * Sets up the main screen: a toolbar and a drawer bound to the navigation graph, a storage
 * permission request, and an interstitial ad loaded when a stored open counter is a multiple of
 * three. onCreate builds the AppBarConfiguration before menuInitializer uses it.
 * onSupportNavigateUp reuses that same configuration, so the up button opens the drawer on the
 * five top-level screens. Permission results come back through onRequestPermissionsResult under
 * request code 1.
 */
package com.prisarex.wtool;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import app.files.DismissClickListener;
import app.files.DrawerNavigationListener;
import app.files.RequestPermissionListener;
import app.files.prefs.AppPrefs;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;

public class DashboardActivity extends AppCompatActivity {

    // App Bar configuration
    public AppBarConfiguration appBarConfig;
    /**
     * Log tag shared by all the ad callbacks below.
     */
    public final String tag = DashboardActivity.class.getSimpleName();

    public InterstitialAd interstitialAd;

    /**
     * Used when no open count is stored, so a first launch counts as 0 and loads an ad.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Created before the listener so that onAdLoaded can call show on this same object.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(R.id.nav_status, R.id.nav_waweb, R.id.nav_directchat, R.id.nav_cleaner, R.id.nav_settings);

        builder.setOpenableLayout(drawerLayout);
        // Every id listed in the builder counts as top level, and onSupportNavigateUp() relies on this set to decide
        // whether the up action goes to the drawer.
        appBarConfig = builder.build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // Must run after appBarConfig is built, because menuInitializer passes it to
        // setupActionBarWithNavController.
        menuInitializer(navController, findViewById(R.id.nav_view));

        // Runtime permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // When Android reports that a rationale should be shown, the user sees this dialog
            // first, and its OK listener makes the request. Otherwise read and write are requested
            // at once with code 1. Below M the short-circuit skips the rationale check entirely.
            new AlertDialog.Builder(this)
                    .setTitle("Permission Needed")
                    .setMessage("This permission is needed to read/write contents for WhatsApp and WhatsApp Business directory")
                    .setPositiveButton("OK", new RequestPermissionListener(this)).setNegativeButton("CANCEL", DismissClickListener.instance).create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Loading is asynchronous, so the ad is shown here, as soon as it arrives, rather than
            // right after loadAd.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };

        SharedPreferences sharedPref = AppPrefs.get(this);
        // The count is only read here; nothing in this method stores it back.
        int appOpenedCount = sharedPref.getInt("last_app_opened_count", DEFAULT_VALUE);
        Log.d("APPOPEN 3", String.valueOf(appOpenedCount));
        // The ad loads only for multiples of 3: counts 0, 3 and 6 load it, while 1, 2 and 4 take
        // the "No Ads" branch.
        if (appOpenedCount % 3 == 0) {

            Toast.makeText(this, "Loading Ad : " + appOpenedCount, Toast.LENGTH_SHORT).show();

            // Load the interstitial ad
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        } else {
            Toast.makeText(this, "No Ads this time : " + appOpenedCount, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Connects the action bar title, the up button and the drawer menu to the NavController; the
     * returned boolean is always true.
     */
    private boolean menuInitializer(NavController navController, NavigationView navView) {

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);

        NavigationUI.setupWithNavController(navView, navController);

        // This replaces the item listener that setupWithNavController just installed, so drawer
        // clicks go through DrawerNavigationListener with the controller and the drawer layout.
        navView.setNavigationItemSelectedListener(new DrawerNavigationListener(this, navController, findViewById(R.id.drawer_layout)));


        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // Only the first result is checked, which is the read permission because onCreate
            // lists it first. An empty array, which Android returns when the request is
            // interrupted, also counts as denied.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_main);
        // navigateUp opens the drawer on a top-level destination and pops the back stack
        // elsewhere; when it handles nothing, the default up handling runs.
        return NavigationUI.navigateUp(navController, appBarConfig) || super.onSupportNavigateUp();
    }

}
