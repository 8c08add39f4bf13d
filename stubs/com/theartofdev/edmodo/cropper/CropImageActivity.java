// Stand-in for the Android Image Cropper library (com.theartofdev.edmodo.cropper): picks a picture and crops its centre, no UI.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.*;

public class CropImageActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // On re-creation the picker is already open.
        if (state == null) startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri out = requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null
                ? crop(data.getData()) : null;
        // The Uri goes in the intent data for CropImage.getActivityResult, not in the library's
        // result extra; a failure gives RESULT_CANCELED, not the library's error code.
        if (out == null) setResult(RESULT_CANCELED);
        else setResult(RESULT_OK, new Intent().setData(out));
        finish();
    }

    // Largest centred region of the requested aspect, scaled to the requested size, saved in the cache.
    private Uri crop(Uri source) {
        try {
            Bitmap b;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                b = BitmapFactory.decodeStream(in);
            }
            if (b == null) return null;
            int[] o = getIntent().getIntArrayExtra("crop");
            if (o == null) o = new int[4];
            int w = b.getWidth(), h = b.getHeight(), cw = w, ch = h;
            if (o[0] > 0 && o[1] > 0) {
                if ((long) w * o[1] > (long) h * o[0]) cw = (int) Math.max(1, (long) h * o[0] / o[1]);
                else ch = (int) Math.max(1, (long) w * o[1] / o[0]);
            }
            Bitmap c = Bitmap.createBitmap(b, (w - cw) / 2, (h - ch) / 2, cw, ch);
            if (o[2] > 0 && o[3] > 0) c = Bitmap.createScaledBitmap(c, o[2], o[3], true);
            File file = File.createTempFile("crop", ".jpg", getCacheDir());
            try (OutputStream os = new FileOutputStream(file)) {
                c.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            return Uri.fromFile(file);
        } catch (Exception e) {
            Log.e("CropImageActivity", "Cannot crop " + source, e);
            return null;
        }
    }
}
