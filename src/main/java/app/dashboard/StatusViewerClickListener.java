/*
 * Opens WhatsAppStatusViewer at the tapped row. It passes the row's adapter position, the item
 * count, the adapter's path list and the fragment's showingSaved flag, so the viewer can page
 * through the same list the grid shows.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.prisarex.wtool.WhatsAppStatusViewer;
import com.prisarex.wtool.fragments.DashboardStatus;

public final class StatusViewerClickListener implements View.OnClickListener {
    public final DashboardStatus.StatusAdapter.StatusViewHolder holder;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(holder.adapter.context, WhatsAppStatusViewer.class);
        // getAdapterPosition returns NO_POSITION (-1) if the row is tapped while its position is
        // not yet known.
        intent.putExtra("position", holder.getAdapterPosition());
        intent.putExtra("size", holder.adapter.getItemCount());
        intent.putStringArrayListExtra("imageList", holder.adapter.paths);
        intent.putExtra("isSaved", holder.adapter.fragment.showingSaved);
        holder.adapter.context.startActivity(intent);
    }

    public StatusViewerClickListener(DashboardStatus.StatusAdapter.StatusViewHolder holder) {
        this.holder = holder;
    }
}
