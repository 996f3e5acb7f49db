// Stand-in for Unity Ads' banner (see UnityAds): an empty view.
package com.unity3d.services.banners;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class BannerView extends View {
    private final String placementId;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
    }

    public void load() {
        // Only logs: no banner is fetched and no listener is told.
        Log.i("UnityAds", "banner " + placementId + " loaded");
    }

    public void destroy() {
    }
}
