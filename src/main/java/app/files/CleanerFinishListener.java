/*
 * A click handler that finishes the activity it was built with, closing that screen when the bound
 * view is tapped.
 */
package app.files;

import android.view.View;

import com.prisarex.wtool.CleanerFilesActivity;

public final class CleanerFinishListener implements View.OnClickListener
{
    public final CleanerFilesActivity activity;
    
    public CleanerFinishListener(CleanerFilesActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        this.activity.finish();
    }
}
