package com.garsalio.cleaner;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.garsalio.cleaner.newads.AdsService;
import com.garsalio.cleaner.newads.AdsUtil;
import com.garsalio.cleaner.newads.Banner;

/**
 * The screens' banner and full-screen ads, through AdsService's settings.
 */
public class AdAdmob {
    /** Each screen makes its own; the ads themselves go through AdsService. */
    public AdAdmob(Activity activity) {
    }

    /**
     * Asks for a banner only when online and ads are enabled; otherwise the layout keeps whatever
     * it already holds.
     */
    public void BannerAd(RelativeLayout layout, Activity activity) {
        if (AdsUtil.isNetworkAvailable(activity) && AdsService.getInstance().isEnableAds())
            Banner.getAdaptiveBanner(activity, layout);
    }

    /**
     * Whether an ad actually shows is left to AdsService.
     */
    public void FullscreenAd(Activity activity) {
        AdsService.getInstance().showInterstitialAd(activity);
    }
}
