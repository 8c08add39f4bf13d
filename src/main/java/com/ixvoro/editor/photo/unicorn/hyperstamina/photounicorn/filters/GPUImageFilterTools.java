/*
 * Maps a position in the filter row to a new GPUImage filter, and FilterAdjuster turns a 0–100
 * slider value into that filter's one parameter. getFilters builds the filter at its full effect.
 * An adjuster that wraps that same instance then rewrites its parameter whenever the slider moves,
 * so both must share one filter object.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

/**
 * The filters of the filter row, in the order of R.array.filterstext and R.array.arrImgsFilters.
 * Each one starts at its full strength.
 */
public class GPUImageFilterTools {

    /**
     * Positions outside 0–4 get a plain GPUImageFilter, which leaves the picture unchanged and
     * which adjust does not touch.
     */
    public static GPUImageFilter getFilters(Context context, int position) {
        switch (position) {
            case 0:
                return new GPUImageContrastFilter(2.0f);
            case 1:
                return new GPUImageSepiaFilter(1.0f);
            case 2:
                return new GPUImageBrightnessFilter(0.5f);
            case 3:
                return new GPUImageSaturationFilter(0.0f);
            case 4:
                return new GPUImageExposureFilter(2.0f);
            default:
                return new GPUImageFilter();
        }
    }

    /**
     * Sets a filter's strength from the slider: 0 leaves the picture as it is, 100 gives the
     * filter's full effect.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * At 50, strength is 0.5, giving contrast 1.5, sepia 0.5, brightness 0.25, saturation 0.5
         * and exposure 1.0. At 100 these equal the getFilters values, and at 0 they are the
         * neutral values 1, 0, 0, 1 and 0. Saturation runs the other way.
         */
        public void adjust(int percent) {
            float strength = percent / 100f;
            // A filter of any other type matches no branch and keeps its settings.
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(1.0f + strength);
            } else if (filter instanceof GPUImageSepiaFilter) {
                ((GPUImageSepiaFilter) filter).setIntensity(strength);
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(strength / 2);
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(1.0f - strength);
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(strength * 2);
            }
        }
    }
}
