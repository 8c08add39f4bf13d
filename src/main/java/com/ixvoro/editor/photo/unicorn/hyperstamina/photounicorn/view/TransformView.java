package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.R;

/**
 * Shared base of StickerView and BubbleTextView: a picture of contentW x contentH drawn through a
 * matrix, with a frame, a delete control at the top-left corner and a scale/rotate control at the
 * bottom-right corner while in edit. Dragging the picture moves it, dragging the bottom-right
 * control scales and rotates it around its centre. Touches outside are not consumed.
 */
abstract class TransformView extends View {

    private static final int NONE = 0, MOVE = 1, ROTATE = 2;

    private final Matrix matrix = new Matrix();
    float contentW, contentH;
    private boolean inEdit;

    private final Drawable deleteIcon, rotateIcon;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Half the side of a control, in pixels
    private final float iconRadius;
    private final int touchSlop;
    // Mapped corners: top-left, top-right, bottom-right, bottom-left
    private final float[] pts = new float[8];
    private boolean placed;
    private int mode = NONE;
    private boolean wasInEdit, moved;
    private float downX, downY, lastX, lastY;
    private Runnable onDelete, onEdit, onTop, onTap;

    TransformView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 14 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        deleteIcon = context.getDrawable(R.drawable.sticker_delete);
        rotateIcon = context.getDrawable(R.drawable.sticker_rotate);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    /** Draws the picture in its own coordinates (0,0 to contentW,contentH). */
    abstract void drawContent(Canvas canvas);

    /**
     * Sets what a touch reports: the delete control, selecting a picture not in edit, raising it,
     * and a tap on a picture already in edit. Any of them may be null.
     */
    void setCallbacks(Runnable delete, Runnable edit, Runnable top, Runnable tap) {
        onDelete = delete;
        onEdit = edit;
        onTop = top;
        onTap = tap;
    }

    private static void run(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** Sets the picture size and lays it out again as soon as the view has a size. */
    void setContentSize(float w, float h) {
        contentW = w;
        contentH = h;
        placed = false;
        place();
        invalidate();
    }

    // Centres the picture, fitted within half of the view's smaller side
    private void place() {
        if (placed || getWidth() <= 0 || contentW <= 0 || contentH <= 0) {
            return;
        }
        float side = Math.min(getWidth(), getHeight()) / 2f;
        float s = Math.min(side / contentW, side / contentH);
        matrix.setScale(s, s);
        matrix.postTranslate((getWidth() - contentW * s) / 2f, (getHeight() - contentH * s) / 2f);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        place();
        if (contentW <= 0 || contentH <= 0) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
        if (!inEdit) {
            return;
        }
        mapCorners();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(pts[i], pts[i + 1], pts[(i + 2) % 8], pts[(i + 3) % 8], framePaint);
        }
        drawIcon(canvas, deleteIcon, pts[0], pts[1]);
        drawIcon(canvas, rotateIcon, pts[4], pts[5]);
    }

    private void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        if (icon != null) {
            icon.setBounds((int) (x - iconRadius), (int) (y - iconRadius),
                    (int) (x + iconRadius), (int) (y + iconRadius));
            icon.draw(canvas);
        }
    }

    private void mapCorners() {
        pts[0] = 0;
        pts[1] = 0;
        pts[2] = contentW;
        pts[3] = 0;
        pts[4] = contentW;
        pts[5] = contentH;
        pts[6] = 0;
        pts[7] = contentH;
        matrix.mapPoints(pts);
    }

    private boolean onIcon(float x, float y, int corner) {
        return Math.abs(x - pts[corner]) <= iconRadius && Math.abs(y - pts[corner + 1]) <= iconRadius;
    }

    private boolean inPicture(float x, float y) {
        Matrix inverse = new Matrix();
        if (contentW <= 0 || !matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= contentW && p[1] <= contentH;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                place();
                mapCorners();
                if (inEdit && onIcon(x, y, 0)) {
                    run(onDelete);
                    return true;
                }
                if (inEdit && onIcon(x, y, 4)) {
                    mode = ROTATE;
                } else if (inPicture(x, y)) {
                    mode = MOVE;
                    wasInEdit = inEdit;
                    moved = false;
                    downX = x;
                    downY = y;
                    if (!inEdit) {
                        run(onEdit);
                    }
                    run(onTop);
                } else {
                    // Leave the touch to the views below
                    mode = NONE;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    moved |= Math.hypot(x - downX, y - downY) > touchSlop;
                } else if (mode == ROTATE) {
                    scaleAndRotate(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (mode == MOVE && !moved && wasInEdit) {
                    run(onTap);
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    // Scales by the change of distance from the centre and rotates by the change of angle around it
    private void scaleAndRotate(float x, float y) {
        float[] c = {contentW / 2f, contentH / 2f};
        matrix.mapPoints(c);
        double before = Math.hypot(lastX - c[0], lastY - c[1]);
        double after = Math.hypot(x - c[0], y - c[1]);
        mapCorners();
        double width = Math.hypot(pts[2] - pts[0], pts[3] - pts[1]);
        // Keep the picture at least as wide as a control
        if (before > 0 && after > 0 && width * after / before >= 2 * iconRadius) {
            float s = (float) (after / before);
            matrix.postScale(s, s, c[0], c[1]);
        }
        double angle = Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]);
        matrix.postRotate((float) Math.toDegrees(angle), c[0], c[1]);
    }
}
