/*
 * Tests the launcher. It asks for an image with GET_CONTENT as soon as it starts, and a picked
 * picture starts MainActivity, which the base class then starts and checks. A cancel finishes the
 * launcher without starting anything.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;

public class StartTest extends EditorTestBase {

    @Test
    public void pickedPictureOpensTheEditor() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The same green as in FiltersTest.
        int green = Color.rgb(40, 160, 90);
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(picture(start, "picked.png", 400, 300, green)));
        Intent editor = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        startEditor(editor);

        Bitmap screen = draw(main.getWindow().getDecorView());
        // Writes the rendered screen to target/screen.png; nothing asserts on that file.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView background = view(R.id.ivbackground);
        // Samples the screen at the background's horizontal centre, 100 px below half its bottom
        // edge, and expects exact green.
        assertEquals(green, screen.getPixel(background.getWidth() / 2, background.getBottom() / 2 + 100));
        // Expects 10 text-sticker categories, 2 laid-out stickers, 5 filters and 32 text styles.
        assertEquals(10, ((RecyclerView) view(R.id.recyclertextstickers)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) view(R.id.recyclerstickers)).getChildCount());
        assertEquals(5, ((RecyclerView) view(R.id.recyclerfilters)).getAdapter().getItemCount());
        assertEquals(32, ((RecyclerView) view(R.id.recyclertextsstyle)).getAdapter().getItemCount());
    }

    @Test
    public void noPictureClosesTheLauncher() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent pick = shadowOf(start).getNextStartedActivity();
        shadowOf(start).receiveResult(pick, Activity.RESULT_CANCELED, null);
        // After a cancel nothing else starts and the launcher finishes.
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        assertEquals(true, start.isFinishing());
    }
}
