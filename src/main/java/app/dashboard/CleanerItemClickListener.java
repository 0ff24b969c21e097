/*
 * Opens CleanerFilesActivity when a cleaner item is tapped. It passes the item's key as "id" and
 * its folder path as "path" and starts the activity from the adapter's context. The adapter
 * supplies only the context; all the data comes from the item.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.prisarex.wtool.CleanerFilesActivity;
import com.prisarex.wtool.fragments.DashboardCleaner;

public final class CleanerItemClickListener implements View.OnClickListener {
    public final DashboardCleaner.CleanerAdapter adapter;
    public final DashboardCleaner.CleanerItem item;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, CleanerFilesActivity.class);
        intent.putExtra("id", item.key);
        intent.putExtra("path", item.folderPath);
        adapter.context.startActivity(intent);
    }

    public CleanerItemClickListener(DashboardCleaner.CleanerAdapter adapter, DashboardCleaner.CleanerItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
