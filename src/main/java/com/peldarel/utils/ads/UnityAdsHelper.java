/*
 * Unity Ads is driven here for AdManager. The constructor initializes the SDK when a game id is
 * set, initAds reads the priority string and lets the base class set up each format, and the show
 * methods play a placement once it has loaded. Two flags track readiness: load callbacks set them,
 * a show clears them at once, and the end of a show starts the next load. Interstitials and
 * banners also need AdManager to report ads enabled; rewarded ads do not.
 */
package com.peldarel.utils.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.NativeFunction;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Unity Ads-backed helper. The game id turns the network on and each placement id turns its
 * format on. A shown interstitial or rewarded placement is loaded again after it ends, and one
 * whose load failed when AdManager next asks (checkLoadAdIfNeeded).
 */
public class UnityAdsHelper extends BaseAdHelper {
    /**
     * Created by initBannerAds. bannerLayout wraps it, so visibility can be toggled without
     * reloading the banner.
     */
    private BannerView bannerView = null;
    private FrameLayout bannerLayout = null;
    /**
     * Set from the load listener and cleared as soon as a show starts, so each load backs one
     * show.
     */
    private boolean _interLoaded = false;
    private boolean _rewardLoaded = false;

    public UnityAdsHelper(Cocos2dxActivity context) {
        super(context);
        // Without a game id the SDK is left uninitialized, and isPlacementOn keeps every format
        // off, so no later Unity call is made.
        if (ConfigUtils.UNITY_ADS_ID.length() > 0) {
            UnityAds.initialize(context, ConfigUtils.UNITY_ADS_ID, false);
        }
    }

    /**
     * A placement counts as on only when both ids are non-empty. For example, UNITY_ADS_ID
     * "unity-game" with UNITY_VIDEO_ID "" leaves interstitials off.
     */
    private boolean isPlacementOn(String placementId) {
        return ConfigUtils.UNITY_ADS_ID.length() > 0 && placementId.length() > 0;
    }

    @Override
    public boolean canShowBannerAds() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return false;
        }

        // activity comes from BaseAdHelper. When it is null (as with new BaseAdHelper(null)),
        // there is nowhere to attach a banner.
        if (activity == null || !isPlacementOn(ConfigUtils.UNITY_BANNER_ID)) {
            return false;
        }

        return super.canShowBannerAds();
    }

    @Override
    public boolean canShowInterAds() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return false;
        }

        // Both the placement and a completed load are required. A pending or failed load returns
        // false, and AdManager then moves to the other network, as the ads test shows.
        if (!isPlacementOn(ConfigUtils.UNITY_VIDEO_ID) || !_interLoaded) {
            return false;
        }
        return super.canShowInterAds();
    }

    @Override
    public boolean canShowRewardAds() {
        // As with AdmobHelper, rewarded ads stay available when ads are disabled.
        if (!isPlacementOn(ConfigUtils.UNITY_REWARD_ID) || !_rewardLoaded) {
            return false;
        }
        return super.canShowRewardAds();
    }

    @Override
    public void hideBannerAds() {
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAds() {
        // Parsed before the base class sets formats up. An empty or unreadable string leaves
        // priority 0, as AdsTest checks.
        parsePriority(ConfigUtils.UNITY_PRIORITY);
        super.initAds();
    }

    @Override
    public void initBannerAds() {
        // The banner is built only when ads are enabled and a banner placement is set; otherwise
        // nothing is added to the layout.
        if (!canShowBannerAds()) {
            return;
        }

        // The frame is full-width, content-height and pinned bottom centre, while the banner
        // inside keeps the fixed 320 by 50 size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        bannerView = new BannerView(activity, ConfigUtils.UNITY_BANNER_ID, new UnityBannerSize(320, 50));
        bannerLayout = new FrameLayout(activity);
        bannerLayout.setLayoutParams(params);
        bannerLayout.addView(bannerView);
        // The load starts before the frame is attached, and the frame is added immediately, so
        // showBannerAds can toggle it.
        bannerView.load();

        activity.addContentView(bannerLayout, params);
        // showBannerAds now finds bannerLayout set, so it only makes the frame visible and does
        // not call back into initBannerAds.
        showBannerAds();
    }

    @Override
    public void initInterAds() {
        // Interstitial loads are skipped while ads are disabled. _interLoaded then stays false, so
        // checkLoadAdIfNeeded asks again later.
        if (!AdManager.getInstance().isAdsEnabled()) {
            return;
        }

        loadAds(ConfigUtils.UNITY_VIDEO_ID);
    }

    @Override
    public void initRewardAds() {
        // Rewarded loads ignore the ads-enabled flag, matching canShowRewardAds.
        loadAds(ConfigUtils.UNITY_REWARD_ID);
    }

    /**
     * Requests any format whose flag is false. That covers failed loads and loads consumed by a
     * show, and also a load still in flight, which may therefore be requested twice.
     */
    @Override
    public void checkLoadAdIfNeeded(float timeFromLastInterShown) {
        if (!_interLoaded) {
            initInterAds();
        }
        if (!_rewardLoaded) {
            initRewardAds();
        }
    }

    private void loadAds(String placementId) {
        if (!isPlacementOn(placementId)) {
            return;
        }

        // The listener's placementId shadows the outer parameter; setLoaded maps it back to a
        // format by comparing it with the current config ids.
        UnityAds.load(placementId, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                setLoaded(placementId, true);
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                Log.d("UNITY TAG", "load failed " + placementId + ": " + message);
                setLoaded(placementId, false);
            }
        });
    }

    /**
     * Flags are matched by id at callback time. If the video and reward ids were equal, both flags
     * would change together, and an id changed in config after the load began updates neither.
     */
    private void setLoaded(String placementId, boolean loaded) {
        if (placementId.equals(ConfigUtils.UNITY_VIDEO_ID)) {
            _interLoaded = loaded;
        }
        if (placementId.equals(ConfigUtils.UNITY_REWARD_ID)) {
            _rewardLoaded = loaded;
        }
    }

    /**
     * A placement is shown once: it counts as not loaded from the show on, and is loaded again
     * when the show ends. The rewarded outcome goes to the native game, as AdmobHelper's does.
     */
    private void show(final String placementId) {
        // Clearing the flag before UnityAds.show keeps a second request from replaying the same
        // load while this show runs.
        setLoaded(placementId, false);
        UnityAds.show(activity, placementId, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                onShowEnded(placementId, false);
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                // Only the COMPLETED state counts as a reward; a skipped show reports false.
                onShowEnded(placementId, state == UnityAds.UnityAdsShowCompletionState.COMPLETED);
            }
        });
    }

    private void onShowEnded(String placementId, boolean completed) {
        // Any placement other than the reward one is treated as the interstitial and reloaded as
        // such.
        if (placementId.equals(ConfigUtils.UNITY_REWARD_ID)) {
            NativeFunction.onRewardVideoCompleted(completed);
            initRewardAds();
        } else {
            initInterAds();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void showBannerAds() {
        if (!canShowBannerAds()) {
            hideBannerAds();
            return;
        }

        // The first show builds the banner; initBannerAds calls showBannerAds again, which then
        // finds bannerLayout set and only changes visibility.
        if (bannerLayout == null) {
            initBannerAds();
        }
        bannerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInterAds(float timeFromLastInterShown) {
        if (!canShowInterAds()) {
            return;
        }

        // The flag is checked again on the UI thread, because it may have been cleared between
        // canShowInterAds and the posted run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (_interLoaded) {
                    show(ConfigUtils.UNITY_VIDEO_ID);
                }
            }
        });
    }

    @Override
    public void showRewardAds() {
        // Availability is checked only on the UI thread. With nothing loaded, the call does
        // nothing and sends no outcome to the native game.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (canShowRewardAds()) {
                    show(ConfigUtils.UNITY_REWARD_ID);
                }
            }
        });
    }
}
