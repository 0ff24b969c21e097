/*
 * Long-press handler that toggles the pressed row's selection and turns on the fragment's
 * selection mode, after which plain taps toggle selection too; returning true consumes the press
 * so no click follows.
 */
package app.files;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener
{
    public final FilesFragment.FileAdapter adapter;
    public final FilesFragment.FileAdapter.FileViewHolder holder;
    
    public ItemLongClickListener(
            FilesFragment.FileAdapter adapter,
            FilesFragment.FileAdapter.FileViewHolder holder
    )
    {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public final boolean onLongClick(View view)
    {
        adapter.toggleSelection(holder.selectedMark, holder.getAdapterPosition());
        adapter.fragment.selectionActive = true;
        return true;
    }
}
