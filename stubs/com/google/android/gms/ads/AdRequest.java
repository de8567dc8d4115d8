/* Stand-in for the Google Mobile Ads SDK (an ad network service, not rebuilt here): it never fills an ad. Only the members this app calls. */
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
