/*
 * This base activity hands the application context to AnalyticsManager in onCreate. It forwards
 * each later lifecycle step to the AdManager singleton after the engine's own handling.
 * AnalyticsTest shows that events logged before a context is set are dropped.
 */
package com.peldarel.nativeutils;

import android.os.Bundle;

import com.peldarel.utils.AnalyticsManager;
import com.peldarel.utils.ads.AdManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Base of the game's activity: gives AnalyticsManager its context and forwards the lifecycle to
 * AdManager, which hands it on to every ad helper.
 */
public class UtilActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because it is the application context, the singleton holds nothing tied to this
        // activity's lifetime.
        AnalyticsManager.getInstance().setContext(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdManager.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // AdManager is told after the engine's own teardown; UnityAdsHelper then destroys its
        // banner view.
        super.onDestroy();
        AdManager.getInstance().onDestroy();
    }
}
