/*
 * Checks the filter row of the editor. Each test starts the editor on a plain green 400 x 300
 * picture, opens the row, then taps filters or moves the strength slider. It reads the centre
 * pixel of the background view and compares it with the same filter rendered on its own by
 * through(). Because the picture is one colour, that one pixel stands for the whole image. The
 * static helpers at the end are also used by PictureTest through a static import.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.TypedArray;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.filters.GPUImageFilterTools;

import org.junit.Test;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FiltersTest extends EditorTestBase {
    /**
     * The only colour in the test pictures, so a filter at zero strength must give back exactly
     * this value.
     */
    static final int GREEN = Color.rgb(40, 160, 90);

    @Test
    public void filtersButtonShowsTheFilterRow() throws Exception {
        openFilters();
        RecyclerView row = view(R.id.recyclerfilters);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(View.GONE, view(R.id.recyclerstickers).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.group_view_filters).getVisibility());
        // Names and icons come from the same resource arrays the row must show, so item i must
        // carry names[i] and the drawable made from the i-th entry of arrImgsFilters; texts() ends
        // each text with "\n".
        String[] names = main.getResources().getStringArray(R.array.filterstext);
        TypedArray images = main.getResources().obtainTypedArray(R.array.arrImgsFilters);
        assertEquals(5, row.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i] + "\n", texts(row.getChildAt(i)));
            assertEquals(images.getResourceId(i, 0),
                    shadowOf(((ImageView) row.getChildAt(i).findViewById(R.id.imagen)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappedFilterIsAppliedToTheBackground() throws Exception {
        openFilters();
        for (int i = 0; i < 5; i++) {
            tap(i);
            assertEquals(View.VISIBLE, view(R.id.group_view_filters).getVisibility());
            // The expected colour comes from the same filter applied to a separate 4 x 4 green
            // picture.
            assertEquals(centre(through(GPUImageFilterTools.getFilters(main, i))), shown());
        }
    }

    @Test
    public void sliderSetsTheStrengthAndShowsIt() throws Exception {
        openFilters();
        SeekBar seek = view(R.id.filterBar);
        // Moving the slider before any filter is picked updates the label only; the background
        // stays green.
        seek.setProgress(50);
        assertEquals("50 %\n", texts(view(R.id.tv_pb)));
        assertEquals(GREEN, shown());
        tap(2);
        seek.setProgress(0);
        assertEquals(GREEN, shown());
        // Tapping the filter already in use keeps the zero strength, so the picture stays green
        // until the slider goes to 100.
        tap(2);
        assertEquals(GREEN, shown());
        seek.setProgress(100);
        assertEquals(centre(through(GPUImageFilterTools.getFilters(main, 2))), shown());
    }

    @Test
    public void applyBakesTheFilterIntoTheBackground() throws Exception {
        openFilters();
        tap(3);
        SeekBar seek = view(R.id.filterBar);
        seek.setProgress(100);
        int grey = shown();
        view(R.id.btnapplyfilter).performClick();
        idle(0);
        // Applying must write nothing to the public pictures folder and show no "saved" text.
        assertEquals(0, pictures().list().length);
        assertFalse(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.saved)));
        assertEquals(1, seek.getProgress());
        click(R.id.btnstickers);
        // The stickers view shows the unfiltered picture (see the next test), so a grey result
        // there means the filter is now part of the background; near() allows a channel difference
        // under 12.
        near(grey, shown());
    }

    @Test
    public void stickersButtonShowsTheUnfilteredPicture() throws Exception {
        openFilters();
        tap(0);
        assertNotEquals(GREEN, shown());
        click(R.id.btnstickers);
        assertEquals(GREEN, shown());
        assertEquals(View.VISIBLE, view(R.id.recyclerstickers).getVisibility());
        click(R.id.btnfilters);
        tap(0);
        assertNotEquals(GREEN, shown());
    }

    @Test
    public void everyFilterGoesFromNoneAtZeroToItsFullEffectAtHundred() throws Exception {
        startEditor(GREEN);
        for (int i = 0; i < 5; i++) {
            GPUImageFilter filter = GPUImageFilterTools.getFilters(main, i);
            GPUImageView view = through(filter);
            int full = centre(view);
            GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
            int[] seen = new int[3];
            // Steps 0, 1 and 2 set strengths 0, 50 and 100, and each is rendered again before its
            // centre pixel is read.
            for (int step = 0; step < 3; step++) {
                adjuster.adjust(step * 50);
                view.requestRender();
                seen[step] = centre(view);
            }
            assertEquals(GREEN, seen[0]);
            assertEquals(full, seen[2]);
            // The half-strength colour must differ from green, yet lie closer to green than the
            // full effect does.
            assertTrue(0 < distance(GREEN, seen[1]) && distance(GREEN, seen[1]) < distance(GREEN, full));
        }
    }

    private void openFilters() throws Exception {
        startEditor(GREEN);
        click(R.id.btnfilters);
    }

    /**
     * Clicks the image inside the row item rather than the item itself, then lays out again so
     * work queued by the click runs.
     */
    private void tap(int row) {
        ((RecyclerView) view(R.id.recyclerfilters)).getChildAt(row).findViewById(R.id.imagen).performClick();
        layout();
    }

    private int shown() {
        return centre(view(R.id.ivbackground));
    }

    /**
     * A new view each call; "plain.png" in the cache folder is overwritten every time.
     */
    private GPUImageView through(GPUImageFilter filter) throws Exception {
        GPUImageView view = new GPUImageView(main);
        view.setImage(picture(main, "plain.png", 4, 4, GREEN));
        view.setFilter(filter);
        return view;
    }

    /**
     * The drawable must be a BitmapDrawable. The pixel read is (width / 2, height / 2), which is
     * (2, 2) for a 4 x 4 picture.
     */
    static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha. For example, (40, 160,
     * 90) against (50, 150, 90) gives 10 + 10 + 0 = 20.
     */
    static int distance(int one, int other) {
        return Math.abs(Color.red(one) - Color.red(other)) + Math.abs(Color.green(one) - Color.green(other))
                + Math.abs(Color.blue(one) - Color.blue(other));
    }

    static void near(int expected, int actual) {
        assertTrue(distance(expected, actual) < 12);
    }

    /**
     * The UnicornPhoto folder inside the public Pictures directory, where tests look for saved
     * files.
     */
    static File pictures() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "UnicornPhoto");
    }

    /**
     * Walks the tree depth first and joins the text of every TextView, each followed by "\n". Any
     * other view that is not a ViewGroup adds "".
     */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
