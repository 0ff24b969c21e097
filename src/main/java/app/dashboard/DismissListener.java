/*
 * Stateless dialog button handler that closes the dialog. Reuse the static instance instead of
 * creating new ones.
 */
package app.dashboard;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener instance = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
