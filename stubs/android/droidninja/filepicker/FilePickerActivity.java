// Stand-in for the FilePicker library's FilePickerActivity: hands on to the platform's
// content picker (ACTION_GET_CONTENT for images and/or videos), copies each chosen content:
// Uri into the cache dir and finishes with the files' paths as a String ArrayList under
// FilePickerConst.KEY_SELECTED_MEDIA.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FilePickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "filepicker.MAX_COUNT";
    static final String EXTRA_THEME = "filepicker.THEME";
    static final String EXTRA_TITLE = "filepicker.TITLE";
    static final String EXTRA_IMAGES = "filepicker.IMAGES";
    static final String EXTRA_VIDEOS = "filepicker.VIDEOS";
    static final String EXTRA_GIFS = "filepicker.GIFS";

    private static final int PICK_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }

        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        if (savedInstanceState != null) {
            return;
        }
        boolean images = getIntent().getBooleanExtra(EXTRA_IMAGES, true);
        boolean videos = getIntent().getBooleanExtra(EXTRA_VIDEOS, false);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (images && videos) {
            pick.setType("*/*");
            pick.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            pick.setType(videos ? "video/*" : "image/*");
        }
        // The library's own media grid stops the user at the maximum count, but the platform
        // picker only gets an allow-multiple flag with no limit. Here any picks past the maximum
        // are dropped later, in the background copy loop.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
        try {
            startActivityForResult(pick, PICK_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST_CODE) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        final int maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
        final boolean gifs = getIntent().getBooleanExtra(EXTRA_GIFS, false);

        new Thread(() -> {
            final ArrayList<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                if (paths.size() >= maxCount) {
                    break;
                }
                if (uri == null || (!gifs && "image/gif".equals(getContentResolver().getType(uri)))) {
                    continue;
                }
                try {
                    paths.add(toPath(uri, paths.size()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            runOnUiThread(() -> {
                if (paths.isEmpty()) {
                    setResult(RESULT_CANCELED);
                } else {
                    Intent result = new Intent();
                    result.putStringArrayListExtra(FilePickerConst.KEY_SELECTED_MEDIA, paths);
                    setResult(RESULT_OK, result);
                }
                finish();
            });
        }, "FilePickerActivity").start();
    }

    /**
     * The library hands back the media files' own paths. This stub copies each content: Uri into
     * the app's cache directory under a name built from the current time and the pick's index, and
     * returns the copy's path. Only a file: Uri returns its original path.
     */
    private String toPath(Uri uri, int index) throws IOException {
        if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + index + extensionOf(uri));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("Could not open " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }

    private String extensionOf(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                int dot = name != null ? name.lastIndexOf('.') : -1;
                if (dot >= 0) {
                    return name.substring(dot);
                }
            }
        } catch (RuntimeException ignored) {
            // no display name: fall back to the MIME type
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        return extension != null ? "." + extension : "";
    }
}
