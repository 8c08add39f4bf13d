package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.StickersTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.ColorPicker;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.CommonUtils;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.view.BubbleInputDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class BubblesTest extends EditorTestBase {

    static final int PURPLE = 0xff6a1b9a, WHITE = 0xffffffff;

    private View addBubble() throws Exception {
        startEditor(GREEN);
        click(R.id.btntext);
        return paint().getChildAt(2);
    }

    private void write(String text) {
        drag(paint(), 540, 837, 540, 837);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BubbleInputDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_bubble_input)).setText(text);
        dialog.findViewById(R.id.tv_action_done).performClick();
        assertFalse(dialog.isShowing());
        layout();
    }

    /** How many pixels inside the frame of a bubble placed at the start are of the colour. */
    private static int count(View bubble, int color) {
        int[] pixels = new int[480 * 340];
        draw(bubble).getPixels(pixels, 0, 480, 300, 670, 480, 340);
        int count = 0;
        for (int pixel : pixels) {
            count += pixel == color ? 1 : 0;
        }
        return count;
    }

    private View fontRow(int position) {
        RecyclerView fonts = view(R.id.recyclertextsstyle);
        fonts.scrollToPosition(position);
        layout();
        return fonts.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void textButtonAddsBubbleInEditAndOpensTextMenu() throws Exception {
        View bubble = addBubble();
        assertEquals(PURPLE, draw(paint()).getPixel(540, 837));
        assertTrue(inEdit(bubble, 270, 639));
        assertEquals("nnyyy", shown(main));
    }

    @Test
    public void tapOnBubbleInEditAsksForItsText() throws Exception {
        View bubble = addBubble();
        assertEquals(0, count(bubble, WHITE));
        write("Unicorn");
        assertTrue(count(bubble, WHITE) > 0);
    }

    @Test
    public void styleButtonsChangeHowTextIsDrawn() throws Exception {
        View bubble = addBubble();
        write("Unicorn");
        List<Bitmap> drawn = new ArrayList<>();
        drawn.add(draw(bubble));
        for (int id : new int[]{R.id.btnbold, R.id.btnitalic, R.id.btnbolditalic, R.id.btnunderline}) {
            click(id);
            Bitmap now = draw(bubble);
            for (Bitmap before : drawn) {
                assertFalse(now.sameAs(before));
            }
            drawn.add(now);
        }
    }

    @Test
    public void pickerColoursTextWhileShowingLargePicker() throws Exception {
        View bubble = addBubble();
        write("Unicorn");
        View picker = view(R.id.seekcolorpicker), large = view(R.id.largepickerlay);
        touch(picker, ACTION_DOWN, 615, 20);
        assertEquals(View.VISIBLE, large.getVisibility());
        touch(picker, ACTION_UP, 615, 20);
        assertEquals(View.GONE, large.getVisibility());
        assertTrue(count(bubble, 0xffff0000) > 0);
        assertEquals(0, count(bubble, WHITE));
        touch(picker, ACTION_DOWN, 615, 20);
        touch(picker, MotionEvent.ACTION_CANCEL, 615, 20);
        assertEquals(View.GONE, large.getVisibility());
    }

    @Test
    public void fontRowShowsSampleInItsFontAndTapSetsIt() throws Exception {
        View bubble = addBubble();
        write("Unicorn");
        Bitmap[] rows = new Bitmap[32];
        for (int i = 0; i < 32; i++) {
            TextView row = (TextView) fontRow(i);
            assertEquals("Unicorn\nare real", row.getText().toString());
            rows[i] = draw(row);
        }
        for (int i = 1; i < 32; i++) {
            assertEquals(i >= 22, rows[i].sameAs(rows[i >= 22 ? i - 22 : i - 1]));
        }
        Bitmap plain = draw(bubble);
        fontRow(22).performClick();
        Bitmap sans = draw(bubble);
        fontRow(1).performClick();
        Bitmap bold = draw(bubble);
        fontRow(0).performClick();
        assertFalse(sans.sameAs(plain));
        assertFalse(bold.sameAs(sans));
        assertTrue(draw(bubble).sameAs(sans));
    }

    @Test
    public void bubbleMovesDeletesAndTapNotInEditSelectsIt() throws Exception {
        View first = addBubble();
        drag(paint(), 540, 837, 940, 537);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(PURPLE, draw(paint()).getPixel(940, 537));
        assertEquals(GREEN, draw(paint()).getPixel(540, 937));
        click(R.id.btntext);
        View second = paint().getChildAt(3);
        assertFalse(inEdit(first, 670, 339));
        drag(paint(), 1000, 450, 1000, 450);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(inEdit(first, 670, 339));
        assertFalse(inEdit(second, 270, 639));
        touch(paint(), ACTION_DOWN, 672, 341);
        assertEquals(-1, paint().indexOfChild(first));
    }

    @Test
    public void pickerMapsEachSegmentEdgeToItsColour() {
        ColorPicker picker = new ColorPicker(RuntimeEnvironment.getApplication());
        int[] progress = {0, 255, 256, 300, 511, 512, 767, 768, 1023, 1024, 1279, 1280, 1535, 1536, 1791, 1792};
        int[] colours = {0x000000, 0x0000ff, 0x0000ff, 0x002cd3, 0x00ff00, 0x00ff00, 0x00ffff, 0x00ffff,
                0xff0000, 0xff0000, 0xff00ff, 0xff00ff, 0xffff00, 0xffff00, 0xffffff, 0x000000};
        for (int i = 0; i < progress.length; i++) {
            picker.onProgressChanged(picker, progress[i], false);
            assertEquals("progress " + progress[i], 0xff000000 | colours[i], picker.getColor());
        }
    }

    @Test
    public void calculateLengthCountsAsciiAsHalf() {
        String[] texts = {"", "a", "abc", "\u0001\u0001", "~~", "\u007f\u007f", "\u0000\u0000", "日本"};
        long[] lengths = {0, 1, 2, 1, 1, 2, 2, 2};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(lengths[i], CommonUtils.calculateLength(texts[i]));
        }
    }
}
