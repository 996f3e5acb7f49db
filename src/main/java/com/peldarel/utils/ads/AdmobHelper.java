/*
 * Shows AdMob banners, interstitials and rewarded videos for the game's activity, driven by
 * AdManager. initAds reads this network's priority digits and then starts loading an interstitial
 * and a rewarded ad. Each loaded ad receives full-screen callbacks that replace it with a fresh
 * load once it has been used. For rewarded videos, the helper records whether the user earned the
 * reward during playback and reports that to native code when the video closes. Ad unit IDs come
 * from ConfigUtils, and an empty ID turns off that ad type.
 */
package com.peldarel.utils.ads;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.NativeFunction;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * AdMob-backed helper. It holds at most one loaded interstitial and one rewarded ad; each is
 * cleared on dismissal or a failed show and then loaded again.
 */
public class AdmobHelper extends BaseAdHelper {
    private AdView adView = null;
    private FrameLayout adViewLayout = null;
    private InterstitialAd interstitial;
    private RewardedAd mRewardedAd;
    /**
     * Set by the earned-reward listener during playback and read on dismissal; each showRewardAds
     * call resets it.
     */
    private boolean _rewarded = false;

    public AdmobHelper(Cocos2dxActivity context) {
        super(context);
        // Initializes the Mobile Ads SDK before this helper makes any load or banner request.
        MobileAds.initialize(context);
    }

    /**
     * Checks, in order, the global ads switch, an activity, a banner unit ID and then the base
     * CAN_REQUEST_ADS flag; the first failure returns false.
     */
    @Override
    public boolean canShowBannerAds() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return false;
        }

        if (activity == null) {
            return false;
        }

        if (ConfigUtils.ADMOB_BANNER_ID.length() == 0) {
            return false;
        }

        return super.canShowBannerAds();
    }

    @Override
    public boolean canShowInterAds() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return false;
        }

        if (ConfigUtils.ADMOB_INTER_ID.length() == 0) {
            return false;
        }

        if (interstitial == null) {
            return false;
        }
        return super.canShowInterAds();
    }

    /**
     * Unlike banners and interstitials, rewarded ads do not check isAdsEnabled, so they stay
     * available when ads are switched off.
     */
    @Override
    public boolean canShowRewardAds() {
        if (ConfigUtils.ADMOB_REWARD_ID.length() == 0) {
            return false;
        }

        if (mRewardedAd == null) {
            return false;
        }
        return super.canShowRewardAds();
    }

    @Override
    public void hideBannerAds() {
        if (adViewLayout != null) {
            adViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAds() {
        parsePriority(ConfigUtils.ADMOB_PRIORITY);
        super.initAds();
    }

    /**
     * Builds a smart-sized AdView inside a full-width FrameLayout anchored at the bottom centre,
     * and adds it over the activity's content. showBannerAds calls this only while adViewLayout is
     * null.
     */
    @Override
    public void initBannerAds() {
        if (!canShowBannerAds()) {
            return;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(ConfigUtils.ADMOB_BANNER_ID);
        adView.setLayoutParams(params);

        adViewLayout = new FrameLayout(activity);
        adViewLayout.setLayoutParams(params);
        adViewLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        activity.addContentView(adViewLayout, params);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }
        });

        // This shows the new layout, and it does not loop back here, because showBannerAds builds
        // the banner only while adViewLayout is null.
        showBannerAds();
    }

    @Override
    public void initInterAds() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return;
        }

        if (ConfigUtils.ADMOB_INTER_ID.length() == 0) {
            return;
        }

        preloadInterstitialAd();
    }

    @Override
    public void initRewardAds() {
        // Load a reward based video ad
        loadRewardVideoAds();
    }

    /**
     * After a failed load, canShowRewardAds stays false until this method runs again, as it does
     * from checkLoadAdIfNeeded.
     */
    public void loadRewardVideoAds() {
        if (ConfigUtils.ADMOB_REWARD_ID.length() == 0) {
            return;
        }
        AdRequest request = new AdRequest.Builder().build();
        // The load runs asynchronously. mRewardedAd stays null until onAdLoaded runs, so
        // canShowRewardAds reports false until then.
        RewardedAd.load(activity, ConfigUtils.ADMOB_REWARD_ID, request, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("ADMOB TAG", loadAdError.getMessage());
                mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                mRewardedAd = ad;
                Log.d("ADMOB TAG", "Ad was loaded.");
                // Callbacks are attached to each newly loaded ad, because each ad object is
                // dropped after one showing.
                registerRewardedCallbacks();
            }
        });
    }

    private void registerRewardedCallbacks() {
        if (mRewardedAd == null) {
            return;
        }

        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Cleared before reporting, so canShowRewardAds stays false until the next load
                // finishes.
                mRewardedAd = null;
                // Reports the flag set by onUserEarnedReward; a user who closes the video before
                // earning it gets false.
                NativeFunction.onRewardVideoCompleted(_rewarded);
                loadRewardVideoAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                // The game still hears that the video ended, without a reward.
                mRewardedAd = null;
                NativeFunction.onRewardVideoCompleted(false);
                loadRewardVideoAds();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * AdManager asks this while no interstitial of this helper is ready, so an ad whose load
     * failed is loaded again; a rewarded ad that failed is too.
     */
    @Override
    public void checkLoadAdIfNeeded(float timeFromLastInterShown) {
        preloadInterstitialAd();
        if (mRewardedAd == null) {
            loadRewardVideoAds();
        }
    }

    public void preloadInterstitialAd() {
        if (!AdManager.getInstance().isAdsEnabled()) {
            return;
        }

        if (ConfigUtils.ADMOB_INTER_ID.length() == 0) {
            return;
        }

        // Returns while an ad is held, so repeated calls from checkLoadAdIfNeeded do not replace
        // an interstitial that is ready.
        if (interstitial != null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(activity, ConfigUtils.ADMOB_INTER_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitial = ad;
                        registerInterstitialCallbacks();
                        Log.d("ADMOB TAG", "onAdInterstitialLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Leaves interstitial null, so canShowInterAds stays false. In priority
                        // mode, the next AdManager.showInterAds call reaches checkLoadAdIfNeeded,
                        // which tries the load again.
                        interstitial = null;
                        Log.d("ADMOB TAG", "onAdInterstitialFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    private void registerInterstitialCallbacks() {
        if (interstitial == null) {
            return;
        }

        // Called when fullscreen content is dismissed.
        interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Each InterstitialAd object is shown once, so it is cleared and a new one is
                // requested.
                interstitial = null;
                preloadInterstitialAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                interstitial = null;
                preloadInterstitialAd();
            }
        });
    }

    @Override
    public void showBannerAds() {
        // When a banner is not allowed, any existing banner is hidden instead; hideBannerAds also
        // handles a banner that was never created.
        if (!canShowBannerAds()) {
            hideBannerAds();
            return;
        }

        if (adViewLayout == null) {
            initBannerAds();
        }
        adViewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInterAds(float timeFromLastInterShown) {
        // Checked on the calling thread and then again, as a null test, on the UI thread, because
        // a dismissal callback may clear interstitial in between.
        if (!canShowInterAds()) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.show(activity);
                }
            }
        });
    }

    @Override
    public void showRewardAds() {
        // Reset before showing, so the result of an earlier video does not carry over.
        _rewarded = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread just before show, so mRewardedAd is non-null when it is
                // used.
                if (canShowRewardAds()) {
                    mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            _rewarded = true;
                        }
                    });
                }
            }
        });
    }
}
