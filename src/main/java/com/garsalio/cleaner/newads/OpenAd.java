/*
 * Keeps one app-open ad at a time in a lazily made singleton. initOpenAd must run before fetchAd,
 * because the load uses the stored application context. fetchAd does nothing while an ad is held.
 * displayAd uses the held ad once and drops it, so the next fetchAd loads again.
 */
package com.garsalio.cleaner.newads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Singleton holding the app-open ad: fetched once the ads SDK is ready, shown by AdsService.
 */
public class OpenAd {
    private static OpenAd openAd;
    private AppOpenAd appOpenAd;
    private boolean isShowingAd;
    private Context context;

    public static OpenAd getInstance() {
        if (openAd == null)
            openAd = new OpenAd();
        return openAd;
    }

    public void initOpenAd(Context context) {
        this.context = context.getApplicationContext();
    }

    public void fetchAd() {
        if (isAdAvailable())
            return;
        // Only success is handled; a failed load leaves the slot empty.
        AppOpenAd.load(context, AdsService.getInstance().getOpenAdId(), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public boolean getIsShowingAd() {
        // The flag changes only through setIsShowingAd; nothing in this class sets it.
        return isShowingAd;
    }

    public void setIsShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    public void displayAd(Activity activity, FullScreenContentCallback callback) {
        // An ad must be held when this is called: call it only when isAdAvailable is true, because
        // appOpenAd is used directly.
        appOpenAd.setFullScreenContentCallback(callback);
        appOpenAd.show(activity);
        appOpenAd = null;
    }
}
