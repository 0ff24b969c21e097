package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.prisarex.wtool.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Saves status files into Download/<app name>/Statuses, the folders the saved list reads.
 */
public final class FileMover {

    /**
     * Copies a document of a granted tree (content://) or a plain file path; throws when the
     * source can't be read or the copy can't be written.
     */
    public static void save(Context context, String path) throws IOException {
        // The last path segment of a document URI is its decoded id, "primary:dir/name.jpg".
        String name = Uri.parse(path).getLastPathSegment();
        // Keeps only what follows the last '/' or ':', so "primary:dir/name.jpg" gives "name.jpg"
        // and a plain file path gives its file name.
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf(':')) + 1);
        File target = new File(Environment.getExternalStorageDirectory(), "Download" + File.separator
                + context.getString(R.string.app_name) + File.separator + "Statuses" + File.separator + name);
        InputStream in = path.startsWith("content://")
                ? context.getContentResolver().openInputStream(Uri.parse(path)) : new FileInputStream(path);
        // Missing parent folders are created, and a saved file of the same name is overwritten.
        FileUtils.copyInputStreamToFile(in, target);
    }
}
