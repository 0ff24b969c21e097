/*
 * Handles confirmation of a delete dialog: each path in the fragment's selected list is deleted,
 * through the documents provider on Android 11 and later or as a plain file before that, and each
 * success removes that path from the fragment's path list. Afterwards one toast reports the
 * result, the selection is cleared, the adapter is told to refresh, and the empty layout is shown
 * when no paths remain. It reads and writes the fragment's selectedPaths, paths, adapter and
 * emptyLayout, and the view updates rely on it running as a dialog click on the main thread.
 */
package app.files;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;

import java.io.File;

public final class DeleteOkListener implements DialogInterface.OnClickListener
{
    public final FilesFragment fragment;
    
    public DeleteOkListener(FilesFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Holds the outcome of the last file that was handled.
        boolean lastDeleted = false;
        // Set once any file was not deleted.
        boolean failed = false;
        
        // The size is re-read on each pass; the loop removes from paths, not from selectedPaths,
        // so index i stays aligned with the selection.
        for (int i = 0; i < fragment.selectedPaths.size(); ++i)
        {
            int sdkInt = Build.VERSION.SDK_INT;
            // From Android 11 each selected entry is treated as a document content URI rather than
            // as a file path.
            if (sdkInt >= Build.VERSION_CODES.R)
            {
                FragmentActivity activity = fragment.requireActivity();
                Uri uri = Uri.parse(fragment.selectedPaths.get(i));
                DocumentFile document = null;
                if (sdkInt >= Build.VERSION_CODES.KITKAT)
                {
                    document = DocumentFile.fromSingleUri(activity, uri);
                }
                
                if (document.exists())
                {
                    boolean deleted = false;
                    try
                    {
                        // deleteDocument returns whether the provider removed the document.
                        deleted = DocumentsContract.deleteDocument(activity.getContentResolver(),
                                document.getUri());
                    }
                    catch (Exception e)
                    {
                        // A failed delete counts as not deleted.
                    }
                    lastDeleted = deleted;
                    
                    if (lastDeleted)
                    {
                        try
                        {
                            DocumentsContract.deleteDocument(activity.getContentResolver(),
                                    document.getUri());
                        }
                        catch (Exception e)
                        {
                            // Ignored.
                        }
                        lastDeleted = true;
                    }
                    else
                    {
                        lastDeleted = false;
                    }
                    
                    if (lastDeleted)
                    {
                        // remove(Object) drops only the first equal string, so a path listed twice
                        // would stay listed once.
                        fragment.paths.remove(fragment.selectedPaths.get(i));
                    }
                }
                else
                {
                    lastDeleted = false;
                }
            }
            else
            {
                File file = new File(Uri.parse(fragment.selectedPaths.get(i)).getPath());
                if (file.exists())
                {
                    if (file.delete())
                    {
                        fragment.paths.remove(fragment.selectedPaths.get(i));
                        lastDeleted = true;
                    }
                    else
                    {
                        System.out.println("file not Deleted :"
                                + Uri.parse(fragment.selectedPaths.get(i)).getPath());
                    }
                }
            }
            // failed latches: once any pass ends with lastDeleted false, the toast reports failure
            // even if later files are deleted.
            failed |= !lastDeleted;
        }
        
        // Success is shown only when every file was deleted.
        Context context = fragment.getContext();
        // With an empty selection the loop never runs, lastDeleted stays false, and the failure
        // text is shown.
        Toast.makeText(context, lastDeleted && !failed ? "Deleted Successfully" : "Unable to delete some files", Toast.LENGTH_SHORT)
                .show();
        // The selection is cleared only after the loop, since the loop reads it by index.
        fragment.selectedPaths.clear();
        fragment.adapter.notifyDataSetChanged();
        // GONE when any path remains, VISIBLE when none do.
        fragment.emptyLayout.setVisibility(
                fragment.paths.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
