/*
 * A horizontal SeekBar that turns its progress into an opaque colour along a ramp of seven
 * 256-step segments: black, blue, green, cyan, red, magenta, yellow, white. Each size change
 * repaints the track with a matching gradient and resets the maximum. Each progress change
 * computes the colour, stores it for getColor and forwards it to the optional listener. The bar
 * registers itself as its own SeekBar listener, so callers observe it through
 * setOnColorSeekbarChangeListener; replacing the SeekBar listener would stop colour updates and
 * the forwarded tracking events.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorPicker extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnColorSeekBarChangeListener {
        public void onColorChanged(SeekBar mSeekBar, int color, boolean fromUser);

        public void onStartTrackingTouch(SeekBar seekBar);

        public void onStopTrackingTouch(SeekBar seekBar);
    }

    /**
     * Null until set, and every forwarding method checks for null, so the bar also works with no
     * listener.
     */
    private OnColorSeekBarChangeListener mOnColorSeekbarChangeListener;
    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener onColorChangedListener){
        mOnColorSeekbarChangeListener = onColorChangedListener;
    }

    public ColorPicker(Context context) {
        super(context);
        setOnSeekBarChangeListener(this);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public ColorPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnSeekBarChangeListener(this);
    }

    /**
     * Rebuilds the gradient on every size change, because its end point comes from the measured
     * width.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        init();
    }

    public void init(){
        LinearGradient mLinearGradient;
        // Eight evenly spaced stops give seven equal bands, one for each progress segment. From
        // JELLY_BEAN on, the gradient ends one thumb width short of the measured width; older
        // versions span the full width. CLAMP paints past the end with the last stop, white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mLinearGradient = new LinearGradient(0, 0, getMeasuredWidth() - getThumb().getIntrinsicWidth(), 0,
                    new int[]{
                            0xFF000000,
                            0xFF0000FF,
                            0xFF00FF00,
                            0xFF00FFFF,
                            0xFFFF0000,
                            0xFFFF00FF,
                            0xFFFFFF00,
                            0xFFFFFFFF},
                    null, Shader.TileMode.CLAMP);
        }
        else {
            mLinearGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                    new int[]{
                            0xFF000000,
                            0xFF0000FF,
                            0xFF00FF00,
                            0xFF00FFFF,
                            0xFFFF0000,
                            0xFFFF00FF,
                            0xFFFFFF00,
                            0xFFFFFFFF},
                    null, Shader.TileMode.CLAMP);
        }

        ShapeDrawable mShapeDrawable = new ShapeDrawable(new RectShape());
        mShapeDrawable.getPaint().setShader(mLinearGradient);
        setProgressDrawable(mShapeDrawable);

        // Seven segments of 256 steps give 1792 positions, so progress runs from 0 to 1791.
        int max = 256*7 - 1;
        setMax(max);
    }

    @Override
    public void onProgressChanged(SeekBar mSeekBar, int mProgress, boolean input) {
        int red = 0;
        int green;
        int blue;

        // Each branch takes the offset inside its segment as progress mod 256. Example: progress
        // 300 falls in the second segment, so green = 300 % 256 = 44, blue = 255 - 44 = 211 and
        // red stays 0, giving argb(255, 0, 44, 211).
        if (mProgress < 256) {// black to blue
            green = 0;
            blue = mProgress;
        } else if (mProgress < 256*2) {// blue to green
            green = (mProgress)%256;
            blue = 255 - green;
        } else if (mProgress < 256*3) {// green to cyan
            green = 255;
            blue = (mProgress)%256;
        } else if (mProgress < 256*4) {// cyan to red
            // Red rises from 0 while green and blue fall together from 255, so this segment runs
            // from cyan at 768 to red at 1023.
            red = (mProgress)%256;
            green = 255 - red;
            blue = green;
        } else if (mProgress < 256*5) {// red to magenta
            red = 255;
            green = 0;
            blue = (mProgress)%256;
        } else if (mProgress < 256*6) {// magenta to yellow
            red = 255;
            green = (mProgress)%256;
            blue = 255 - green;
        } else if (mProgress >= 256*7) {// beyond the range: black
            green = 0;
            blue = 0;
        } else {// yellow to white
            red = 255;
            green = 255;
            blue = (mProgress)%256;
        }

        // The colour is stored before the listener runs, so a listener that calls getColor sees
        // the new value.
        color = Color.argb(255, red, green, blue);

        if (mOnColorSeekbarChangeListener != null){
            mOnColorSeekbarChangeListener.onColorChanged(mSeekBar,color,input);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar mSeekBar) {
        if (mOnColorSeekbarChangeListener != null) {
            mOnColorSeekbarChangeListener.onStartTrackingTouch(mSeekBar);
        }
    }
    @Override
    public void onStopTrackingTouch(SeekBar mSeekBar) {
        if (mOnColorSeekbarChangeListener != null){
            mOnColorSeekbarChangeListener.onStopTrackingTouch(mSeekBar);
        }
    }

    /**
     * Holds white, the colour at the end of the bar where the layout starts it, until the first
     * progress change.
     */
    private int color = Color.WHITE;
    public int getColor() {
        return color;
    }

    /**
     * Shows the given colour on the thumb; getColor returns it until the next progress change.
     */
    public void setColor(int color) {
        this.color = color;
        // SRC_IN keeps the thumb's shape and alpha but replaces its pixels with the given colour.
        getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        invalidate();
    }
}
