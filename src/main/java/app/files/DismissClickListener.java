package app.files;

import android.content.DialogInterface;

import com.prisarex.wtool.DashboardActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
    public static final app.files.DismissClickListener instance = new app.files.DismissClickListener();
    
    public DismissClickListener() { }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        int value = DashboardActivity.DEFAULT_VALUE;
        dialog.dismiss();
    }
}
