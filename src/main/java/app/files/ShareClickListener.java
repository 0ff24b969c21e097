/*
 * Each click builds an ACTION_SEND intent that carries the fragment's filePath as the stream URI
 * and is typed video/mp4 or image/jpeg by the fragment's isVideo flag, then starts a chooser from
 * that fragment.
 */
package app.files;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Offers the previewed file to other apps through a chooser.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;

    @Override
    public final void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(fragment.filePath));
        shareIntent.setType(fragment.isVideo ? "video/mp4" : "image/jpeg");
        // Gives the app the user picks temporary read access to that URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public ShareClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }
}
