// Stand-in for Google Mobile Ads' request (see MobileAds): the placeholder ads need no targeting.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
