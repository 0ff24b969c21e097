/*
 * Tells the cleaner dashboard's adapter that the single row at position changed, so only that row
 * is rebound.
 */
package app.dashboard;

import com.prisarex.wtool.fragments.DashboardCleaner;

public final class ItemChangedRunnable implements Runnable {
    public final DashboardCleaner dashboard;
    public final int position;

    @Override
    public final void run() {
        // A count of 1 with a null payload asks for a full rebind of that one row.
        dashboard.adapter.notifyItemRangeChanged(position, 1, null);
    }

    public ItemChangedRunnable(DashboardCleaner dashboard, int position) {
        this.dashboard = dashboard;
        this.position = position;
    }
}
