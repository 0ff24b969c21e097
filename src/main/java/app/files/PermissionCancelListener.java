/*
 * Dialog button handler that only dismisses the dialog; it holds no state, so the one shared
 * instance can serve every dialog.
 */
package app.files;

import android.content.DialogInterface;

public final class PermissionCancelListener implements DialogInterface.OnClickListener
{
    public static final PermissionCancelListener instance = new PermissionCancelListener();
    
    public PermissionCancelListener() { }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
