/*
 * Deletes each file in a cleaner item's list when the dialog's positive button is pressed. It logs
 * each path and whether File.delete returned true.
 */
package app.dashboard;

import android.content.DialogInterface;
import android.util.Log;

import com.prisarex.wtool.fragments.DashboardCleaner;

import java.io.File;
import java.util.ArrayList;

public final class DeleteFilesListener implements DialogInterface.OnClickListener {
    public final DashboardCleaner.CleanerItem item;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArrayList<File> list = item.files;
        // A failed delete is only logged and the loop goes on. The item's list is not changed, so
        // deleted files stay in it.
        for (int index = 0; index < list.size(); index++) {
            File file = list.get(index);
            Log.d("FILE", String.valueOf(file));
            Log.d("STATUS", (file.delete() ? "FILE DELETED" : "UNABLE TO DELETE") + file);
        }
    }

    public DeleteFilesListener(DashboardCleaner.CleanerItem item) {
        this.item = item;
    }
}
