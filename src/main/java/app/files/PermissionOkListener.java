package app.files;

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
        StorageManager sm = (StorageManager) fragment.requireActivity().getSystemService("storage");
        String location;
        // Paths containing "Business" use the .w4b package media folder, others the base one;
        // slashes are written as %2F because the text goes into a document URI.
        if (!(fragment.folderPath.contains("Business")))
        {
            StringBuilder builder = new StringBuilder();
            location = builder.append("Android%2Fmedia%2Fcom.whatsapp").append(fragment.folderPath)
                    .toString();
        }
        else
        {
            StringBuilder builder = new StringBuilder();
            location = builder.append("Android%2Fmedia%2Fcom.whatsapp.w4b").append(fragment.folderPath)
                    .toString();
        }
        
        String relativePath = location;
        Intent intent;
        if (Build.VERSION.SDK_INT >= 29)
        {
            // On API 29+ the start point comes from the primary volume's tree intent, turning its
            // /root/ form into /document/ and adding %3A (an encoded colon) and the relative path.
            StorageVolume volume = sm.getPrimaryStorageVolume();
            intent = volume.createOpenDocumentTreeIntent();
            String initialUri = String.valueOf(((Uri) intent.getParcelableExtra(
                    "android.provider.extra.INITIAL_URI")).toString());
            location = initialUri.replace("/root/",
                    "/document/") + "%3A" + relativePath;
        }
        else
        {
            // Older versions build the primary storage document URI by hand.
            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            StringBuilder builder = new StringBuilder();
            location = builder.append("content://com.android.externalstorage.documents/document/primary%3A")
                    .append(relativePath).toString();
        }
        
        intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(location));
        // 2 and 1 grant write and read; 64 makes the grant persistable and 128 extends it to URIs
        // below the tree.
        intent.addFlags(2);
        intent.addFlags(1);
        if (Build.VERSION.SDK_INT >= 21)
        {
            intent.addFlags(128);
            intent.addFlags(64);
        }
        
        // Code 1 for a Business path and 0 otherwise, so the two folders can be told apart in the
        // result.
        fragment.startActivityForResult(intent,
                fragment.folderPath.contains("Business") ? 1 : 0);
    }
}
