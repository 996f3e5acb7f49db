// Stand-in for Google Mobile Ads (an ad service, not rebuilt). Its ads are placeholders: every load
// for a non-empty unit id fills while the device is online, a full-screen ad is dismissed as soon
// as it is shown and fails to show over a finishing activity, and a banner is an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("MobileAds", "initialized");
    }
}
