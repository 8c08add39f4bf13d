/*
 * Opens the system content picker for any image type as soon as it starts. When a picture comes
 * back, it launches MainActivity with the picture's content URI, as a string, in the "image"
 * extra.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: asks for a picture and opens the editor on it. Without a picture it closes.
 */
public class StartActivity extends AppCompatActivity {

    /**
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and an empty result skip the editor. finish still
        // runs in every case, so this screen never stays behind the editor.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent editor = new Intent(this, MainActivity.class);
            editor.putExtra("image", data.getData().toString());
            startActivity(editor);
        }
        finish();
    }
}
