// Stand-in for the Android-Image-Cropper library's CropImageActivity: takes the source image
// (the Uri extra, or one picked with ACTION_GET_CONTENT when there is none), crops its centre
// to the asked aspect ratio, writes it as a JPEG in the cache dir and finishes with RESULT_OK
// and the new file's Uri; on failure it finishes with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and
// the exception. There is no crop UI: the view, built in code, is a progress spinner.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 200;
    private static final int MAX_DECODE_SIZE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);
        ProgressBar progress = new ProgressBar(this);
        root.addView(progress, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        if (savedInstanceState != null) {
            return;
        }
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            cropInBackground(source);
            return;
        }
        // Only a content picker is offered; the library's activity offers a chooser that also
        // includes the camera.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            finishWithError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE_REQUEST_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            cropInBackground(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void cropInBackground(final Uri source) {
        new Thread(() -> {
            try {
                final Uri result = crop(source);
                runOnUiThread(() -> finishWithResult(result));
            } catch (final Exception e) {
                runOnUiThread(() -> finishWithError(e));
            }
        }, "CropImageActivity").start();
    }

    private Uri crop(Uri source) throws IOException {
        // The image is not turned by its EXIF orientation here, which the library's cropper does
        // when it loads an image.
        Bitmap bitmap = decode(source);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int cropWidth = width;
        int cropHeight = height;

        Intent intent = getIntent();
        if (intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
            int ratioX = Math.max(1, intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 1));
            int ratioY = Math.max(1, intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 1));
            if ((long) width * ratioY > (long) height * ratioX) {
                cropWidth = Math.max(1, (int) ((long) height * ratioX / ratioY));
            } else {
                cropHeight = Math.max(1, (int) ((long) width * ratioY / ratioX));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap,
                (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);

        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Could not write " + file);
            }
        }
        return Uri.fromFile(file);
    }

    private Bitmap decode(Uri source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = openSource(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= MAX_DECODE_SIZE
                || bounds.outHeight / (options.inSampleSize * 2) >= MAX_DECODE_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = openSource(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("Could not decode image " + source);
        }
        return bitmap;
    }

    private InputStream openSource(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Could not open " + source);
        }
        return in;
    }

    private void finishWithResult(Uri uri) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_RESULT_URI, uri);
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithError(Exception error) {
        Intent data = new Intent();
        data.putExtra(CropImage.EXTRA_ERROR, error);
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }
}
