package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A speech bubble picture with text over it, moved, scaled, rotated and deleted like a sticker.
 * The text wraps inside the picture and shrinks until it fits. A tap on a bubble already in edit
 * reports onClick, so the caller can ask for new text.
 */
public class BubbleTextView extends TransformView {

    /** Like StickerView.OperationListener, plus onClick for a tap on the bubble in edit. */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);
    }

    // Share of the picture kept free around the text on each side
    private static final float INSET = 0.1f;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Drawable bubble;
    private String text = "";
    private Typeface font = Typeface.DEFAULT;
    private int style = Typeface.NORMAL;
    // Built lazily, dropped whenever the text, the font or the picture changes
    private StaticLayout layout;

    /**
     * @param textColor initial text colour
     * @param id        caller's identifier, not used for drawing
     */
    public BubbleTextView(Context context, int textColor, long id) {
        super(context);
        textPaint.setColor(textColor);
        textPaint.setTypeface(font);
    }

    /** Sets the bubble picture, drawn at its intrinsic size before the view's transform. */
    public void setImageResource(int resId) {
        bubble = getContext().getDrawable(resId);
        int w = Math.max(1, bubble.getIntrinsicWidth());
        int h = Math.max(1, bubble.getIntrinsicHeight());
        bubble.setBounds(0, 0, w, h);
        layout = null;
        setContentSize(w, h);
    }

    public void setOperationListener(final OperationListener listener) {
        if (listener == null) {
            setCallbacks(null, null, null, null);
        } else {
            setCallbacks(listener::onDeleteClick, () -> listener.onEdit(this),
                    () -> listener.onTop(this), () -> listener.onClick(this));
        }
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        refresh();
    }

    public void setColorText(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setBold() {
        setStyle(Typeface.BOLD);
    }

    public void setItalic() {
        setStyle(Typeface.ITALIC);
    }

    public void setBoldItalic() {
        setStyle(Typeface.BOLD_ITALIC);
    }

    public void setUnderline() {
        textPaint.setUnderlineText(true);
        refresh();
    }

    /** Changes the font, keeping the current style. */
    public void setFontFamyly(Typeface typeface) {
        font = typeface;
        setStyle(style);
    }

    private void setStyle(int style) {
        this.style = style;
        textPaint.setTypeface(Typeface.create(font, style));
        refresh();
    }

    private void refresh() {
        layout = null;
        invalidate();
    }

    @Override
    void drawContent(Canvas canvas) {
        bubble.draw(canvas);
        if (layout == null) {
            layout = buildLayout();
        }
        canvas.save();
        canvas.translate(contentW * INSET, (contentH - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    // Wraps the text to the inner width, shrinking it until it fits the inner height
    @SuppressWarnings("deprecation")
    private StaticLayout buildLayout() {
        int width = Math.max(1, (int) (contentW * (1 - 2 * INSET)));
        float maxHeight = contentH * (1 - 2 * INSET);
        float size = contentH / 4f;
        StaticLayout result;
        do {
            textPaint.setTextSize(size);
            result = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            size *= 0.9f;
        } while (result.getHeight() > maxHeight && size > 1);
        return result;
    }
}
