// Stand-in for Unity Ads (an ad service, not rebuilt). Its ads are placeholders: once initialized
// with a game id, every load of a non-empty placement fills, and a loaded placement's show is
// watched to the end at once. Banners are empty views.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsLoadError { INITIALIZE_FAILED, NO_FILL }

    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static final String TAG = "UnityAds";
    private static String gameId = null;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * testMode is ignored, and any game id, even an empty one, counts as initialized at once, with
     * no initialization listener.
     */
    public static void initialize(Context context, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
        Log.i(TAG, "initialized " + gameId);
    }

    /**
     * Answers before returning, where the real Unity Ads calls the listener later.
     */
    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (gameId == null) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "not initialized");
        } else if (placementId.isEmpty()) {
            listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "no fill");
        } else {
            loaded.add(placementId);
            listener.onUnityAdsAdLoaded(placementId);
        }
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (!loaded.remove(placementId)) {
            listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
            return;
        }
        Log.i(TAG, placementId + " shown");
        listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
    }
}
