/*
 * Drives the sticker feature through the editor's views and checks the results by pixels of the
 * drawn paint() view and by menu visibility. Each test starts the editor with GREEN. addSticker
 * taps a thumbnail and returns the newest child of paint(), drag sends a down, move and up, inEdit
 * tests for a drawn delete control, and shown turns the menu views into a y/n string.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import static android.view.MotionEvent.ACTION_DOWN;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

public class StickersTest extends EditorTestBase {

    /**
     * GREEN shows wherever no sticker lies; RED is the first sticker's colour at (540, 820).
     */
    static final int GREEN = 0xff00ff00, RED = 0xffe62e2e;
    /**
     * This order fixes the characters of shown(): "yynnn" means only the two sticker lists show.
     */
    static final int[] MENU = {R.id.recyclertextstickers, R.id.recyclerstickers, R.id.recyclertextsstyle,
            R.id.layout_style_fonts, R.id.seekcolorpicker};

    static void drag(View view, int fromX, int fromY, int toX, int toY) {
        touch(view, ACTION_DOWN, fromX, fromY);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Whether the delete control is drawn at the picture's top-left corner (left, top). */
    static boolean inEdit(View view, int left, int top) {
        // Reads 7 pixels up and to the left of the corner, e.g. (263, 543) for (270, 550); any
        // non-zero colour counts.
        return draw(view).getPixel(left - 7, top - 7) != 0;
    }

    static String shown(Activity activity) {
        StringBuilder shown = new StringBuilder();
        for (int id : MENU) {
            shown.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? 'y' : 'n');
        }
        return shown.toString();
    }

    private int pixel(int x, int y) {
        return draw(paint()).getPixel(x, y);
    }

    private View addSticker(int row) {
        ((RecyclerView) view(R.id.recyclerstickers)).getChildAt(row).findViewById(R.id.imagen).performClick();
        layout();
        // The newest sticker is taken to be the last child of paint().
        return paint().getChildAt(paint().getChildCount() - 1);
    }

    @Test
    public void stickersButtonOpensStickerRows() throws Exception {
        startEditor(GREEN);
        click(R.id.btntext);
        click(R.id.btnstickers);
        assertEquals("yynnn", shown(main));
    }

    @Test
    public void categoryTapLoadsItsFolder() throws Exception {
        startEditor(GREEN);
        // Same order as the category names; thumbnail j of category i comes from
        // stickers/<folder>/<folder><j+1>.png.
        String[] folders = {"unicorn", "cabeceras", "pelo", "ojos", "boca", "coronas", "cuernos", "objetosb",
                "objetosa", "adornos"};
        String[] names = main.getResources().getStringArray(R.array.textstickwerstype);
        RecyclerView categories = view(R.id.recyclertextstickers), stickers = view(R.id.recyclerstickers);
        for (int i = 9; i >= 0; i--) {
            // A row must be laid out, or findViewHolderForAdapterPosition gives null.
            categories.scrollToPosition(i);
            layout();
            View row = categories.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) row.findViewById(R.id.nombre)).getText().toString());
            row.findViewById(R.id.ivitemcategory).performClick();
            layout();
            for (int j = 0; j < 2; j++) {
                Bitmap file = BitmapFactory.decodeStream(
                        main.getAssets().open("stickers/" + folders[i] + "/" + folders[i] + (j + 1) + ".png"));
                assertEquals(file.getPixel(64, 64), draw(stickers.getChildAt(j)).getPixel(36, 36));
            }
        }
    }

    @Test
    public void stickerTapAddsItOverThePhotoInEdit() throws Exception {
        startEditor(GREEN);
        View first = addSticker(0);
        assertEquals(RED, pixel(540, 820));
        assertTrue(inEdit(first, 270, 550));
        View second = addSticker(1);
        // The second sticker covers the first at (540, 820) and takes over the edit control.
        assertEquals(0xffe6532e, pixel(540, 820));
        assertTrue(inEdit(second, 270, 550));
        assertFalse(inEdit(first, 270, 550));
    }

    @Test
    public void dragMovesSticker() throws Exception {
        startEditor(GREEN);
        addSticker(0);
        drag(paint(), 540, 820, 940, 820);
        assertEquals(RED, pixel(940, 820));
        assertEquals(GREEN, pixel(540, 820));
    }

    @Test
    public void controlScalesAndTurnsSticker() throws Exception {
        startEditor(GREEN);
        View sticker = addSticker(0);
        // The control moves from (810, 1090) to (540, 1584), so its offset from (540, 820) goes
        // from (270, 270) to (0, 764): twice as far and turned 45°, which puts the delete corner
        // at (540, 56).
        drag(paint(), 810, 1090, 540, 1584);
        assertEquals(RED, pixel(940, 820));
        assertTrue(inEdit(sticker, 540, 56));
    }

    @Test
    public void deleteControlRemovesSticker() throws Exception {
        startEditor(GREEN);
        addSticker(0);
        // Pressing the delete corner removes the sticker in edit and leaves the two other
        // children.
        touch(paint(), ACTION_DOWN, 272, 552);
        assertEquals(2, paint().getChildCount());
        assertEquals(GREEN, pixel(540, 820));
    }

    @Test
    public void touchOutsidePictureFallsThroughAndDeleteNeedsEdit() throws Exception {
        startEditor(GREEN);
        View below = addSticker(0), above = addSticker(1);
        drag(paint(), 540, 820, 940, 820);
        assertFalse(touch(paint(), ACTION_DOWN, 100, 100));
        // The lower sticker is not in edit, so this tap on its delete corner only selects it.
        drag(paint(), 272, 552, 272, 552);
        assertEquals(4, paint().getChildCount());
        assertTrue(inEdit(below, 270, 550));
        assertFalse(inEdit(above, 670, 550));
        touch(paint(), ACTION_DOWN, 272, 552);
        assertEquals(3, paint().getChildCount());
    }

    @Test
    public void editMovesBetweenStickersAndBubbles() throws Exception {
        startEditor(GREEN);
        View sticker = addSticker(0);
        click(R.id.btntext);
        View bubble = paint().getChildAt(3);
        assertFalse(inEdit(sticker, 270, 550));
        // Hits the sticker above the bubble's corner at y 639, so the sticker takes edit and its
        // menu shows.
        drag(paint(), 540, 600, 540, 600);
        assertTrue(inEdit(sticker, 270, 550));
        assertFalse(inEdit(bubble, 270, 639));
        assertEquals("yynnn", shown(main));
        // Here the bubble lies over the sticker, so it takes edit and the text menus show.
        drag(paint(), 540, 820, 540, 820);
        assertTrue(inEdit(bubble, 270, 639));
        assertFalse(inEdit(sticker, 270, 550));
        assertEquals("nnyyy", shown(main));
    }
}
