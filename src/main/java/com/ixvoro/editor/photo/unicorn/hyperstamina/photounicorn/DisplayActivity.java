/*
 * Decodes the file whose path comes in the "image" extra into a bitmap and shows it in an image
 * view that fills the screen.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture whose file path comes in the "image" extra.
 */
public class DisplayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // decodeFile returns null when the path can't be decoded, which leaves the view blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("image")));
        setContentView(imageView);
    }
}
