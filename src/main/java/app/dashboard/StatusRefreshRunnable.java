/*
 * Runs after a SAF load task: it rebinds the status list, hides the progress bar and shows the
 * no-content layout only when statusPaths is empty.
 */
package app.dashboard;

import android.view.View;

import com.prisarex.wtool.fragments.DashboardStatus;

public final class StatusRefreshRunnable implements Runnable {
    public final DashboardStatus.SafLoadTask holder;

    @Override
    public final void run() {
        // A null activity means the fragment is no longer attached, so none of its views are
        // touched.
        if (holder.fragment.getActivity() != null) {
            holder.fragment.statusAdapter.notifyDataSetChanged();
            holder.fragment.progressBar.setVisibility(View.GONE);
            int size = holder.fragment.statusPaths.size();
            holder.fragment.noContentLayout.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public StatusRefreshRunnable(DashboardStatus.SafLoadTask holder) {
        this.holder = holder;
    }
}
