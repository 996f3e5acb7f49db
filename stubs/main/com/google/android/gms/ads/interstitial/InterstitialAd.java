// Stand-in for Google Mobile Ads' interstitial (see MobileAds).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        if (adUnitId.isEmpty()) {
            callback.onAdFailedToLoad(new LoadAdError("no fill"));
        } else {
            callback.onAdLoaded(new InterstitialAd(adUnitId));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i("MobileAds", "interstitial " + adUnitId + " shown");
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
