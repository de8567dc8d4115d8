package com.garsalio.cleaner.newads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.garsalio.cleaner.R;

public class NativeAdApp {
    /**
     * Requests a native ad; once one arrives, the given layout shows its headline in the frame. The
     * layout already picks the medium or media look, so the type is not read here.
     */
    public static void getNativeAd(Context context, FrameLayout frameLayout, int layout, AdsService.NativeAdType nativeAdType) {
        new AdLoader.Builder(context, AdsService.getInstance().getNativeId())
                .forNativeAd(nativeAd -> {
                    View adView = LayoutInflater.from(context).inflate(layout, frameLayout, false);
                    ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
                    // The old content is cleared so the frame holds a single ad view, even after
                    // repeated calls.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }
}
