/*
 * Asks for confirmation before a cleaner item's files are deleted. OK hands the item to
 * DeleteFilesListener, which does the deletion, and CANCEL only closes the dialog through the
 * shared DismissListener instance.
 */
package app.dashboard;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prisarex.wtool.fragments.DashboardCleaner;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final DashboardCleaner.CleanerItem item;

    @Override
    public final void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
        // Nothing is deleted unless the positive button is pressed.
        builder.setMessage("Are you sure you want to permanently delete the files?")
                .setTitle("Delete Files")
                .setPositiveButton("OK", new DeleteFilesListener(item))
                .setNegativeButton("CANCEL", DismissListener.instance)
                .create()
                .show();
    }

    public DeleteConfirmClickListener(DashboardCleaner.CleanerItem item) {
        this.item = item;
    }
}
