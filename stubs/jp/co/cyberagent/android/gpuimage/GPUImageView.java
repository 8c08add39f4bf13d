// Stand-in for the GPUImage library (jp.co.cyberagent.android.gpuimage): ImageView that shows the picture filtered on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.util.*;
import android.widget.ImageView;
import java.io.*;

public class GPUImageView extends ImageView {
    public interface OnPictureSavedListener { void onPictureSaved(Uri uri); }

    private Bitmap original;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context) { super(context); }
    public GPUImageView(Context context, AttributeSet attrs) { super(context, attrs); }

    // Reads the picture now; an unreadable Uri keeps the current picture.
    public void setImage(Uri uri) {
        Bitmap b = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            b = BitmapFactory.decodeStream(in);
        } catch (Exception ignored) {
        }
        if (b == null) {
            Log.w("GPUImageView", "Cannot read " + uri);
            return;
        }
        original = b;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void requestRender() {
        if (original != null) setImageBitmap(render());
    }

    public Bitmap capture() throws InterruptedException { return render(); }

    // Like the library's background task, writes the filtered picture to Pictures/<folder>/<fileName>
    // only after this call returns, then calls back.
    public void saveToPictures(String folder, String fileName, final OnPictureSavedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap b = render();
            if (b == null) return;
            File file = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), folder + "/" + fileName);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                b.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                Log.e("GPUImageView", "Cannot save " + file, e);
                return;
            }
            if (listener != null) listener.onPictureSaved(Uri.fromFile(file));
        });
    }

    // The original drawn through the filter's current colour matrix; null without a picture.
    private Bitmap render() {
        if (original == null) return null;
        Bitmap out = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        if (filter != null) paint.setColorFilter(new ColorMatrixColorFilter(filter.getColorMatrix()));
        new Canvas(out).drawBitmap(original, 0, 0, paint);
        return out;
    }
}
