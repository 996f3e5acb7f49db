// Stand-in for the game's native library (the Cocos2d-x game itself, not rebuilt), answering
// NativeFunction's native methods under Robolectric. It logs and keeps each call with its values.
// getAdsEnabled answers true: no "no ads" purchase is made here, so only a test's own call turns
// ads off. A native method it lacks fails loudly (callNativeMethodsByDefault).
package com.peldarel.nativeutils;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(value = NativeFunction.class, callNativeMethodsByDefault = true)
public class ShadowNativeFunction {
    /** Each call as "name(value, ...)", in order. */
    public static final List<String> calls = new ArrayList<>();
    public static boolean adsEnabled = true;

    private static synchronized void record(String name, Object... values) {
        String call = name + Arrays.deepToString(values).replace('[', '(').replace(']', ')');
        calls.add(call);
        Log.i("NativeGame", call);
    }

    @Implementation
    protected static void setAdsShowConfig(int minAds, int maxAds) {
        record("setAdsShowConfig", minAds, maxAds);
    }

    @Implementation
    protected static void setBonusConfigEnabled(boolean enabled, int position) {
        record("setBonusConfigEnabled", enabled, position);
    }

    @Implementation
    protected static void setBonusConfigTime(int minTime, int maxTime, int lifeTime) {
        record("setBonusConfigTime", minTime, maxTime, lifeTime);
    }

    @Implementation
    protected static void setBonusConfigValue(String values, int maxCount) {
        record("setBonusConfigValue", values, maxCount);
    }

    @Implementation
    protected static void setShopConfigFreeCoinEnabled(boolean enabled) {
        record("setShopConfigFreeCoinEnabled", enabled);
    }

    @Implementation
    protected static void setShopConfigFreeCoinData(int maxCount, int value) {
        record("setShopConfigFreeCoinData", maxCount, value);
    }

    @Implementation
    protected static void setInternalConfig(String config) {
        record("setInternalConfig", config);
    }

    @Implementation
    protected static void setUseInAppReview(boolean enabled) {
        record("setUseInAppReview", enabled);
    }

    @Implementation
    protected static void setupReviewConfig(String config) {
        record("setupReviewConfig", config);
    }

    @Implementation
    protected static void updateDailyRewardConfig(String config) {
        record("updateDailyRewardConfig", config);
    }

    @Implementation
    protected static void setRemoteConfig(String key, String value) {
        record("setRemoteConfig", key, value);
    }

    @Implementation
    protected static void resetBonusData() {
        record("resetBonusData");
    }

    @Implementation
    protected static void triggerCanPlayGame() {
        record("triggerCanPlayGame");
    }

    @Implementation
    protected static boolean getAdsEnabled() {
        return adsEnabled;
    }

    @Implementation
    protected static void onRewardVideoCompleted(boolean isSuccess) {
        record("onRewardVideoCompleted", isSuccess);
    }
}
