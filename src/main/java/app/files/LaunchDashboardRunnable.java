package app.files;

import android.content.Intent;

import com.prisarex.wtool.DashboardActivity;
import com.prisarex.wtool.SplashScreenActivity;

import app.files.prefs.AppPrefs;

public final class LaunchDashboardRunnable implements Runnable
{
    public final SplashScreenActivity activity;
    
    public LaunchDashboardRunnable(
            SplashScreenActivity activity
    )
    {
        this.activity = activity;
    }
    
    @Override
    public final void run()
    {
        // An unset counter reads as 0, so the first launch stores 1.
        int openedCount = AppPrefs.get(activity)
                .getInt("last_app_opened_count", 0) + 1;
        AppPrefs.get(activity).edit().putInt("last_app_opened_count", openedCount).apply();
        // An existing dashboard in the task is reused and activities above it are cleared; the
        // splash then finishes.
        activity.startActivity(
                (new Intent(activity, DashboardActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
