package com.minelor.castingup.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a Uri from a picker into a path that can be opened as a File.
 */
public class FilePathResolver {

    private static final String TAG = "FilePathResolver";

    private final Context context;

    public FilePathResolver(Context context) {
        this.context = context;
    }

    /**
     * The file's path for a file: Uri. For a content: Uri, the provider's file path when it gives
     * one, otherwise the path of a copy made in the cache dir under the document's name. Null when
     * the Uri cannot be read.
     */
    public String getPath(Uri uri) {
        // A file: Uri is returned as is, without checking that the file exists or can be read.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        String name = null;
        // The query may return null. Try-with-resources allows a null resource and skips closing
        // it, so a null cursor falls through to the copy.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // A provider that exposes a direct file path does so in the _data column. When the
                // column is absent (index -1) or holds null, the content is copied instead.
                int dataIndex = cursor.getColumnIndex("_data");
                if (dataIndex >= 0 && cursor.getString(dataIndex) != null) {
                    return cursor.getString(dataIndex);
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        }
        if (name == null) {
            // With no display name, the copy is named from the MIME type, for example
            // application/pdf gives "documento.pdf". An unknown type gives plain "documento".
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "documento" + (extension != null ? "." + extension : "");
        }

        // Only the last path segment of the name is used, so the copy always lands directly in the
        // cache dir. Two documents with the same name overwrite each other's copy.
        File copy = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Log.e(TAG, "Copia non riuscita: " + uri, e);
            return null;
        }
        return copy.getAbsolutePath();
    }
}
