// Stand-in for the Android-Image-Cropper library's CropImageView: only the option types the
// app names (Guidelines, CropShape) and the crop result (CropResult). The stand-in crops
// without a view of its own (see CropImageActivity), so this class is no widget.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView {

    /**
     * This stub's CropImageActivity reads neither option.
     */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public static class CropResult {

        private final Uri uri;
        private final Exception error;

        protected CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private CropImageView() {
    }
}
