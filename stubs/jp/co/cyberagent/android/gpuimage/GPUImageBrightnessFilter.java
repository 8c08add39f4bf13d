// Stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage): CPU colour matrices instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;
    public GPUImageBrightnessFilter(float brightness) { this.brightness = brightness; }
    public void setBrightness(float brightness) { this.brightness = brightness; }

    // Adds brightness * 255 to each colour channel; brightness in -1..1, 0 = unchanged.
    @Override
    public ColorMatrix getColorMatrix() {
        float t = brightness * 255f;
        return new ColorMatrix(new float[]{1, 0, 0, 0, t, 0, 1, 0, 0, t, 0, 0, 1, 0, t, 0, 0, 0, 1, 0});
    }
}
