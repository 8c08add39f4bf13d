/*
 * Runs the photo editing screen: a GPU-filtered background picture, with movable sticker and text
 * bubble views layered over it in layout_paint, plus submenus, dialogs and save and share actions.
 * onCreate wires every view and listener, then loads the default sticker folder and either starts
 * a usage timer or adds an extra text sticker pack. Stickers and bubbles are tracked in mViews,
 * and selecting one kind takes the other out of edit mode and switches the submenu through
 * loadSubmenu. Saving happens in two steps: saveImage asks the GPUImageView to write a temporary
 * picture, and onPictureSaved then reads the share, refreshview and saliendo flags to decide
 * whether to write a PNG, open a share chooser, exit, or only bake the filter into the background.
 * Those flags must therefore be set before saveImage is called.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.adapter.FiltersAdapter;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.adapter.FontsStyleAdapter;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.adapter.StickersAdapter;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.adapter.TextsStickersAdapter;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.filters.GPUImageFilterTools;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model.Item;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model.ItemSticker;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model.ItemTextStickers;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.model.ItemTextStyle;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.ColorPicker;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.CustomDialogClass;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.FileUtils;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.Preferences;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils.VideoDialog;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.view.BubbleInputDialog;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.view.BubbleTextView;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.view.StickerView;
import com.google.android.material.snackbar.Snackbar;
import com.plattysoft.leonids.ParticleSystem;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Implements OnPictureSavedListener so that each GPUImageView.saveToPictures call made with this
 * activity as listener ends in onPictureSaved with the Uri of the written picture.
 */
public class MainActivity extends AppCompatActivity implements GPUImageView.OnPictureSavedListener {

    /**
     * Assigned in onCreate, but cargastickers calls getAssets() directly rather than reading this
     * field.
     */
    AssetManager assetManager;
    /**
     * Text sticker entries shown by adaptertext. onCreate fills it from the textstickwerstype
     * array, and showExtraPack and addPack append one pack entry each, followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List itemsText;
    /**
     * One Item per entry of arrImgsFilters, labelled by its index; the list object is handed to
     * FiltersAdapter once in onCreate.
     */
    private List listFilters;
    /**
     * Cleared and refilled by every cargastickers call; the same list object is handed to each new
     * StickersAdapter.
     */
    private List listStickers;
    /**
     * Number of the submenu loadSubmenu last opened: 2 for stickers, 3 for filters, 4 for text.
     * Because it starts at 2, the first loadSubmenu(2) is treated as a repeat and changes nothing.
     */
    private int positionmenu = 2;

    /**
     * Kept in a field so saveBitmap can dismiss it once a save finishes; it stays null until the
     * share button has been pressed once.
     */
    private Dialog dialogShareSave;

    /**
     * Read by saveBitmap: when true, a successful save also inserts the picture into MediaStore
     * and opens a share chooser.
     */
    private boolean share = false;
    /**
     * Read by onPictureSaved: true means the save only replaces the background with the filtered
     * picture and writes no PNG.
     */
    private boolean refreshview = false;
    /**
     * Set only by the save-and-close choice of the back-press dialog; saveBitmap ends the process
     * right after writing the file when it is true.
     */
    private boolean saliendo = false;

    private Typeface typeface;
    private Preferences preferences;
    private GPUImageView ivbackground;
    /**
     * Built while the activity is constructed on the main thread, so runnables that restoreView
     * posts here run on the main thread.
     */
    final Handler handler = new Handler();
    private RelativeLayout layout_background;
    /**
     * loadSubmenu makes this group INVISIBLE for the filters submenu and GONE for the text
     * submenu.
     */
    public LinearLayout group_view_filters;
    private RecyclerView recyclertextstickers;
    private ImageView btncamera;
    private LottieAnimationView btnvideo;
    private ImageView imageView3;
    private RecyclerView recyclerfilters;
    private RecyclerView recyclertextsstyle;
    private LottieAnimationView btnapps;
    private CustomDialogClass cdd;
    /**
     * Created and given rewardAds() in onCreate; showExtraDialog("video") replaces it with a fresh
     * dialog each time.
     */
    private VideoDialog vd;
    private LottieAnimationView btnshare;
    private LottieAnimationView btnshareimage;
    private RecyclerView recyclerstickers;
    // stickers
    private RelativeLayout mContentRootView;
    /**
     * Sticker that was last made current. It keeps pointing to that sticker after the selection
     * moves to a bubble or the sticker is deleted, so only setInEdit is changed on it.
     */
    private StickerView mCurrentView;
    /**
     * Every sticker and bubble added to layout_paint, in insertion order; the onTop listeners move
     * an item to the end of this list.
     */
    private ArrayList<View> mViews;
    /**
     * Target of the bold, italic, underline, color and font actions. It is null until addBubble
     * has run once, and afterwards keeps the last selected bubble.
     */
    private BubbleTextView mCurrentEditTextView;
    private RecyclerView.Adapter adapterstickers;
    private RecyclerView.Adapter adapterfilters;
    private RecyclerView.Adapter adaptertext;
    /**
     * One input dialog shared by all bubbles; each bubble's onClick points it at that bubble
     * before showing it.
     */
    private BubbleInputDialog mBubbleInputDialog;
    // animation
    private ExplosionField mExplosionField;
    //Path
    private RelativeLayout layout_paint;
    // filtros
    private TextView btnapplyfilter;
    /**
     * Filter currently set on ivbackground; null until the first switchFilterTo call.
     */
    private GPUImageFilter mFilter;
    /**
     * Rebuilt for each new filter in switchFilterTo; the seek bar feeds its progress from 0 to 100
     * into adjust.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Created only when no extra pack is stored in preferences, and cancelled in onDestroy.
     */
    private Timer chronoTimer;
    private TypedArray arrImgsFilters;
    /**
     * Looked up from the same id as seekcolorpicker, so both fields refer to one view: one is used
     * for visibility, the other for reading the chosen color.
     */
    private ColorPicker colorPickerSeekBar;
    ColorPicker seekcolorpicker;
    /**
     * Large color preview that the touch listener shows while the small picker is pressed and
     * hides on release.
     */
    ColorPicker largecolorpicker;
    LinearLayout largecolorpickerlay;
    private SeekBar seek;
    private LinearLayout layout_style_fonts;


    /**
     * Builds the whole screen: window and preferences, layers, the three horizontal lists
     * (filters, font styles, text stickers), the filter strength bar, the menu buttons with their
     * random-length rotations, the text style buttons, the color picker, the background picture
     * from the launching intent, and the apps and share dialogs. Listeners only read fields
     * assigned earlier in this method, so moving an assignment below its listener setup would
     * leave the listener with a null field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is measured for the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Recogemos las Preferencias
        preferences = Preferences.getInstance(this.getApplicationContext(), "photoeditorhyperstamina");
        // Fuentes
        typeface = Typeface.createFromAsset(getAssets(), "fonts/adam.otf");
        assetManager = getAssets();
        vd = new VideoDialog(MainActivity.this);
        // The first video dialog is created and prepared here; showExtraDialog("video") builds a
        // new one when the button is pressed.
        vd.rewardAds();

        // Capas
        layout_paint = findViewById(R.id.layout_paint);
        mContentRootView = findViewById(R.id.rl_content_root);
        // Attaches an explosion overlay to the window; the text style buttons call explode on it
        // and then restoreView.
        mExplosionField = ExplosionField.attach2Window(MainActivity.this);

        // Background imagen
        ivbackground = findViewById(R.id.ivbackground);
        layout_background = findViewById(R.id.layout_background);
        // animacion de fondo
        AnimationDrawable animationDrawable = (AnimationDrawable) layout_background.getBackground();
        animationDrawable.setEnterFadeDuration(10000);
        animationDrawable.setExitFadeDuration(10000);
        animationDrawable.start();

        //Grupo RecyclerView Filtros
        group_view_filters = findViewById(R.id.group_view_filters);

        // Stickers
        mViews = new ArrayList<>();
        mBubbleInputDialog = new BubbleInputDialog(this);
        // The view handed back is cast to BubbleTextView, so the entered text is written onto the
        // bubble the dialog was opened for.
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
            @Override
            public void onComplete(View view, String content) {
                ((BubbleTextView) view).setText(content);
            }
        });
        // Filtros
        arrImgsFilters = getResources().obtainTypedArray(R.array.arrImgsFilters);
        // Cargamos stickers
        listStickers = new ArrayList<>();
        recyclerstickers = findViewById(R.id.recyclerstickers);
        // Cargamos Filtros
        listFilters = new ArrayList<>();
        for (int i = 0; i < arrImgsFilters.length(); i++) {
            // getResourceId returns -1 for an entry that is not a resource; labels run "FILTER 0",
            // "FILTER 1" and so on.
            listFilters.add(new Item(arrImgsFilters.getResourceId(i, -1), "FILTER " + i));
        }

        recyclerfilters = findViewById(R.id.recyclerfilters);
        recyclerfilters.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerfilters.setLayoutManager(layoutManager);
        adapterfilters = new FiltersAdapter(listFilters);
        recyclerfilters.setAdapter(adapterfilters);
        // Cargamos Estilos de texto
        List<ItemTextStyle> itemsTextStyle = new ArrayList<>();
        // Adds 32 entries that all carry the same sample text; FontsStyleAdapter decides how each
        // one is shown.
        for (int i = 0; i < 32; i++) {
            itemsTextStyle.add(new ItemTextStyle("Unicorn\nare real"));
        }
        recyclertextsstyle = findViewById(R.id.recyclertextsstyle);
        recyclertextsstyle.setHasFixedSize(true);
        LinearLayoutManager layoutManagertextsstyle = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclertextsstyle.setLayoutManager(layoutManagertextsstyle);
        FontsStyleAdapter fontsStyleAdapter = new FontsStyleAdapter(itemsTextStyle);
        recyclertextsstyle.setAdapter(fontsStyleAdapter);
        // Grupo Estilo de Fuentes
        layout_style_fonts = findViewById(R.id.layout_style_fonts);
        // Hidden at start; only loadSubmenu(4) makes the font style group visible.
        layout_style_fonts.setVisibility(View.GONE);
        // Cargamos Stickers de texto
        String[] arrItemsText = getResources().getStringArray(R.array.textstickwerstype);
        itemsText = new ArrayList<>();
        for (String ls : arrItemsText) {
            itemsText.add(new ItemTextStickers(ls));
        }
        // RecyclerView Texto
        recyclertextstickers = findViewById(R.id.recyclertextstickers);
        recyclertextstickers.setHasFixedSize(true);
        LinearLayoutManager layoutManagertext = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclertextstickers.setLayoutManager(layoutManagertext);
        adaptertext = new TextsStickersAdapter(itemsText);
        recyclertextstickers.setAdapter(adaptertext);

        // LARGE Barra de progreso
        seek = findViewById(R.id.filterBar);
        // Tints the bar's progress drawable with colorPrimaryDark; SRC_ATOP keeps the drawable's
        // shape and replaces its color.
        seek.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        final TextView tvPB = findViewById(R.id.tv_pb);
        // Range 0 to 100, starting at 1; updateImage and onPictureSaved also reset it to 1 after
        // the background changes.
        seek.setMax(100);
        seek.setProgress(1);

        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {

                // SeekBar callbacks arrive on the main thread, and runOnUiThread runs the block at
                // once when already there.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        tvPB.setText(String.format("%d %%", seekBar.getProgress()));
                        // The adjuster is null until switchFilterTo has set a filter, so moving
                        // the bar before that only updates the percentage label.
                        if (mFilterAdjuster != null) {
                            mFilterAdjuster.adjust(seekBar.getProgress());
                        }
                        // Asks the GPU view to draw again so the adjusted filter strength shows
                        // right away.
                        ivbackground.requestRender();
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Botones menu

        // Boton Stickers
        final ImageView tvstickers = findViewById(R.id.btnstickers);
        tvstickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the sticker submenu is already open, since loadSubmenu treats
                // a repeated number as a no-op.
                loadSubmenu(2);
                // Hides the text color bar, which belongs to the text submenu.
                seekcolorpicker.setVisibility(View.GONE);
                // This shows the unfiltered image, so a later filter of any class is applied again.
                switchFilterTo(new GPUImageFilter());
                showParticles(tvstickers, "r");
            }
        });
        // Random RotateAnimation
        Random rntickers = new Random();
        // nextInt(10400 - 8000) yields 0 to 2399, so the spin lasts 8000 to 10399 ms; for example
        // a draw of 1200 gives 9200 ms.
        int NumberAnimationstickers = 8000 + rntickers.nextInt(10400 - 8000);
        Animation animationRotatetickers = AnimationUtils.loadAnimation(this, R.anim.rotate);
        animationRotatetickers.setDuration(NumberAnimationstickers);
        tvstickers.startAnimation(animationRotatetickers);

        // Boton filtros
        final ImageView tvfilters = findViewById(R.id.btnfilters);
        tvfilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekcolorpicker.setVisibility(View.GONE);
                loadSubmenu(3);
                showParticles(tvfilters, "b");
            }
        });
        // Random RotateAnimation
        Random rnfilters = new Random();
        int NumberAnimationfilters = 8000 + rnfilters.nextInt(10400 - 8000);
        // The same Animation object started on the stickers button gets the new duration here and
        // is started on the filters button.
        animationRotatetickers.setDuration(NumberAnimationfilters);
        tvfilters.startAnimation(animationRotatetickers);

        // Boton Texto

        final ImageView btntext = findViewById(R.id.btntext);
        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds a new bubble; addBubble already opens the text submenu through
                // setCurrentEdit, so the following loadSubmenu(4) finds positionmenu at 4 and does
                // nothing.
                addBubble();
                loadSubmenu(4);
                showParticles(btntext, "y");
            }
        });
        // Random RotateAnimation
        Random rntext = new Random();
        int NumberAnimationtext = 8000 + rntext.nextInt(10400 - 8000);
        // A separate rerotate animation with its own random duration from 8000 to 10399 ms,
        // computed the same way as above.
        Animation ReanimationRotate = AnimationUtils.loadAnimation(this, R.anim.rerotate);
        ReanimationRotate.setDuration(NumberAnimationtext);
        btntext.startAnimation(ReanimationRotate);

        btncamera = findViewById(R.id.btncamera);
        btncamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cropper at 1080 by 1336 output with the same fixed aspect ratio; the
                // cropped Uri comes back through onActivityResult.
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON)
                        .setRequestedSize(1080, 1336).setAspectRatio(1080, 1336)
                        .setAutoZoomEnabled(true).setAllowCounterRotation(true).start(MainActivity.this);
            }
        });

        // Negrita
        final LinearLayout btnbold = findViewById(R.id.btnbold);
        btnbold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on mCurrentEditTextView, which is only assigned once a bubble has been
                // added or selected.
                mCurrentEditTextView.setBold();
                // Explodes the button itself as visual feedback; restoreView then scales it back
                // to full size and opacity.
                mExplosionField.explode(btnbold);
                restoreView(btnbold);
            }
        });
        // Cursiva
        final LinearLayout btnitalic = findViewById(R.id.btnitalic);
        btnitalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentEditTextView.setItalic();
                mExplosionField.explode(btnitalic);
                restoreView(btnitalic);
            }
        });
        // Negrtia Cursiva
        final LinearLayout btnbolditalic = findViewById(R.id.btnbolditalic);
        btnbolditalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentEditTextView.setBoldItalic();
                mExplosionField.explode(btnbolditalic);
                restoreView(btnbolditalic);
            }
        });
        // Underline
        final LinearLayout btnunderline = findViewById(R.id.btnunderline);
        btnunderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentEditTextView.setUnderline();
                mExplosionField.explode(btnunderline);
                restoreView(btnunderline);
            }
        });

        // Boton para Videos
        btnvideo = findViewById(R.id.btnvideo);
        btnvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the rewarded video dialog when a network is available, otherwise a
                // Snackbar message.
                showExtraDialog("video");
            }
        });


        imageView3 = findViewById(R.id.imageView3);

        btnapplyfilter = findViewById(R.id.btnapplyfilter);
        btnapplyfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With refreshview true, onPictureSaved skips writing a PNG and only replaces the
                // background with the filtered picture, fixing the filter into the image.
                refreshview = true;
                saveImage();
            }
        });

        seekcolorpicker = findViewById(R.id.seekcolorpicker);
        // The color bar stays hidden until a bubble becomes current.
        seekcolorpicker.setVisibility(View.GONE);
        largecolorpicker = findViewById(R.id.largepicker);
        largecolorpickerlay = findViewById(R.id.largepickerlay);


        colorPickerSeekBar = findViewById(R.id.seekcolorpicker);
        // Drives text color from the small picker and shows the large preview only while a finger
        // is down.
        colorPickerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // ACTION_DOWN has no break, so it falls through into ACTION_MOVE: a press both
                    // shows the preview and sets its color.
                    case MotionEvent.ACTION_DOWN:
                        largecolorpickerlay.setVisibility(View.VISIBLE);
                        mCurrentEditTextView.setColorText(colorPickerSeekBar.getColor());
                    case MotionEvent.ACTION_MOVE:
                        largecolorpicker.setColor(colorPickerSeekBar.getColor());
                        mCurrentEditTextView.setColorText(colorPickerSeekBar.getColor());
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    // On release or cancel the final color is applied once more and the preview is
                    // hidden.
                    case MotionEvent.ACTION_UP:
                        mCurrentEditTextView.setColorText(colorPickerSeekBar.getColor());
                        largecolorpickerlay.setVisibility(View.GONE);
                        break;
                }
                // Returning false leaves the event unconsumed, so the ColorPicker's own touch
                // handling still runs and moves its selection.
                return false;
            }
        });

        // Recogemos la imagen seleccionada y mostramos
        String pictureString = getIntent().getStringExtra("image");
        ivbackground.setImage(Uri.parse(pictureString));

        // Boton Apps
        btnapps = findViewById(R.id.btnapps);
        // Builds a new apps dialog on every tap; it closes through its exit button, the back key
        // or a touch outside.
        btnapps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //creating a dialog
                final Dialog dialogShowApps = new Dialog(MainActivity.this, R.style.dialogStyle);
                //setting content view to dialog
                dialogShowApps.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogShowApps.setCancelable(true);
                dialogShowApps.setCanceledOnTouchOutside(true);
                dialogShowApps.setContentView(R.layout.dialog_apps);

                TextView texttitle = dialogShowApps.findViewById(R.id.title_dialogapps);
                texttitle.setTypeface(typeface);

                //displaying the dialog
                dialogShowApps.show();

                TextView tvap1 = dialogShowApps.findViewById(R.id.tvap1);
                tvap1.setTypeface(typeface);
                TextView tvap2 = dialogShowApps.findViewById(R.id.tvap2);
                tvap2.setTypeface(typeface);
                //closing the dialog
                LottieAnimationView btnexit = dialogShowApps.findViewById(R.id.btnexitappsdialog);
                btnexit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogShowApps.dismiss();
                    }
                });

                final ImageView ap1 = dialogShowApps.findViewById(R.id.ap1);
                ap1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Tries the store app's market link first; when no app handles that
                            // scheme, startActivity throws ActivityNotFoundException and the web
                            // link is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.first")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.first")));
                        }

                    }
                });
                ImageView ap2 = dialogShowApps.findViewById(R.id.ap2);
                ap2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Same market-then-web fallback as the first app entry.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.second")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.apps.second")));
                        }
                    }
                });
            }
        });

        // Builds the save and share dialog and keeps it in dialogShareSave so saveBitmap can close
        // it after saving.
        btnshareimage = findViewById(R.id.btnshareimage);
        btnshareimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //creating a dialog
                dialogShareSave = new Dialog(MainActivity.this, R.style.dialogStyle);
                //setting content view to dialog
                dialogShareSave.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogShareSave.setCancelable(true);
                dialogShareSave.setCanceledOnTouchOutside(true);
                dialogShareSave.setContentView(R.layout.dialog_sharesave);

                TextView texttitle = dialogShareSave.findViewById(R.id.title_dialogapps);
                texttitle.setTypeface(typeface);

                TextView tvsave = dialogShareSave.findViewById(R.id.tvsave);
                tvsave.setTypeface(typeface);
                tvsave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Save only: both flags false means onPictureSaved writes the PNG and
                        // saveBitmap opens no chooser.
                        share = false;
                        refreshview = false;
                        saveImage();

                    }
                });
                TextView tvshare = dialogShareSave.findViewById(R.id.tvshare);
                tvshare.setTypeface(typeface);
                tvshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share: the PNG is written as for save, then saveBitmap also opens a
                        // share chooser.
                        share = true;
                        refreshview = false;
                        saveImage();
                    }
                });
                //closing the dialog
                LottieAnimationView btnexit = dialogShareSave.findViewById(R.id.btnexitappsdialog);
                btnexit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogShareSave.dismiss();
                    }
                });

                //displaying the dialog
                dialogShareSave.show();

            }
        });
        // bottom layout
        cargastickers(0);

        //Extras
        showExtraPack();
    }


    /**
     * Replaces the filter only when none is set yet or the new one is of a different class; a null
     * argument is ignored once a filter exists. For example, with a brightness filter active,
     * switching to a plain GPUImageFilter applies it, but passing another instance of the same
     * class keeps the old filter and adjuster. Each real change builds a new FilterAdjuster, so
     * the seek bar then drives the new filter.
     */
    public void switchFilterTo(final GPUImageFilter filter) {
        if (mFilter == null
                || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            ivbackground.setFilter(mFilter);
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);
        }
    }

    /**
     * Wraps a bitmap in a StickerView filling layout_paint, registers it in mViews and makes it
     * current, which also opens the sticker submenu.
     */
    public void addStickerView(Bitmap mBitmap) {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(mBitmap);
        // ofFloat with a single value animates alpha from its current value to 1.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(stickerView, "alpha", 1f);
        animAlpha.start();

        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both mViews and layout_paint so the list and the
                // layout keep the same members.
                mViews.remove(stickerView);
                layout_paint.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                    seekcolorpicker.setVisibility(View.GONE);
                }
                // mCurrentView is non-null here because adding this sticker already made it
                // current through setCurrentEdit.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                loadSubmenu(2);

            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of mViews unless it is already last; only mViews is
                // reordered here, not layout_paint's children.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        // Match-parent params let the sticker view cover the whole paint layer, so it can be
        // dragged anywhere on it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_paint.addView(stickerView, params);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Creates a bubble with white text, adds it to layout_paint and mViews, and makes it current,
     * which shows the color bar and the text submenu.
     */
    private void addBubble() {
        final BubbleTextView bubbleTextView = new BubbleTextView(this, Color.WHITE, 0);
        bubbleTextView.setImageResource(R.mipmap.trs);
        bubbleTextView.setOperationListener(new BubbleTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(bubbleTextView);
                layout_paint.removeView(bubbleTextView);
            }

            @Override
            public void onEdit(BubbleTextView bubbleTextView) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                // mCurrentEditTextView is non-null here because adding this bubble already made it
                // current.
                mCurrentEditTextView.setInEdit(false);
                mCurrentEditTextView = bubbleTextView;
                mCurrentEditTextView.setInEdit(true);
                seekcolorpicker.setVisibility(View.VISIBLE);
                // The new current bubble takes the picker's present color at once.
                mCurrentEditTextView.setColorText(colorPickerSeekBar.getColor());
                loadSubmenu(4);
            }

            @Override
            public void onClick(BubbleTextView bubbleTextView) {
                // Points the shared input dialog at this bubble so the completion callback writes
                // into it.
                mBubbleInputDialog.setBubbleTextView(bubbleTextView);
                mBubbleInputDialog.show();
            }

            @Override
            public void onTop(BubbleTextView bubbleTextView) {
                // Same reorder as for stickers: the bubble moves to the end of mViews unless it is
                // already last.
                int position = mViews.indexOf(bubbleTextView);
                if (position == mViews.size() - 1) {
                    return;
                }
                BubbleTextView bubbleTextView1 = (BubbleTextView) mViews.remove(position);
                mViews.add(mViews.size(), bubbleTextView1);
            }
        });


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout_paint.addView(bubbleTextView, params);
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);

    }


    //stickers
    private void setCurrentEdit(StickerView stickerView) {
        // Takes any current sticker and bubble out of edit mode and hides the text color bar
        // before the given sticker becomes current and the sticker submenu opens.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
            seekcolorpicker.setVisibility(View.GONE);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
        loadSubmenu(2);

    }

    // texto
    private void setCurrentEdit(BubbleTextView editText) {
        // Takes any current sticker and bubble out of edit mode, then makes the given bubble
        // current, applies the picker color, shows the color bar and opens the text submenu.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
            seekcolorpicker.setVisibility(View.GONE);
        }
        mCurrentEditTextView = editText;
        mCurrentEditTextView.setInEdit(true);
        mCurrentEditTextView.setColorText(colorPickerSeekBar.getColor());
        seekcolorpicker.setVisibility(View.VISIBLE);
        loadSubmenu(4);
    }

    /**
     * Asks the GPU view to save a picture, which later triggers onPictureSaved, then draws the
     * view into a 500 by 500 bitmap, stores it through FileUtils and opens DisplayActivity with
     * the returned string as its "image" extra.
     */
    private void generateBitmap() {
        ivbackground.saveToPictures("GPUImage", "PRUEBA", this);
        Bitmap bitmap = Bitmap.createBitmap(500, 500,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        ivbackground.draw(canvas);


        String url = FileUtils.saveBitmapToLocal(bitmap, this);

        Intent intent = new Intent(this, DisplayActivity.class);
        intent.putExtra("image", url);
        startActivity(intent);
    }

    // Cargar SubMenu
    private void loadSubmenu(int postition) {
        // Repeating the open submenu number is turned into 100, which matches no visible change.
        // For example, with positionmenu 4 a call with 4 does nothing, while a call with 3 hides
        // the sticker and text lists, shows the filter list and slides it in.
        if (postition == this.positionmenu) {
            postition = 100;
        }
        // animation
        Animation animmove = AnimationUtils.loadAnimation(this, R.anim.left);


        switch (postition) {
            case 100:
                break;
            case 2:
                positionmenu = 2;
                btncamera.setVisibility(View.VISIBLE);
                layout_style_fonts.setVisibility(View.GONE);
                recyclertextsstyle.setVisibility(View.GONE);
                recyclerfilters.setVisibility(View.GONE);
                recyclertextstickers.setVisibility(View.VISIBLE);
                recyclerstickers.setVisibility(View.VISIBLE);
                recyclerstickers.startAnimation(animmove);
                recyclertextstickers.startAnimation(animmove);
                break;
            case 3:
                positionmenu = 3;
                btncamera.setVisibility(View.VISIBLE);
                layout_style_fonts.setVisibility(View.GONE);
                recyclertextsstyle.setVisibility(View.GONE);
                recyclertextstickers.setVisibility(View.GONE);
                recyclerstickers.setVisibility(View.GONE);
                recyclerfilters.setVisibility(View.VISIBLE);
                group_view_filters.setVisibility(View.INVISIBLE);
                recyclerfilters.startAnimation(animmove);
                break;
            case 4:
                positionmenu = 4;
                // The camera button is hidden only in the text submenu.
                btncamera.setVisibility(View.GONE);
                recyclerfilters.setVisibility(View.GONE);
                recyclertextstickers.setVisibility(View.GONE);
                group_view_filters.setVisibility(View.GONE);
                recyclerstickers.setVisibility(View.GONE);
                recyclertextsstyle.setVisibility(View.VISIBLE);
                layout_style_fonts.setVisibility(View.VISIBLE);
                recyclertextsstyle.startAnimation(animmove);
                layout_style_fonts.startAnimation(animmove);
                break;
        }
    }

    /**
     * Renders a laid-out view into a new ARGB bitmap of its current size, first drawing its
     * background drawable if it has one. Bitmap.createBitmap throws for a zero width or height, so
     * the view must already be measured. The current sticker is taken out of edit mode first so it
     * is drawn in that state; a current bubble is left as it is.
     */
    public Bitmap obtenerBitmapDeVista(View view) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.TRANSPARENT);

        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Shows imageView3 with a snapshot of the GPU view, sets layout_paint's background, copies
     * layout_paint's drawing cache and writes it as PNG to UnicornPhoto under external storage.
     */
    public void SaveImage(Bitmap finalBitmap) {

        imageView3.setVisibility(View.VISIBLE);
        layout_paint.setBackgroundResource(R.drawable.ap1);
        imageView3.setImageBitmap(obtenerBitmapDeVista(ivbackground));

        layout_paint.setDrawingCacheEnabled(true);
        // createBitmap copies the cache bitmap, so the copy stays usable after the cache is turned
        // off on the next line.
        Bitmap b = Bitmap.createBitmap(layout_paint.getDrawingCache());
        layout_paint.setDrawingCacheEnabled(false);
        OutputStream fout;

        String extr = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(extr + "/UnicornPhoto");
        myDir.mkdirs();
        Random generator = new Random();

        // The file name uses a random number from 0 to 9999, for example "Image-42.png"; an
        // existing file of that name is deleted first, so a repeated number replaces the earlier
        // picture.
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".png";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            fout = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the view into a bitmap and stores it through MediaStore.insertImage under the title
     * "Title"; the returned Uri is parsed from the string that call reports.
     */
    public Uri getImageUri(View v) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Writes the bitmap as PNG to Pictures/UnicornPhoto, named "mimagen" plus the current time in
     * milliseconds. Afterwards it may open a share chooser (share), end the process (saliendo) or
     * close the share dialog, in that order, and returns the file; on an IOException it prints the
     * trace and returns null, which onPictureSaved checks before showing its Snackbar.
     */
    public File saveBitmap(Bitmap bitmap) {
        long mImageName = System.currentTimeMillis();
        String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/UnicornPhoto";
        File file = new File(extStorageDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        File outFile = new File(file, "mimagen" + mImageName + ".png");
        try {
            FileOutputStream outputStream = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            if (share) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey view/download this image");
                // Sharing goes through a MediaStore copy of the bitmap, whose content Uri is
                // attached as the stream; the PNG above is saved independently of it.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
                Uri screenshotUri = Uri.parse(path);
                intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Share image via..."));
            }
            if (saliendo) {
                // System.exit runs before the dialog dismissal and return below, so when leaving,
                // the process ends right after the file is written.
                System.exit(0);
            }
            if (dialogShareSave != null) {
                dialogShareSave.dismiss();
            }
            return outFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Writes the bitmap as PNG to UnicornPhoto under external storage, named by the current time
     * in milliseconds, and offers it through a share chooser as a file Uri; an IOException only
     * prints its trace and shows no chooser.
     */
    public void shareBitmap(Bitmap bitmap) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");

        long mImageName = System.currentTimeMillis();
        String extStorageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/UnicornPhoto";
        File file = new File(extStorageDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        File outFile = new File(file, mImageName + ".png");
        try {
            FileOutputStream outputStream = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outFile));
            startActivity(Intent.createChooser(share, "Share Image"));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Passes the result to the superclass only when exactly one permission was asked for and it
     * was refused.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length == 1
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Sets a new background picture; the current filter set on the GPU view is left as it is.
     */
    private void handleImage(Uri selectedImage) {
        ivbackground.setImage(selectedImage);
    }


    /**
     * Captures the currently rendered frame, inserts it into MediaStore and makes that entry the
     * new background, then puts the strength bar back at 1.
     */
    private void updateImage() {
        Bitmap bitmap = null;
        try {
            bitmap = ivbackground.capture();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        ivbackground.setImage(getImageUri(bitmap));
        seek.setProgress(1);
    }


    /**
     * Stores the bitmap through MediaStore.insertImage with the title "Title" and returns the Uri
     * parsed from the string that call reports.
     */
    public Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 10, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    private void saveImage() {
        // GPUImageView writes Pictures/UnicornPhoto/temp.jpg and reports back through
        // onPictureSaved, which loads and then deletes the same path.
        ivbackground.saveToPictures("UnicornPhoto", "temp.jpg", this);
        // The logged path is the same one onPictureSaved deletes after loading the picture.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/UnicornPhoto/temp.jpg";

        Log.e("RUTA: ", path);

    }


    /**
     * Receives the Uri of the temporary picture written by saveImage. It shows that picture in
     * imageView3, and unless refreshview is set renders layout_paint into a bitmap, saves it
     * through saveBitmap and shows the saved file in a Snackbar. It then hides imageView3, makes
     * the picture the new background, resets the strength bar to 1 and deletes the temporary file.
     * With saliendo set, saveBitmap ends the process, so the later steps never run.
     */
    @Override
    public void onPictureSaved(final Uri uri) {

        imageView3.setVisibility(View.VISIBLE);
        imageView3.setImageURI(uri);
        // Save and share reach this branch; the apply-filter button sets refreshview and skips it.
        if (!refreshview) {
            File saved = saveBitmap(obtenerBitmapDeVista(layout_paint));
            if (saved != null) {
                Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.saved) + " " + Uri.fromFile(saved), Snackbar.LENGTH_LONG).show();
            }
        }

        imageView3.setVisibility(View.GONE);

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/UnicornPhoto/temp.jpg";
        // The filtered picture becomes the background before its file is removed.
        ivbackground.setImage(uri);
        seek.setProgress(1);
        File fdelete = new File(path);
        if (fdelete.exists()) {
            // Deletion is only reported on standard output; a file that cannot be deleted stays
            // and is left in place for the next save.
            if (fdelete.delete()) {
                System.out.println("file Deleted :" + path);
            } else {
                System.out.println("file not Deleted :" + path);
            }
        }
    }

    /**
     * Applies the typeface to the current bubble, so a bubble must have been added first.
     */
    public void changeFontStyle(Typeface tf) {
        mCurrentEditTextView.setFontFamyly(tf);

    }

    /**
     * Emits one burst of star particles from the given view: "b", "y" and "r" pick the blue,
     * yellow and red star drawable. The system holds up to 100 particles that live 1200 ms, shrink
     * or grow between 0.4 and 1.1 scale, spin at 90 to 180 degrees per second, drift with a slight
     * downward acceleration and fade out over their last 1000 ms.
     */
    public void showParticles(View btn, String color) {

        ParticleSystem ps = null;
        switch (color) {
            case "b":
                ps = new ParticleSystem(this, 100, R.drawable.star_blue, 1200);
                break;
            case "y":
                ps = new ParticleSystem(this, 100, R.drawable.star_yellow, 1200);
                break;
            case "r":
                ps = new ParticleSystem(this, 100, R.drawable.star_red, 1200);
                break;
        }

        ps.setScaleRange(0.4f, 1.1f);
        ps.setSpeedRange(0.01f, 0.12f);
        ps.setAcceleration(0.0001f, 90);
        ps.setRotationSpeedRange(90, 180);
        ps.setFadeOut(1000, new AccelerateInterpolator());

        // oneShot releases all 100 particles at once from the centre of btn.
        ps.oneShot(btn, 100);
    }

    /**
     * After 300 ms, animates the view back to scale 1 and alpha 1 over 150 ms with a further 150
     * ms start delay, so the button reappears about 600 ms after the tap.
     */
    public void restoreView(final View btn) {
        handler.postDelayed(new Runnable() {
            public void run() {
                btn.animate().setDuration(150).setStartDelay(150).scaleX(1.0f).scaleY(1.0f).alpha(1).start();
            }
        }, 300);
    }

    /**
     * Lists one asset folder and rebuilds the sticker list and adapter from its file names, each
     * labelled "DREAMY". Types 0 to 9 map to fixed folders under stickers/; types 10 to 14 use
     * entries 0 to 4 of the comma-separated "clips" preference. For example, after showExtraPack
     * has stored "extras", splitting gives ["extras"], so type 10 lists stickers/extras. The type
     * is also passed to StickersAdapter.
     */
    public void cargastickers(int tipo) {
        // Split on commas: a stored value "a,b" gives extras[0] "a" and extras[1] "b" for types 10
        // and 11.
        String[] extras = preferences.getStringData("clips").split(",");
        Log.e("TIPO: ", "" + preferences.getStringData("clips"));
        List listfinal = null;

        // Recogemos las imagenes
        switch (tipo) {
            case 0:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/unicorn"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/cabeceras"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/pelo"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/ojos"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/boca"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/coronas"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/cuernos"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 7:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/objetosb"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 8:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/objetosa"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 9:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/adornos"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 10:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/" + extras[0]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/" + extras[1]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 12:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/" + extras[2]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/" + extras[3]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                try {
                    listfinal = Arrays.asList(this.getAssets().list("stickers/" + extras[4]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }

        // Refills the same list object in folder order, then attaches a new layout manager and
        // adapter on every call so the list shows the new folder from its start.
        listStickers.clear();
        // Cargamos items
        for (int i = 0; i < listfinal.size(); i++) {
            listStickers.add(new ItemSticker((String) listfinal.get(i), "DREAMY"));
        }
        recyclerstickers.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerstickers.setLayoutManager(layoutManager);
        adapterstickers = new StickersAdapter(listStickers, tipo);
        recyclerstickers.setAdapter(adapterstickers);

    }

    //Mostrar dialogo muchos extras
    public void showExtraDialog(String tipo) {
        // "extra" shows the pack offer dialog only when a network is available and does nothing
        // otherwise; "video" builds a new rewarded video dialog when online and shows a Snackbar
        // when offline. Both dialogs get a transparent window background before showing.
        switch (tipo) {
            case "extra":
                if (isNetworkAvailable()) {
                    cdd = new CustomDialogClass(MainActivity.this, getResources().getString(R.string.titlextra), getResources().getString(R.string.textextra), getResources().getString(R.string.loquiero), getResources().getString(R.string.noquiero));
                    cdd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    cdd.show();
                }
                break;
            case "video":
                if (isNetworkAvailable()) {
                    vd = new VideoDialog(MainActivity.this);
                    vd.rewardAds();
                    vd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    vd.show();
                } else {
                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.solonline), Snackbar.LENGTH_LONG).show();
                }

                break;
        }
    }

    // Sin extras: cronometro que suma 10 cada 10 segundos; con extras: anyadimos el pack
    private void showExtraPack() {

        // An empty "extra" preference means no pack is owned: a timer then adds 10 to a counter
        // every 10000 ms and stores it as "chrono". The counter starts at 1 on each creation and
        // the first run is immediate, so the stored values are 11, 21, 31 and so on. Otherwise
        // "clips" is set to "extras" and the first entry of the extras array is appended to the
        // text sticker list. This runs last in onCreate because it needs itemsText and adaptertext
        // to exist.
        if (preferences.getStringData("extra").length() == 0) {

            final int[] nowtime = {1};
            chronoTimer = new Timer();
            // TimerTask runs on the Timer's own thread, so the preference writes happen off the
            // main thread.
            chronoTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    nowtime[0] = nowtime[0] + 10;
                    preferences.saveIntData("chrono", nowtime[0]);
                    Log.e("TIEMPOPASADO: ", "" + preferences.getIntData("chrono"));
                }
            }, 0, 10000);

        } else {
            // Stores a single folder name, so cargastickers type 10 then lists stickers/extras.
            preferences.saveStringData("clips", "extras");
            String[] arrItemsText = getResources().getStringArray(R.array.extras);
            itemsText.add(new ItemTextStickers(arrItemsText[0]));
            adaptertext.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the usage timer so its thread stops with the activity; the timer is null when a
        // pack was already owned.
        if (chronoTimer != null) {
            chronoTimer.cancel();
        }
        super.onDestroy();
    }

    // Anyadir pack
    public void addPack(int pack) {
        // Shows a "pack added" dialog and appends the first entry of the matching string array to
        // the text sticker list. Pack 0 uses the extras array and packs 1 to 4 use clip1 to clip4;
        // only these values show the dialog and choose an array. The dialog is dismissed 5001 ms
        // later through a Handler posted on the calling thread.
        final Dialog dialogShowApps = new Dialog(MainActivity.this, R.style.dialogStyle);
        //setting content view to dialog
        dialogShowApps.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogShowApps.setCancelable(true);
        dialogShowApps.setCanceledOnTouchOutside(true);
        dialogShowApps.setContentView(R.layout.dialog_packadded);
        TextView texttitle = dialogShowApps.findViewById(R.id.texttitle_packadded);
        texttitle.setTypeface(typeface);

        String[] packs = new String[0];
        switch (pack) {
            case 0:
                packs = getResources().getStringArray(R.array.extras);
                dialogShowApps.show();
                break;
            case 1:
                packs = getResources().getStringArray(R.array.clip1);
                dialogShowApps.show();
                break;
            case 2:
                packs = getResources().getStringArray(R.array.clip2);
                dialogShowApps.show();
                break;
            case 3:
                packs = getResources().getStringArray(R.array.clip3);
                dialogShowApps.show();
                break;
            case 4:
                packs = getResources().getStringArray(R.array.clip4);
                dialogShowApps.show();
                break;
        }
        // Cargamos Stickers de texto
        itemsText.add(new ItemTextStickers(packs[0]));
        adaptertext.notifyDataSetChanged();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                dialogShowApps.dismiss();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            }
        }, 5001);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the cropper's request code is handled; a cancelled or failed crop leaves the
        // background unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();

                ivbackground.setImage(resultUri);
            }
        }


    }

    /**
     * Returns true only when a default network exists and reports itself connected;
     * getActiveNetworkInfo gives null when there is none.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Replaces the normal back action with a dialog: the positive choice sets saliendo and runs
     * the same save path as the save button, so the process ends once saveBitmap has written the
     * file; the negative choice ends the process at once without saving. The superclass is never
     * called here, so back alone never closes the screen.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setIcon(R.drawable.lgointro)
                .setTitle(getResources().getString(R.string.quehacer))
                .setMessage(getResources().getString(R.string.guardarcambios))
                .setPositiveButton(getResources().getString(R.string.guardarcerrar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing share and refreshview makes onPictureSaved write the PNG, and
                        // saliendo makes saveBitmap exit right after.
                        share = false;
                        refreshview = false;
                        saliendo = true;
                        saveImage();
                    }

                })
                .setNegativeButton(getResources().getString(R.string.noguardarcerrar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                })
                .show();
    }
}
