// Stand-in for Google Mobile Ads (an ad service, not rebuilt). Its ads are placeholders: every load
// for a non-empty unit id fills, a full-screen ad is dismissed as soon as it is shown, and a
// banner is an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context) {
        Log.i("MobileAds", "initialized");
    }
}
