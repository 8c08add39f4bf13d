// Stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage): CPU colour matrices instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageExposureFilter extends GPUImageFilter {
    private float exposure;
    public GPUImageExposureFilter(float exposure) { this.exposure = exposure; }
    public void setExposure(float exposure) { this.exposure = exposure; }

    // Multiplies each colour channel by 2^exposure; 0 = unchanged.
    @Override
    public ColorMatrix getColorMatrix() {
        float k = (float) Math.pow(2, exposure);
        ColorMatrix m = new ColorMatrix();
        m.setScale(k, k, k, 1f);
        return m;
    }
}
