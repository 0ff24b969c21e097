/*
 * Dialog button handler that only dismisses the dialog; it holds no state, so the one shared
 * instance can serve every dialog.
 */
package app.files;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener
{
    public static final DismissClickListener instance = new DismissClickListener();
    
    public DismissClickListener() { }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
