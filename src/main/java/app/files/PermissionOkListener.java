/*
 * On confirming the permission dialog, launches the system folder picker opened near the media
 * folder for the fragment's folderPath, asking for persistable read and write access to the chosen
 * tree. Whether folderPath contains "Business" picks the package folder, and that same test picks
 * request code 1 or 0, so the fragment's result handler can tell the two folders apart.
 */
package app.files;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

public final class PermissionOkListener implements DialogInterface.OnClickListener
{
    public final FilesFragment fragment;
    
    public PermissionOkListener(FilesFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        StorageManager sm = (StorageManager) fragment.requireActivity().getSystemService(Context.STORAGE_SERVICE);
        String location;
        if (!fragment.folderPath.contains("Business"))
        {
            // folderPath is appended unchanged after a %2F-encoded prefix, so it is taken in that
            // same encoded form.
            location = "Android%2Fmedia%2Fcom.whatsapp" + fragment.folderPath;
        }
        else
        {
            location = "Android%2Fmedia%2Fcom.whatsapp.w4b" + fragment.folderPath;
        }
        
        String relativePath = location;
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            // From Android 10 the primary volume builds the picker intent; its INITIAL_URI extra,
            // a tree root URI, becomes a document URI by swapping /root/ for /document/ and
            // appending an encoded colon plus the relative path.
            StorageVolume volume = sm.getPrimaryStorageVolume();
            intent = volume.createOpenDocumentTreeIntent();
            String initialUri = intent.getParcelableExtra(
                    "android.provider.extra.INITIAL_URI").toString();
            location = initialUri.replace("/root/",
                    "/document/") + "%3A" + relativePath;
        }
        else
        {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            // Before Android 10 the document URI for primary external storage is built by hand
            // from the same relative path.
            location = "content://com.android.externalstorage.documents/document/primary%3A"
                    + relativePath;
        }
        
        // Overwrites any initial URI already on the intent with the computed one.
        intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(location));
        // Write and read grants; the persistable grant outlives the picker and the prefix grant
        // extends it to URIs below the tree.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        
        fragment.startActivityForResult(intent,
                fragment.folderPath.contains("Business") ? 1 : 0);
    }
}
