/*
 * Tests how pictures come in and go out. The camera button leads to the crop activity, whose
 * result the test hands back by hand through shadows. Save and share write a composite PNG into
 * the UnicornPhoto pictures folder, and share also sends a copy by URI. The back dialog ends the
 * process, which back() catches with a SecurityManager. The helpers centre, near, pictures and
 * texts come from FiltersTest.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import static com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.FiltersTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.security.Permission;

public class PictureTest extends EditorTestBase {
    static final int BLUE = Color.rgb(30, 60, 200);

    @Test
    public void cameraCropsAPictureIntoTheBackground() throws Exception {
        Drawable shown = crop(true);
        // A 2000 x 1500 blue crop result must be shown as a 1080 x 1336 drawable.
        assertEquals(1080, shown.getIntrinsicWidth());
        assertEquals(1336, shown.getIntrinsicHeight());
        near(BLUE, centre(view(R.id.ivbackground)));
    }

    @Test
    public void cancelledCropKeepsTheBackground() throws Exception {
        // After a cancel, the 400-pixel-wide starting picture stays, still exactly red.
        assertEquals(400, crop(false).getIntrinsicWidth());
        assertEquals(Color.RED, centre(view(R.id.ivbackground)));
    }

    @Test
    public void saveWritesTheScreenAsPngAndSaysWhere() throws Exception {
        startEditor(Color.RED);
        click(R.id.btntext);
        // The view is drawn before the share dialog opens, and the saved file must match it pixel
        // for pixel.
        Bitmap screen = draw(view(R.id.layout_paint));
        Dialog dialog = shareDialog(R.id.tvsave);
        assertTrue(composite().sameAs(screen));
        assertTrue(texts(main.getWindow().getDecorView()).contains(
                main.getString(R.string.saved) + " " + Uri.fromFile(pictures().listFiles()[0])));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void failedWriteIsNotReportedAsSaved() throws Exception {
        startEditor(Color.RED);
        pictures().getParentFile().mkdirs();
        // A plain file now sits where the UnicornPhoto folder belongs, so the write cannot succeed
        // and no "saved" message may appear.
        assertTrue(pictures().createNewFile());
        main.onPictureSaved(picture(main, "filtered.png", 4, 4, Color.RED));
        idle(0);
        assertFalse(texts(main.getWindow().getDecorView()).contains(main.getString(R.string.saved)));
    }

    @Test
    public void shareSavesAndSendsTheMediaStoreCopy() throws Exception {
        startEditor(Color.RED);
        Dialog dialog = shareDialog(R.id.tvshare);
        // Sharing also writes exactly one composite PNG.
        composite();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream is read back through the content resolver; its pixel at (540, 820) must be
        // near red.
        near(Color.RED, read(send.getParcelableExtra(Intent.EXTRA_STREAM)).getPixel(540, 820));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backSaveAndCloseWritesThePngThenEnds() throws Exception {
        back(DialogInterface.BUTTON_POSITIVE, R.string.guardarcerrar);
        composite();
    }

    @Test
    public void backCloseEndsAtOnceWithoutSaving() throws Exception {
        back(DialogInterface.BUTTON_NEGATIVE, R.string.noguardarcerrar);
        // File.list() gives null when the folder does not exist, so nothing was saved.
        assertNull(pictures().list());
    }

    @Test
    public void publicHelpersDrawInsertWriteAndShare() throws Exception {
        startEditor(Color.RED);
        View paint = view(R.id.layout_paint);
        assertTrue(main.obtenerBitmapDeVista(paint).sameAs(draw(paint)));
        near(Color.RED, read(main.getImageUri(paint)).getPixel(540, 820));
        Bitmap blue = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        blue.eraseColor(BLUE);
        near(BLUE, read(main.getImageUri(blue)).getPixel(10, 5));
        main.shareBitmap(blue);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(blue.sameAs(read(send.getParcelableExtra(Intent.EXTRA_STREAM))));
        main.SaveImage(blue);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "UnicornPhoto")
                .listFiles((folder, name) -> name.matches("Image-\\d+\\.png"));
        assertEquals(1, saved.length);
        // SaveImage writes exactly one file named Image-<digits>.png under external storage, and
        // its decoded height must be 1640.
        assertEquals(1640, BitmapFactory.decodeFile(saved[0].getPath()).getHeight());
    }

    private Drawable crop(boolean picked) throws Exception {
        startEditor(Color.RED);
        click(R.id.btncamera);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // The cropper first starts its own picker. The test answers it with a 2000 x 1500 blue
        // picture, or with a cancel and no data.
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent, picked ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                picked ? new Intent().setData(picture(main, "camera.png", 2000, 1500, BLUE)) : null);
        // Forwards the cropper's result code and intent to the editor as the answer to its
        // request.
        shadowOf(main).receiveResult(started.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return ((ImageView) view(R.id.ivbackground)).getDrawable();
    }

    private Dialog shareDialog(int choice) {
        click(R.id.btnshareimage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(choice).performClick();
        idle(0);
        // A "temp.jpg" must not be left behind in the pictures folder.
        assertFalse(new File(pictures(), "temp.jpg").exists());
        return dialog;
    }

    private static Bitmap composite() {
        // Exactly one file named mimagen<digits>.png must exist; it is decoded and returned.
        File[] files = pictures().listFiles((folder, name) -> name.matches("mimagen\\d+\\.png"));
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    private Bitmap read(Uri uri) throws Exception {
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private void back(int button, int label) throws Exception {
        startEditor(Color.RED);
        main.onBackPressed();
        Button choice = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button);
        assertEquals(main.getString(label), choice.getText().toString());
        SecurityManager old = System.getSecurityManager();
        // Allows every permission except exit, which throws with the status, so System.exit
        // surfaces here as an exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) { }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            choice.performClick();
            idle(0);
            // Reached only if the click did not end the process.
            fail("the app did not end");
        } catch (SecurityException ended) {
            assertEquals("exit 0", ended.getMessage());
        } finally {
            // The previous manager is restored even when the test fails.
            System.setSecurityManager(old);
        }
    }
}
