/*
 * A runnable for the file load task that hides the fragment's progress bar and then shows the
 * empty layout only if the fragment has no paths, reaching the fragment through the task.
 */
package app.files;

import android.view.View;

public final class HideProgressRunnable implements Runnable
{
    public final FilesFragment.FileLoadTask parent;
    
    @Override
    public final void run()
    {
        // The empty layout shows only when paths is empty.
        parent.fragment.progressBar.setVisibility(View.GONE);
        parent.fragment.emptyLayout.setVisibility(
                parent.fragment.paths.size() > 0 ? View.GONE : View.VISIBLE);
    }
    
    public HideProgressRunnable(
            FilesFragment.FileLoadTask task
    )
    {
        this.parent = task;
    }
}
