// Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper): builder and result for the centre-crop activity.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    public static ActivityBuilder activity() { return new ActivityBuilder(); }

    public static ActivityResult getActivityResult(Intent data) {
        // Reads the Uri from the intent's data; the library instead reads a parcelable result from
        // an extra.
        return data == null ? null : new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {
        // aspect x, aspect y, width, height; 0 = not requested
        private final int[] options = new int[4];

        private ActivityBuilder() { }

        /**
         * Ignored here; the library draws guidelines over its crop window.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) { return this; }
        public ActivityBuilder setRequestedSize(int width, int height) {
            options[2] = width;
            options[3] = height;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            options[0] = x;
            options[1] = y;
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean enabled) { return this; }
        public ActivityBuilder setAllowCounterRotation(boolean allow) { return this; }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class).putExtra("crop", options);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;

        private ActivityResult(Uri uri) { this.uri = uri; }
        public Uri getUri() { return uri; }
    }
}
