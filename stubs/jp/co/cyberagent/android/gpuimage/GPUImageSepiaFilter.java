// Stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage): CPU colour matrices instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageSepiaFilter extends GPUImageFilter {
    private float intensity;
    public GPUImageSepiaFilter(float intensity) { this.intensity = intensity; }
    public void setIntensity(float intensity) { this.intensity = intensity; }

    // Blends identity (0) and the classic sepia matrix (1) by intensity.
    @Override
    public ColorMatrix getColorMatrix() {
        float i = intensity, j = 1f - i;
        return new ColorMatrix(new float[]{
                j + i * 0.393f, i * 0.769f, i * 0.189f, 0, 0,
                i * 0.349f, j + i * 0.686f, i * 0.168f, 0, 0,
                i * 0.272f, i * 0.534f, j + i * 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
