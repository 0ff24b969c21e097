/*
 * Saves the previewed file's path through FileMover.save and reports the result in a toast. Any
 * exception from the save shows the failure toast instead of the success one.
 */
package app.files;

import android.view.View;
import android.widget.Toast;

import app.util.FileMover;

public final class SaveClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;

    @Override
    public final void onClick(View view) {
        try {
            FileMover.save(fragment.getContext(), fragment.filePath);
            Toast.makeText(fragment.getContext(), "Status saved successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(fragment.getContext(), "Sorry we can't move file.try with other file.", Toast.LENGTH_SHORT).show();
        }
    }

    public SaveClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }
}
