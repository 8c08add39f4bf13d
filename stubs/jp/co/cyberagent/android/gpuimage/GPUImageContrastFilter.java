// Stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage): CPU colour matrices instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;
    public GPUImageContrastFilter(float contrast) { this.contrast = contrast; }
    public void setContrast(float contrast) { this.contrast = contrast; }

    // out = (in - 128) * c + 128 per colour channel; 1 = unchanged.
    @Override
    public ColorMatrix getColorMatrix() {
        float c = contrast, t = 128f * (1f - c);
        return new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
    }
}
