package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A sticker bitmap that can be moved, scaled, rotated and deleted on top of the photo. It starts
 * centred, fitted within half of the view's smaller side.
 */
public class StickerView extends TransformView {

    /** Callbacks for the delete control, for a touch that selects the sticker and for raising it. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setContentSize(bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
    }

    public void setOperationListener(final OperationListener listener) {
        if (listener == null) {
            setCallbacks(null, null, null, null);
        } else {
            setCallbacks(listener::onDeleteClick, () -> listener.onEdit(this), () -> listener.onTop(this), null);
        }
    }

    @Override
    void drawContent(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
