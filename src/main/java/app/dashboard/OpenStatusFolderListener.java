/*
 * From a dialog button, opens the system folder picker (Storage Access Framework) aimed at a
 * status media folder, so the user can grant access to it. mode 1 picks the path under
 * com.whatsapp.w4b, and any other value picks the one under com.whatsapp. mode is also the request
 * code, so the fragment's result handler can tell which folder was requested.
 */
package app.dashboard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;

import com.prisarex.wtool.fragments.DashboardStatus;

public final class OpenStatusFolderListener implements DialogInterface.OnClickListener {
    public final DashboardStatus fragment;
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StorageManager sm = (StorageManager) fragment.getActivity().getSystemService(Context.STORAGE_SERVICE);
        String folder;
        if (mode == 1) {
            // The slashes are percent-encoded as %2F because the whole folder path goes into one
            // document ID after the volume prefix.
            folder = "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp Business%2FMedia%2F.Statuses";
        } else {
            folder = "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
        }
        String base;
        Intent intent;
        // From Android 10 on, the primary volume builds the picker intent. Its initial URI points
        // at a tree root, so "/root/" becomes "/document/" and "%3A" (an encoded colon) plus the
        // folder is added to make a document URI inside that volume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
            Uri uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
            base = uri.toString().replace("/root/", "/document/");
            base = base + "%3A" + folder;
        } else {
            // Older versions have no such helper, so the document URI for the primary external
            // storage volume is written out in full.
            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            base = "content://com.android.externalstorage.documents/document/primary%3A";
            base = base + folder;
        }
        // The initial URI only sets where the picker opens; the user still chooses the folder.
        intent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(base));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The prefix and persistable grants let the access cover everything under the chosen tree
        // and be kept. Both flags exist only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        fragment.startActivityForResult(intent, mode);
    }

    public OpenStatusFolderListener(DashboardStatus fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }
}
