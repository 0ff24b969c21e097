package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.prisarex.wtool.CleanerFilesActivity;
import com.prisarex.wtool.fragments.DashboardCleaner;

/**
 * Opens the file list for one cleaner category, passing its key and folder path.
 */
public final class CleanerItemClickListener implements View.OnClickListener {
    public final DashboardCleaner.CleanerAdapter dashboard;
    public final DashboardCleaner.CleanerItem item;

    @Override
    public final void onClick(View view) {
        DashboardCleaner.CleanerAdapter adapter = dashboard;
        DashboardCleaner.CleanerItem item = this.item;
        adapter.getClass();
        String key = item.key;
        String path = item.folderPath;
        Intent intent = new Intent(adapter.context, CleanerFilesActivity.class);
        intent.putExtra("id", key);
        intent.putExtra("path", path);
        adapter.context.startActivity(intent);
    }

    public CleanerItemClickListener(DashboardCleaner.CleanerAdapter dashboard, DashboardCleaner.CleanerItem item) {
        this.dashboard = dashboard;
        this.item = item;
    }
}
