/*
 * Dialog button handler that only closes its dialog. It holds no state, so the one static instance
 * can serve every dialog.
 */
package app.dashboard;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
