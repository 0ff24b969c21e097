package com.prisarex.wtool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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

import c.b.c.m;
import c.h.b.g_2;
import c.s.i;
import c.s.j;
import c.s.k;
import c.s.k$a;
import c.s.v.d_2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Set;

public class DashboardActivity extends m {

    // App Bar configuration
    public c.s.v.c_2 appBarConfig;
    public final String tag = DashboardActivity.class.getSimpleName();

    public InterstitialAd interstitialAd;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        y(toolbar);

        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.nav_view);

        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        c.s.v.c_2.b_2 builder = new c.s.v.c_2.b_2(R.id.nav_status, R.id.nav_waweb, R.id.nav_directchat, R.id.nav_cleaner, R.id.nav_settings);

        builder.b = drawerLayout;
        // Every id listed in the builder counts as top level, and x() relies on this set to decide
        // whether the up action goes to the drawer.
        appBarConfig = new c.s.v.c_2(builder.a, drawerLayout, null, null);
        NavController navController = c.n.a.b(this, R.id.nav_host_fragment_content_main);
        menuInitializer(navController, findViewById(R.id.nav_view));

        // Runtime permission check
        if (Build.VERSION.SDK_INT >= 23
                ? shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) : false) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission Needed")
                    .setMessage("This permission is needed to read/write contents for WhatsApp and WhatsApp Business directory")
                    .setPositiveButton("OK", new RequestPermissionListener(this)).setNegativeButton("CANCEL", DismissClickListener.INSTANCE).create().show();
        } else {
            // Request code 1 must match the check in onRequestPermissionsResult.
            c.h.b.a.d(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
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
        // A missing value counts as 0. 0 % 3 == 0, so a fresh install loads an ad, as do counts 3,
        // 6, 9 and so on.
        int appOpenedCount = sharedPref.getInt("last_app_opened_count", DEFAULT_VALUE);
        Log.d("APPOPEN 3", String.valueOf(appOpenedCount));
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


    private boolean menuInitializer(NavController navController, NavigationView navView) {

        navController.a(new c.s.v.b_2(this, appBarConfig));

        navView.setNavigationItemSelectedListener(new d_2(navController, navView));

        // The view is held weakly so the listener registered on the controller does not keep it
        // reachable.
        WeakReference<NavigationView> weakReference = new WeakReference<>(navView);
        navController.a(new c.s.v.e_2(weakReference, navController));

        navView.setNavigationItemSelectedListener(new DrawerNavigationListener(this, navController, findViewById(R.id.drawer_layout)));


        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1) {
            // An empty result array, which happens when the request is cancelled, is treated the
            // same as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean x() {
        NavController navController = c.n.a.b(this, R.id.nav_host_fragment_content_main);
        c.s.v.c_2 appbarConfig = this.appBarConfig;
        c.j.b.e_2 openableLayout = appbarConfig.b;
        j currentDestination = navController.d();
        Set<Integer> topLevelDestinations = appbarConfig.a;
        boolean handled = false;

        // Without an openable layout, or when the current destination is not top level, the up
        // action falls through to the navigation steps below.
        if (openableLayout != null) {
            if (currentDestination != null) {
                if (c.n.a.f(currentDestination, topLevelDestinations)) {
                    openableLayout.a();
                    handled = true;
                }
            }
        }

        if (!handled) {
            if (navController.e() == 1) {
                // Only one destination is on the back stack: start the parent destination as a new task
                j destination = navController.d();
                int destinationId;
                k parent;
                do {
                    // Climbs past each parent whose k equals the id just left. destination ends at
                    // the first ancestor that differs, or null when the walk leaves the graph, and
                    // then nothing is started.
                    destinationId = destination.d_4;
                    parent = destination.c_4;
                    destination = parent;
                } while (parent != null && parent.k == destinationId);

                if (destination != null) {
                    Bundle args = new Bundle();
                    Activity activity = navController.b;
                    // Only an activity launched with a data URI forwards its intent and any
                    // arguments matched from that URI.
                    if (activity != null && activity.getIntent() != null && navController.b.getIntent().getData() != null) {
                        args.putParcelable("android-support-nav:controller:deepLinkIntent", navController.b.getIntent());
                        j.a match = navController.d_4.e(new i(navController.b.getIntent()));
                        if (match != null) {
                            args.putAll(match.b.a(match.c));
                        }
                    }
                    Context context = navController.a_4;
                    Intent intent;
                    // Relaunching the same activity class keeps the new task rooted here.
                    // Otherwise the package's launch intent is used, and an empty intent if there
                    // is none.
                    if (context instanceof Activity) {
                        intent = new Intent(context, context.getClass());
                    } else {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    intent.addFlags(268468224);
                    k graph = navController.d_4;
                    // This is checked before the search because the search starts from the graph
                    // root.
                    if (graph == null) {
                        throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                    }
                    int targetId = destination.d_4;
                    // Breadth-first search over the graph and its nested graphs for the
                    // destination's id. Failing to find it is an error rather than a silent no-op.
                    ArrayDeque<j> queue = new ArrayDeque<>();
                    queue.add(graph);
                    j target = null;
                    while (!queue.isEmpty() && target == null) {
                        j node = queue.poll();
                        if (node.d_4 == targetId) {
                            target = node;
                            continue;
                        }
                        if (node instanceof k) {
                            k$a children = new k$a((k) node);
                            while (children.hasNext()) {
                                queue.add((j) children.next());
                            }
                        }
                    }
                    if (target == null) {
                        String name = j.d(context, targetId);
                        throw new IllegalArgumentException("Navigation destination " + name
                                + " cannot be found in the navigation graph " + graph);
                    }
                    intent.putExtra("android-support-nav:controller:deepLinkIds", target.b());
                    intent.putExtra("android-support-nav:controller:deepLinkExtras", args);
                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }
                    // The stack gets a copy, so the extras added next do not make the intent hold
                    // itself.
                    g_2 taskStack = new g_2(context);
                    taskStack.a(new Intent(intent));
                    for (int index = 0; index < taskStack.b.size(); index++) {
                        taskStack.b.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    taskStack.c();
                    Activity hostActivity = navController.b;
                    if (hostActivity != null) {
                        // The host is finished so the started task replaces it instead of sitting
                        // above it.
                        hostActivity.finish();
                    }
                    handled = true;
                }
            } else {
                // With more than one entry on the back stack, a normal pop is attempted.
                handled = navController.h();
            }
        }

        // The superclass only handles the action when every step above declined.
        return handled || super.x();
    }

}
