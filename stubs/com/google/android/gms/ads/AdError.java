/* Stand-in for the Google Mobile Ads SDK (an ad network service, not rebuilt here): it never fills an ad. Only the members this app calls. */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
