/*
 * Dialog button handler that only dismisses the dialog; it holds no state, so the one shared
 * instance can serve every dialog.
 */
package app.files;

import android.content.DialogInterface;

public final class DeleteCancelListener implements DialogInterface.OnClickListener
{
    public static final DeleteCancelListener instance = new DeleteCancelListener();
    
    public DeleteCancelListener() { }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
