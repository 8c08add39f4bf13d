// Stand-in for the VusikView library (dyanamitechetan.vusikview): draws the note images in a row while running, no falling animation.
package dyanamitechetan.vusikview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.*;

public class VusikView extends View {
    private final List<Drawable> images = new ArrayList<>();
    private boolean running;

    public VusikView(Context context) { super(context); }
    public VusikView(Context context, AttributeSet attrs) { super(context, attrs); }

    public VusikView setImages(int[] drawableIds) {
        images.clear();
        for (int id : drawableIds) {
            Drawable d = getContext().getDrawable(id);
            if (d != null) images.add(d);
        }
        invalidate();
        return this;
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stopNotesFall() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running || images.isEmpty()) return;
        // Images stand still in equal slots: width 300, height 80 and three images give 100-wide
        // slots with 80-pixel squares at x 10, 110 and 210.
        int slot = getWidth() / images.size(), size = Math.min(slot, getHeight());
        for (int i = 0; i < images.size(); i++) {
            int x = i * slot + (slot - size) / 2;
            images.get(i).setBounds(x, 0, x + size, size);
            images.get(i).draw(canvas);
        }
    }
}
