/*
 * Central access point for ads, created on first use through getInstance. initAdsService must run
 * first, because it stores the context and the configuration that every ID getter and show method
 * reads. It also starts the Mobile Ads SDK and, once the SDK reports it is ready, sets up and
 * fetches an open ad. The show methods do nothing unless a network is available and the
 * configuration enables ads. They pass the actual loading to the Banner, Interstitial and
 * NativeAdApp helpers. Open-ad state is kept in the OpenAd singleton and flips between showing and
 * not showing through the full-screen callbacks.
 */
package com.garsalio.cleaner.newads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.garsalio.cleaner.R;

public class AdsService implements LifecycleObserver {
    public static String TAG = "tag_ad_manager";
    private static AdsService adsService;
    public RewardedAd mRewardedAd;
    private AdsManagerConfiguration adsManagerConfiguration;
    private Context mContext;

    /**
     * The instance is created lazily on the first call and reused by every later call.
     */
    public static AdsService getInstance() {

        if (adsService == null)
            adsService = new AdsService();

        return adsService;
    }

    public AdsManagerConfiguration getConfiguration() {
        Log.d(TAG, "inside AdsService class, getConfiguration()");
        return adsManagerConfiguration;
    }

    /**
     * The OpenAd setup runs inside the SDK's completion callback, so an open ad is only fetched
     * after initialization finishes. The context and configuration are stored right after
     * initialize is called, without waiting for the callback.
     */
    public void initAdsService(Context context, AdsManagerConfiguration config) {

        MobileAds.initialize(context, (InitializationStatus initializationStatus) -> {
                    Log.d(TAG, "inside AdsService class, onInitializationComplete()");

                    //init open ad
                    OpenAd.getInstance().initOpenAd(context);
                    OpenAd.getInstance().fetchAd();
                }
        );

        mContext = context;
        adsManagerConfiguration = config;

        //init interstitial ad
        if (config.isInitInterstitialAd()) {
            Log.d(TAG, "default: initialise interstitial ad on start");
            Interstitial.initialize(mContext);
        }
    }

    /**
     * Reads the stored configuration, so calling this before initAdsService or setConfiguration
     * throws NullPointerException.
     */
    public boolean isEnableAds() {
        return adsManagerConfiguration.isAdsEnabled();
    }

    public String getBannerId() {
        // In debug mode the ID comes from a string resource. Otherwise it comes from the
        // configuration. The other ID getters follow the same pattern.
        return adsManagerConfiguration.isDebug() ? mContext.getString(R.string.admob_banner_ad_id) : adsManagerConfiguration.getAdMobBannerId();
    }

    public void setConfiguration(AdsManagerConfiguration adsManagerConfiguration) {
        Log.d(TAG, "inside AdsService class, setConfiguration()");
        this.adsManagerConfiguration = adsManagerConfiguration;
    }

    public String getInterstialId() {
        return adsManagerConfiguration.isDebug() ? mContext.getString(R.string.admob_interstial_ad_id) : adsManagerConfiguration.getAdMobInterstialId();
    }

    public String getNativeId() {
        return adsManagerConfiguration.isDebug() ? mContext.getString(R.string.admob_native_ad_unit) : adsManagerConfiguration.getAdMobNativeId();
    }

    public String getOpenAdId() {
        // Outside debug mode this returns the configuration's getAdMobAppId value.
        return adsManagerConfiguration.isDebug() ? mContext.getString(R.string.admob_openapp_ad_unit) : adsManagerConfiguration.getAdMobAppId();
    }

    /**
     * If there is no network or ads are disabled, the frame is left untouched.
     */
    public void showAdaptiveBannerAd(FrameLayout frameLayout) {
        if (AdsUtil.isNetworkAvailable(mContext) && isEnableAds())
            Banner.getAdaptiveBanner(mContext, frameLayout);
    }

    public void showInterstitialAd(Activity context) {
        // Network availability is checked with the stored context, not the activity that is passed
        // in.
        if (AdsUtil.isNetworkAvailable(mContext) && isEnableAds())
            Interstitial.getInterstitialAd(context);
    }

    public void showNativeAd(FrameLayout frameLayout, int layout, NativeAdType nativeAdType) {
        if (AdsUtil.isNetworkAvailable(mContext) && isEnableAds())
            NativeAdApp.getNativeAd(mContext, frameLayout, layout, nativeAdType);
    }

    /**
     * An ad is shown only when none is on screen and one is loaded. Otherwise a new fetch starts,
     * so a later call can find an ad ready.
     */
    public void showOpenAdIfAvailable(Activity activity) {
        if (!OpenAd.getInstance().getIsShowingAd() && OpenAd.getInstance().isAdAvailable()) {
            Log.d(TAG, "showOpenAdIfAvailable()");
            OpenAd.getInstance().displayAd(activity, new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The showing flag is cleared before the activity finishes, so the next call
                    // is not blocked.
                    OpenAd.getInstance().setIsShowingAd(false);
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // A failed show also finishes the activity, the same as a dismissal.
                    try {
                        OpenAd.getInstance().setIsShowingAd(false);
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Setting the flag here makes any further calls skip display and fetch instead
                    // while this ad is on screen.
                    OpenAd.getInstance().setIsShowingAd(true);
                }
            });
        } else {
            OpenAd.getInstance().fetchAd();
        }
    }

    /**
     * Picks which native ad style NativeAdApp builds. It is passed through unchanged by
     * showNativeAd.
     */
    public enum NativeAdType {
        NATIVE_AD_TYPE_MEDIUM, NATIVE_AD_TYPE_MEDIA
    }

}
