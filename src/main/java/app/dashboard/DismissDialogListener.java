package app.dashboard;

import android.content.DialogInterface;

import com.prisarex.wtool.fragments.DashboardStatus;

/**
 * Shared listener that only closes the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = DashboardStatus.DEFAULT_ACCOUNT_TYPE;
        dialog.dismiss();
    }
}
