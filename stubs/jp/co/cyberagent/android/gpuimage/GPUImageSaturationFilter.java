// Stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage): CPU colour matrices instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private float saturation;
    public GPUImageSaturationFilter(float saturation) { this.saturation = saturation; }
    public void setSaturation(float saturation) { this.saturation = saturation; }

    // 1 = unchanged, 0 = grey.
    @Override
    public ColorMatrix getColorMatrix() {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        return m;
    }
}
