/*
 * Runs after a FileLoadTask: it hides the progress bar and shows the no-content layout only when
 * statusPaths is empty, without rebinding rows.
 */
package app.dashboard;

import android.view.View;

import com.prisarex.wtool.fragments.DashboardStatus;

public final class StatusVisibilityRunnable implements Runnable {
    public final DashboardStatus.FileLoadTask holder;

    @Override
    public final void run() {
        // A null activity means the fragment is detached, so its views are left alone.
        if (holder.fragment.getActivity() != null) {
            holder.fragment.progressBar.setVisibility(View.GONE);
            int count = holder.fragment.statusPaths.size();
            holder.fragment.noContentLayout.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public StatusVisibilityRunnable(DashboardStatus.FileLoadTask holder) {
        this.holder = holder;
    }
}
