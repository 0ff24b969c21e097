/*
 * Shares the previewed file back into the chat app with ACTION_SEND. The path is parsed as the
 * stream URI, the type is always image/jpeg, and com.whatsapp.w4b is chosen when the path contains
 * "Business", otherwise com.whatsapp. If that package cannot take the intent, a toast says the app
 * is not installed.
 */
package app.files;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public final class RepostClickListener implements View.OnClickListener {
    public final PreviewFragment fragment;

    @Override
    public final void onClick(View view) {
        Uri uriToImage = Uri.parse(fragment.filePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
        shareIntent.setType("image/jpeg");
        boolean dual = fragment.filePath.contains("Business");
        shareIntent.setPackage(dual ? "com.whatsapp.w4b" : "com.whatsapp");
        // Lets the receiving app read the stream URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            fragment.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public RepostClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }
}
