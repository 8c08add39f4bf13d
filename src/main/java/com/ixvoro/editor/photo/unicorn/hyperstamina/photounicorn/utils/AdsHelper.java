/*
 * Builds an AdMob request, either plain or with the "npa" extra, then creates an interstitial and
 * starts loading it with that request. One of the two public setup methods must run first; the
 * getters return null until then.
 */
package com.ixvoro.editor.photo.unicorn.hyperstamina.photounicorn.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Sets up the interstitial ad and its request, with personalised ads or without them, as the
 * user consented.
 */
public class AdsHelper {

    private InterstitialAd interstitialAd;
    private AdRequest adRequest;

    public void adsPersonalizados(Context context) {
        adRequest = new AdRequest.Builder().build();
        loadInterstitial(context);
    }

    public void adsNoPersonalizados(Context context) {
        Bundle extras = new Bundle();
        // The "npa" network extra set to "1" asks AdMob for non-personalised ads.
        extras.putString("npa", "1");
        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        loadInterstitial(context);
    }

    private void loadInterstitial(Context context) {
        // Each setup call creates a new interstitial that replaces the previous one.
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(adRequest);
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public AdRequest getAdRequest() {
        return adRequest;
    }
}
