package com.garsalio.cleaner.newads;

/**
 * Ad settings handed to AdsService: whether ads show at all, whether the ad unit ids come from the
 * string resources (debug) or from here, and whether an interstitial is loaded at start.
 */
public class AdsManagerConfiguration {
    private final boolean adsEnabled;
    private final boolean debug;
    private final boolean initInterstitialAd;
    /**
     * BaseApplication fills this app id field with the open-app unit id.
     */
    private final String adMobAppId;
    private final String adMobBannerId;
    private final String adMobInterstialId;
    private final String adMobNativeId;

    /**
     * Argument order matters: the three flags come first, then the app, banner, interstitial and
     * native unit ids; all are fixed once built.
     */
    public AdsManagerConfiguration(boolean adsEnabled, boolean debug, boolean initInterstitialAd, String adMobAppId,
                                   String adMobBannerId, String adMobInterstialId, String adMobNativeId) {
        this.adsEnabled = adsEnabled;
        this.debug = debug;
        this.initInterstitialAd = initInterstitialAd;
        this.adMobAppId = adMobAppId;
        this.adMobBannerId = adMobBannerId;
        this.adMobInterstialId = adMobInterstialId;
        this.adMobNativeId = adMobNativeId;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isInitInterstitialAd() {
        return initInterstitialAd;
    }

    public String getAdMobAppId() {
        return adMobAppId;
    }

    public String getAdMobBannerId() {
        return adMobBannerId;
    }

    public String getAdMobInterstialId() {
        return adMobInterstialId;
    }

    public String getAdMobNativeId() {
        return adMobNativeId;
    }
}
