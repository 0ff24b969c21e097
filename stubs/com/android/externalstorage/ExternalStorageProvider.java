// Stand-in for the device's external storage documents provider (Robolectric has none): answers
// com.android.externalstorage.documents over Robolectric's external storage folder, with document
// ids "primary:<path below it>". Installed by the start and the tests, never by the app.
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

public class ExternalStorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    public static final String ROOT = "primary:";

    @Override
    public boolean onCreate() {
        return true;
    }

    public static File fileOf(String documentId) {
        return new File(Environment.getExternalStorageDirectory(), documentId.substring(ROOT.length()));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // This stub serves no roots: any URI whose path ends in /children lists that folder, and
        // any other URI is taken as one document. The platform's documents provider matches root,
        // document and children URIs separately.
        String documentId = DocumentsContract.getDocumentId(uri);
        MatrixCursor cursor = new MatrixCursor(projection);
        File file = fileOf(documentId);
        if (uri.getPath().endsWith("/children")) {
            String prefix = documentId.equals(ROOT) ? ROOT : documentId + "/";
            String[] names = file.list();
            for (int i = 0; names != null && i < names.length; i++) {
                addRow(cursor, projection, prefix + names[i]);
            }
        } else if (file.exists()) {
            addRow(cursor, projection, documentId);
        }
        return cursor;
    }

    public static void addRow(MatrixCursor cursor, String[] projection, String documentId) {
        File file = fileOf(documentId);
        MatrixCursor.RowBuilder row = cursor.newRow();
        for (String column : projection) {
            switch (column) {
                case Document.COLUMN_DOCUMENT_ID:
                    row.add(documentId);
                    break;
                case Document.COLUMN_DISPLAY_NAME:
                    row.add(file.getName());
                    break;
                case Document.COLUMN_MIME_TYPE:
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                    String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    row.add(file.isDirectory() ? Document.MIME_TYPE_DIR : type != null ? type : "application/octet-stream");
                    break;
                case Document.COLUMN_LAST_MODIFIED:
                    row.add(file.lastModified());
                    break;
                case Document.COLUMN_SIZE:
                    row.add(file.length());
                    break;
                case Document.COLUMN_FLAGS:
                    row.add(Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_WRITE
                            | (file.isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : 0));
                    break;
                default:
                    row.add(null);
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only deleteDocument is handled in this stub; the platform's documents provider also
        // answers other calls through this method, such as rename, copy and move.
        if (!"android:deleteDocument".equals(method)) {
            return null;
        }
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        if (!fileOf(DocumentsContract.getDocumentId(uri)).delete()) {
            throw new IllegalStateException("Failed to delete " + uri);
        }
        return new Bundle();
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null, where the platform's documents provider answers a document URI
        // with that document's MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
