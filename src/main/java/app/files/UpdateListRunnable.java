/*
 * A runnable for the file load task that tells the fragment's adapter its data changed, so the
 * list redraws.
 */
package app.files;

public final class UpdateListRunnable implements Runnable
{
    public final FilesFragment.FileLoadTask parent;
    
    @Override
    public final void run()
    {
        this.parent.fragment.adapter.notifyDataSetChanged();
    }
    
    public UpdateListRunnable(
            FilesFragment.FileLoadTask task
    )
    {
        this.parent = task;
    }
}
