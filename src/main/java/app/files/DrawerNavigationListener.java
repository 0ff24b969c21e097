/*
 * Handles taps on navigation drawer items for the dashboard: the store, help, privacy policy, rate
 * and share items each start an activity through an intent, and any other item is passed to the
 * navigation controller. For the two store items the market: scheme is tried first, and the web
 * store page is the fallback when no app handles it. Whatever item was chosen, the drawer is then
 * closed and the selection reported as handled.
 */
package app.files;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.prisarex.wtool.DashboardActivity;
import com.prisarex.wtool.HelpActivity;
import com.prisarex.wtool.R;
import com.google.android.material.navigation.NavigationView;

public final class DrawerNavigationListener implements NavigationView.OnNavigationItemSelectedListener
{
    public final DashboardActivity activity;
    public final NavController navController;
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    
    public DrawerNavigationListener(
            DashboardActivity activity,
            NavController navController,
            DrawerLayout drawerLayout
    )
    {
        this.activity = activity;
        this.navController = navController;
        this.drawerLayout = drawerLayout;
    }
    
    @Override
    public final boolean onNavigationItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            case R.id.nav_earn:
                try
                {
                    // The market: URI needs a store app; without one startActivity throws
                    // ActivityNotFoundException and the https page below is opened instead.
                    activity.startActivity((new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.gspl.gamer"))));
                }
                catch (ActivityNotFoundException e)
                {
                    activity.startActivity((new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    "com.gspl.gamer"))));
                }
                break;
            case R.id.nav_help:
                // An explicit intent to HelpActivity inside this app, so it needs no fallback.
                activity.startActivity((new Intent(activity,
                        HelpActivity.class)));
                break;
            case R.id.nav_privacypolicy:
                // The data URI is set after construction; the page opens in whatever app handles
                // VIEW for it.
                Intent policyIntent = (new Intent("android.intent.action.VIEW"));
                policyIntent.setData(Uri.parse("http://apps.example/app/game_master/wtools/policy.html"));
                activity.startActivity(policyIntent);
                break;
            case R.id.nav_rate:
                try
                {
                    // Uses the running app's own package name, so this item opens the store page
                    // of this app.
                    activity.startActivity((new Intent("android.intent.action.VIEW",
                            Uri.parse("market://details?id=" + activity.getPackageName()))));
                }
                catch (ActivityNotFoundException e)
                {
                    activity.startActivity((new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" +
                                    activity.getPackageName()))));
                }
                break;
            case R.id.nav_share:
                // ACTION_SEND with text/plain lets the user pick any app that accepts plain text;
                // EXTRA_TEXT carries a short description and a store link with referrer
                // parameters.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "View and save recent WhatsApp status, Send direct whatsapp message without saving number\n" +
                                " https://play.google.com/store/apps/details?id=" +
                                activity.getPackageName() +
                                "&referrer=utm_source%3Dshare%26utm_medium%3Dshare " + "\n");
                activity.startActivity(shareIntent);
                break;
            default:
                // Any id not listed above is passed with the nav controller to
                // NavigationUI.onNavDestinationSelected.
                NavigationUI.onNavDestinationSelected(item, navController);
        }
        // Runs after every branch, the default one included, closing the drawer on its START edge.
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true marks the item as selected for every id, even when the nav controller did
        // not handle it, since its result is ignored.
        return true;
    }
}
