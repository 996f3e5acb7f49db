/*
 * These are static native entry points whose bodies are in the engine-loaded library. Java pushes
 * remote settings down, reports the rewarded outcome, and reads back whether ads are enabled. A
 * call made before the library is loaded throws UnsatisfiedLinkError.
 */
package com.peldarel.nativeutils;

/**
 * JNI bridge into the game's native library, which the engine loads.
 */
public class NativeFunction {
    public static native void setAdsShowConfig(int minAds, int maxAds);

    public static native void setBonusConfigEnabled(boolean enabled, int position);

    public static native void setBonusConfigTime(int minTime, int maxTime, int lifeTime);

    public static native void setBonusConfigValue(String values, int maxCount);

    public static native void setShopConfigFreeCoinEnabled(boolean enabled);

    public static native void setShopConfigFreeCoinData(int maxCount, int value);

    public static native void setInternalConfig(String config);

    public static native void setUseInAppReview(boolean enabled);

    public static native void setupReviewConfig(String config);

    public static native void updateDailyRewardConfig(String config);

    /**
     * Generic key/value channel. The launch test expects skin_unlock and clear_config to arrive
     * this way, and the offline test expects an empty value when nothing was fetched.
     */
    public static native void setRemoteConfig(String key, String value);

    public static native void resetBonusData();

    public static native void triggerCanPlayGame();

    public static native boolean getAdsEnabled();

    /**
     * UnityAdsHelper passes true only when a rewarded show reached COMPLETED; a failed or skipped
     * show passes false.
     */
    public static native void onRewardVideoCompleted(boolean isSuccess);
}
