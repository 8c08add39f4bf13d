package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.Preferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the editor as the launcher does, on a picture the test makes, and drives it by touch.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {

    protected Preferences preferences;
    protected MainActivity main;
    protected ActivityController<MainActivity> editor;

    @Before
    public void clearPreferences() {
        // The Preferences singleton outlives each test: start every test from empty preferences
        preferences = Preferences.getInstance(RuntimeEnvironment.getApplication(), "photoeditorhyperstamina");
        preferences.clearData();
    }

    /** A width x height PNG of one colour in the cache folder. */
    protected static Uri picture(Context context, String name, int width, int height, int color) throws IOException {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    protected MainActivity startEditor(int color) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("image", picture(context, "picked.png", 400, 300, color).toString());
        return startEditor(intent);
    }

    protected MainActivity startEditor(Intent intent) {
        editor = Robolectric.buildActivity(MainActivity.class, intent).setup();
        main = editor.get();
        layout();
        return main;
    }

    /** Lays the screen out at 1080 x 1920 and runs what is due on the main thread. */
    protected void layout() {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle(0);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    /** The layer that holds the stickers and bubbles. */
    protected ViewGroup paint() {
        return view(R.id.layout_paint);
    }

    protected void click(int id) {
        view(id).performClick();
        layout();
    }

    /** Sends one touch event at (x, y) in the view's own coordinates; returns whether it was taken. */
    protected static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    protected static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
