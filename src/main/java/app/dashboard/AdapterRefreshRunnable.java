/*
 * Runnable that rebinds every row of the status adapter, reached through the FileLoadTask's
 * fragment. RecyclerView adapters must be notified on the main thread.
 */
package app.dashboard;

import com.prisarex.wtool.fragments.DashboardStatus;

public final class AdapterRefreshRunnable implements Runnable {
    public final DashboardStatus.FileLoadTask holder;

    @Override
    public final void run() {
        holder.fragment.statusAdapter.notifyDataSetChanged();
    }

    public AdapterRefreshRunnable(DashboardStatus.FileLoadTask holder) {
        this.holder = holder;
    }
}
