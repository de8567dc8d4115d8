package com.garsalio.cleaner.newads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Banner {
    /**
     * Replaces whatever the container holds with a banner and requests an ad for it.
     */
    public static void getAdaptiveBanner(Context context, ViewGroup container) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(AdsService.getInstance().getBannerId());
        adView.setAdSize(AdSize.BANNER);
        // Cleared first so repeated calls leave one banner in the container, not a stack of them.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
