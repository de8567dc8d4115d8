/* Stand-in for the Google Mobile Ads SDK (an ad network service, not rebuilt here): it never fills an ad. Only the members this app calls. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Native ad requests are never filled, so the loaded-ad listener is never called. */
public class AdLoader {
    private AdLoader() {
    }

    /**
     * Empty body: unlike the SDK, this sends no request.
     */
    public void loadAd(AdRequest request) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
