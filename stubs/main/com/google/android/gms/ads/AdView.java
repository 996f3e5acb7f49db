// Stand-in for Google Mobile Ads' banner (see MobileAds): an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is dropped, so unlike the real AdView, no listener method is ever called.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        Log.i("MobileAds", "banner " + adUnitId + " loaded");
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
