/*
 * A two-button dialog in a custom font that shows a title, a message and two button labels passed
 * in by the caller. The yes button opens this app's store page and records the choice under
 * "extra". After a 1.5 second delay it appends "extras" to the comma-joined "clips" list, asks
 * MainActivity to add pack 0 and closes. The no button sets "extravisto" to true and closes. Both
 * buttons write to the shared Preferences store, which the video dialog also reads.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.MainActivity;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.R;

public class CustomDialogClass extends Dialog implements
        View.OnClickListener {

    public Activity c;
    public Dialog d;
    public TextView tvtitle;
    public TextView tvinfo;
    public TextView tvsi;
    public TextView tvno;
    private String textbtnno;
    private String title;
    private String text;
    private String textbtnsi;
    private Typeface typeface;
    private Preferences preferences;

    /**
     * This constructor leaves the title, message and labels null. The yes path casts c to
     * MainActivity, so it needs that activity to run.
     */
    public CustomDialogClass(Activity a) {
        super(a);
        this.c = a;
    }

    public CustomDialogClass(MainActivity a, String title, String text, String textbtnsi, String textbtnno) {
        super(a);
        this.c = a;
        this.title = title;
        this.text = text;
        this.textbtnsi = textbtnsi;
        this.textbtnno = textbtnno;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_extra);


        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/adam.otf");
        // getInstance returns whichever instance was created first in the process, so this file
        // name only takes effect if no Preferences exists yet.
        preferences = Preferences.getInstance(getContext(), "photoeditorhyperstamina");
        tvtitle = findViewById(R.id.tvtitle);
        tvtitle.setTypeface(typeface);
        tvtitle.setText(title);

        tvinfo = findViewById(R.id.tvinfo);
        tvinfo.setTypeface(typeface);
        tvinfo.setText(text);

        tvsi = findViewById(R.id.tvsi);
        tvsi.setTypeface(typeface);
        tvsi.setText(textbtnsi);

        tvno = findViewById(R.id.tvno);
        tvno.setTypeface(typeface);
        tvno.setText(textbtnno);


        tvsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap before the dialog closes would add the pack twice.
                v.setEnabled(false);
                final String appName = c.getPackageName();
                try {
                    // Tries the store app's market scheme first and falls back to the web page
                    // when no activity can handle that scheme.
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException anfe) {
                    c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                }
                preferences.saveStringData("extra","extra");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The separator keeps a comma off the front of the list: an empty list
                        // becomes "extras", while "animals" becomes "animals,extras".
                        String separator ="";
                        if (preferences.getStringData("clips").length() > 0) {
                            separator = ",";
                        }
                        preferences.saveStringData("clips", preferences.getStringData("clips") + separator + "extras");
                        ((MainActivity) c).addPack(0);

                        dismiss();
                        // cancel also notifies any registered cancel listener, which dismiss alone
                        // does not.
                        cancel();
                    }
                }, 1500);
            }
        });

        tvno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the offer as seen without changing "clips" or adding any pack.
                preferences.saveBooleanData("extravisto",true);
                dismiss();
                cancel();
            }
        });
    }

    /**
     * Dismisses the dialog for any view that has the dialog set as its click listener; the two
     * buttons above use their own listeners instead.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
