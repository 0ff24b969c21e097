package app.files;

public final class HideProgressRunnable implements Runnable
{
    public final FilesFragment.FileLoadTask parent;
    
    @Override
    public final void run()
    {
        FilesFragment.FileLoadTask task = this.parent;
        // 8 is View.GONE. The empty layout gets 0 (VISIBLE) only when paths is empty, otherwise
        // GONE.
        task.fragment.progressBar.setVisibility(8);
        byte visibility = 0;
        boolean empty = true;
        boolean hasItems;
        if (task.fragment.paths.size() > 0)
        {
            hasItems = true;
        }
        else
        {
            hasItems = false;
        }
        
        if (hasItems)
        {
            empty = false;
        }
        
        if (!empty)
        {
            visibility = 8;
        }
        
        this.parent.fragment.emptyLayout.setVisibility(visibility);
    }
    
    public HideProgressRunnable(
            FilesFragment.FileLoadTask task
    )
    {
        this.parent = task;
    }
}
