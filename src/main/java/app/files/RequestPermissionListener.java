/*
 * Dialog button handler that asks the system for external storage read and write permissions for
 * the dashboard; the outcome returns to that activity's permission callback with request code 1.
 */
package app.files;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.prisarex.wtool.DashboardActivity;

public final class RequestPermissionListener implements DialogInterface.OnClickListener
{
    public final DashboardActivity activity;
    
    public RequestPermissionListener(DashboardActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        String[] permissions = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        ActivityCompat.requestPermissions(
                activity,
                permissions,
                1
        );
    }
}
