/*
 * Default ad-network helper that AdManager handles the same way for every network. Subclasses
 * override the load, show and lifecycle hooks they support, and the hooks they leave alone do
 * nothing here. Priority is a three-digit number whose hundreds, tens and units digits rank
 * banner, interstitial and rewarded ads. The can-show checks fall back to the global
 * CAN_REQUEST_ADS flag.
 */
package com.peldarel.utils.ads;

import com.peldarel.nativeutils.ConfigUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseAdHelper {
    protected Cocos2dxActivity activity;
    protected int priority;
    public int rewardCapping;
    public String currentRewardType;
    public String currentModeStr;
    public String placement;
    public boolean isLimitInterStartGame = false;

    public void onStart() {

    }

    public void onStop() {

    }

    public void checkLoadAdIfNeeded(float timeFromLastInterShown) {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public BaseAdHelper(Cocos2dxActivity context) {
        activity = context;
    }

    /**
     * For example, priority 312 gives 3 for idx 1, 1 for idx 2 and 2 for idx 3; any other idx
     * gives 0. A priority above 999 makes the banner digit greater than 9.
     */
    public int getPriorityByIndex(int idx) {
        switch (idx) {
            case 1:
                return priority / 100;
            case 2:
                return (priority % 100) / 10;
            case 3:
                return priority % 10;
        }

        return 0;
    }

    /**
     * An empty or unparsable string leaves priority at 0, so every digit is 0.
     */
    protected void parsePriority(String priorityStr) {
        priority = 0;
        if (priorityStr.length() == 0) return;
        try {
            priority = Integer.parseInt(priorityStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads interstitial ads, then rewarded ads. Banners are set up separately, by AdManager after
     * sorting.
     */
    public void initAds() {
        initInterAds();
        initRewardAds();
    }

    public void initBannerAds() {

    }

    public void initInterAds() {

    }

    public void initRewardAds() {

    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void showBannerAds() {

    }

    public void showInterAds(float timeFromLastInterShown) {

    }

    public void showRewardAds() {

    }

    public void hideBannerAds() {

    }

    public boolean canShowBannerAds() {
        return ConfigUtils.CAN_REQUEST_ADS;
    }

    public boolean canShowInterAds() {
        return ConfigUtils.CAN_REQUEST_ADS;
    }

    public boolean canShowRewardAds() {
        return ConfigUtils.CAN_REQUEST_ADS;
    }
}
