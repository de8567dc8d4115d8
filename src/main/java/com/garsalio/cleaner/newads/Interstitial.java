/*
 * Loads an interstitial for AdsService's unit id into one static slot, and a failed load empties
 * that slot. Showing the ad hands it to the activity and clears the slot, so no ad is shown twice,
 * then a fresh ad is requested.
 */
package com.garsalio.cleaner.newads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps at most one loaded interstitial. Showing it uses it up and starts loading the next one.
 */
public class Interstitial {
    private static InterstitialAd mInterstitialAd;

    public static void initialize(Context context) {
        InterstitialAd.load(context, AdsService.getInstance().getInterstialId(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(AdsService.TAG, "interstitial not loaded: " + loadAdError.getMessage());
                        // A failure also clears any ad kept from an earlier load.
                        mInterstitialAd = null;
                    }
                });
    }

    public static void getInterstitialAd(Activity activity) {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
            mInterstitialAd = null;
        }
        // This runs whether or not an ad was shown, so a call with nothing loaded still starts a
        // load for the next call. The load uses the application context, not this activity.
        initialize(activity.getApplicationContext());
    }
}
