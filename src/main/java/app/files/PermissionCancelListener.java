package app.files;

import android.content.DialogInterface;

public final class PermissionCancelListener implements DialogInterface.OnClickListener
{
    public static final app.files.PermissionCancelListener instance = new app.files.PermissionCancelListener();
    
    public PermissionCancelListener() { }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Only closes the dialog, for any button; nothing is requested or changed.
        int kind = FilesFragment.DEFAULT_KIND;
        dialog.dismiss();
    }
}
