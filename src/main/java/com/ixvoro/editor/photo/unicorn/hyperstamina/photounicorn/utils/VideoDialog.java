/*
 * Shows four content packs over a falling-stars animation, each unlocked by watching a rewarded
 * video ad. onCreate reads the ad consent status to set up AdsHelper, then loads a rewarded video
 * with this dialog as its listener. It also hides the row of any pack whose name already appears
 * in the "clips" preference. A play tap stores the pack number in tipo and shows the ad if one is
 * loaded; onRewarded then appends that pack's name to "clips", calls MainActivity.addPack with the
 * number and closes. After a reward, a close, leaving the app or a failed load, another ad is
 * requested so a later tap can find one ready.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.MainActivity;
import com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import dyanamitechetan.vusikview.VusikView;

public class VideoDialog extends Dialog implements
        RewardedVideoAdListener {

    public Activity c;
    public Dialog d;
    public TextView tvtitle;
    public TextView tvinfo;
    public TextView tvsi;
    public TextView tvno;
    public TextView titlevideo;
    public TextView textvideo;
    private LottieAnimationView btnexitvideodialog;
    private Typeface typeface;
    private RewardedVideoAd mRewardedVideoAd;
    private Preferences preferences;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private ImageView clip1, clip2, clip3, clip4;
    private ImageView play1, play2, play3, play4;
    /**
     * Holds the pack chosen by the last play tap, 1 to 4. It stays 0 until the first tap, and
     * onRewarded matches no case for 0.
     */
    private int tipo = 0;
    private AdsHelper ads = new AdsHelper();

    /**
     * Both constructors apply the dialogStyle theme. onRewarded casts c to MainActivity, so
     * granting a pack needs that activity.
     */
    public VideoDialog(Activity activity) {
        super(activity, R.style.dialogStyle);
        this.c = activity;
    }

    public VideoDialog(MainActivity activity) {
        super(activity, R.style.dialogStyle);
        this.c = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_video);

        // The font and Preferences are read through the activity c. The file name matches
        // CustomDialogClass, so both dialogs share the "clips" list.
        typeface = Typeface.createFromAsset(c.getAssets(), "fonts/adam.otf");
        preferences = Preferences.getInstance(c, "photoeditorhyperstamina");

        ConsentInformation consentInformation = ConsentInformation.getInstance(c);
        ConsentStatus consentStatus = consentInformation.getConsentStatus();
        // Consent is compared by its enum name. For any other status, neither AdsHelper setup
        // method runs before its interstitial and request are fetched.
        if (consentStatus.toString().equals("NON_PERSONALIZED")) {
            ads.adsNoPersonalizados(c);
        }
        if (consentStatus.toString().equals("PERSONALIZED")) {
            ads.adsPersonalizados(c);
        }
        interstitialAd = ads.getInterstitialAd();
        adRequest = ads.getAdRequest();

        rewardAds();

        // Starts the falling-stars animation with five star images; the exit button below stops it
        // before closing.
        VusikView vusik = findViewById(R.id.vusik);
        vusik.setImages(new int[]{R.drawable.star, R.drawable.star_blue,
                R.drawable.star_pink, R.drawable.star_red, R.drawable.star_white}).start();

        btnexitvideodialog = findViewById(R.id.btnexitvideodialog);
        btnexitvideodialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vusik.stopNotesFall();
                dismiss();
            }
        });

        titlevideo = findViewById(R.id.titlevideo);
        titlevideo.setTypeface(typeface);

        textvideo = findViewById(R.id.textvideo);
        textvideo.setTypeface(typeface);

        clip1 = findViewById(R.id.clip1);
        clip2 = findViewById(R.id.clip2);
        clip3 = findViewById(R.id.clip3);
        clip4 = findViewById(R.id.clip4);


        play1 = findViewById(R.id.play1);
        // This is a substring test on the comma-joined list, so the row stays hidden once
        // "unicornvideo" appears anywhere in it. The other three rows repeat the test with their
        // own names.
        if (preferences.getStringData("clips").contains("unicornvideo")) {
            play1.setVisibility(View.INVISIBLE);
            clip1.setVisibility(View.INVISIBLE);
        }
        play1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = 1;
                // If no ad is loaded yet, the tap only updates tipo, and the user has to tap again
                // later.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });

        play2 = findViewById(R.id.play2);
        if (preferences.getStringData("clips").contains("animals")) {
            play2.setVisibility(View.INVISIBLE);
            clip2.setVisibility(View.INVISIBLE);
        }
        play2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = 2;
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });

        play3 = findViewById(R.id.play3);
        if (preferences.getStringData("clips").contains("careta")) {
            play3.setVisibility(View.INVISIBLE);
            clip3.setVisibility(View.INVISIBLE);
        }
        play3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = 3;
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });

        play4 = findViewById(R.id.play4);
        if (preferences.getStringData("clips").contains("garabatos")) {
            play4.setVisibility(View.INVISIBLE);
            clip4.setVisibility(View.INVISIBLE);
        }
        play4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipo = 4;
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });
    }

    /**
     * Must run before any play tap, because the tap handlers call isLoaded on the instance created
     * here.
     */
    public void rewardAds() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }
    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Requests a new ad after each close, so the next play tap can show one.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The next ad is requested before the pack is granted. The separator keeps a comma off the
        // front: with "clips" equal to "extras" and tipo 2, the saved value becomes
        // "extras,animals".
        loadRewardedVideoAd();
        String separator ="";
        if (preferences.getStringData("clips").length() > 0) {
            separator = ",";
        }
        switch (tipo) {
            case 1:
                // Each case closes the dialog, appends its pack name to "clips" and passes the
                // same number to addPack. This keeps names and numbers paired: 1 unicornvideo, 2
                // animals, 3 careta, 4 garabatos.
                dismiss();
                preferences.saveStringData("clips", preferences.getStringData("clips") + separator + "unicornvideo");
                ((MainActivity) c).addPack(1);
                break;
            case 2:
                dismiss();
                preferences.saveStringData("clips", preferences.getStringData("clips") + separator + "animals");
                ((MainActivity) c).addPack(2);
                break;
            case 3:
                dismiss();
                preferences.saveStringData("clips", preferences.getStringData("clips") + separator + "careta");
                ((MainActivity) c).addPack(3);
                break;
            case 4:
                dismiss();
                preferences.saveStringData("clips", preferences.getStringData("clips") + separator + "garabatos");
                ((MainActivity) c).addPack(4);
                break;
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Retries at once after a failed load; errorCode is not inspected.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
