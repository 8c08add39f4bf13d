package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Writes the bitmap as a PNG into the app's own files folder and returns the file's path, or
     * null when it could not be written.
     */
    public static String saveBitmapToLocal(Bitmap bitmap, Context context) {
        File file = new File(context.getFilesDir(), "bitmap" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
