package app.files;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

public final class ItemClickListener implements View.OnClickListener
{
    public final FilesFragment.FileAdapter adapter;
    public final FilesFragment.FileAdapter.FileViewHolder holder;
    public final String fileName;
    public final String url;
    
    public ItemClickListener(
            FilesFragment.FileAdapter adapter,
            FilesFragment.FileAdapter.FileViewHolder holder, String fileName, String url
    )
    {
        this.adapter = adapter;
        this.holder = holder;
        this.fileName = fileName;
        this.url = url;
    }
    
    @Override
    public final void onClick(View view)
    {
        // In selection mode a tap only toggles the item and opens nothing.
        if (adapter.fragment.selectionActive)
        {
            adapter.toggleSelection(holder.selectedMark, holder.getAdapterPosition());
            Log.d("SELSEL", String.valueOf(holder.getAdapterPosition()));
        }
        else
        {
            // The extension comes from fileName: anything after ? is dropped, then the text after the
            // last dot is cut at % or / and lowercased, e.g. "a/b.JPG?x=1" gives "jpg".
            String s = fileName;
            if (fileName.indexOf("?") > -1)
            {
                s = fileName.substring(0, fileName.indexOf("?"));
            }
            
            String fileExtension;
            if (s.lastIndexOf(".") == -1)
            {
                // A file name with no dot leaves the extension null.
                fileExtension = null;
            }
            else
            {
                String ext = s.substring(s.lastIndexOf(".") + 1);
                if (ext.indexOf("%") > -1)
                {
                    ext = ext.substring(0, ext.indexOf("%"));
                }
                
                if (ext.indexOf("/") > -1)
                {
                    ext = ext.substring(0, ext.indexOf("/"));
                }
                
                ext = ext.toLowerCase();
                fileExtension = ext;
            }

            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent("android.intent.action.VIEW");
            String mimeType = myMime.getMimeTypeFromExtension(fileExtension);
            // The viewer opens url; fileName is used only to choose the MIME type.
            newIntent.setDataAndType(Uri.parse(url), mimeType);
            // The chosen app may read the URI.
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try
            {
                adapter.context.startActivity(newIntent);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(adapter.context,
                        "No Apps in your device for view this type of file.", Toast.LENGTH_LONG).show();
            }
        }
        
    }
    
}
