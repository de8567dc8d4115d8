/* Stand-in for the Google Mobile Ads SDK (an ad network service, not rebuilt here): it never fills an ad. Only the members this app calls. */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Every request ends here: this stand-in has no ads to give. */
    public static void answerNoFill(AdLoadCallback<?> callback) {
        callback.onAdFailedToLoad(new LoadAdError("No fill."));
    }
}
