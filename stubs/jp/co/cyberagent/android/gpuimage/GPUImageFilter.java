// Stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage): CPU colour matrices instead of OpenGL.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

public class GPUImageFilter {
    public GPUImageFilter() { }

    // Identity; subclasses build their matrix from their current value.
    public ColorMatrix getColorMatrix() {
        return new ColorMatrix();
    }
}
