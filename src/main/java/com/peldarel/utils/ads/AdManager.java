/*
 * Coordinates banner, interstitial and rewarded ads across ad-network helpers for a Cocos2d-x
 * activity. After setup supplies the activity, initAds creates one AdMob and one Unity Ads helper
 * a single time and puts both into each of the three lists. It then sorts each list by the
 * matching priority digit, so higher-priority helpers are asked first. Show calls walk a list and
 * use the first helper that reports it is ready, while lifecycle calls reach every helper.
 * Last-show times are kept in shared preferences under a key for each ad type.
 */
package com.peldarel.utils.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.peldarel.nativeutils.NativeFunction;
import com.peldarel.utils.AnalyticsManager;
import com.peldarel.utils.ConfigManager;
import com.peldarel.utils.MessageHelper;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdManager {
    private static final AdManager ourInstance = new AdManager();

    /**
     * Holds the answer from the most recent canShowRewardAds call, which overwrites it each time.
     */
    public static boolean _canShowRewardAds = false;

    private Cocos2dxActivity _context;
    private ArrayList<BaseAdHelper> bannerAdArray = new ArrayList<BaseAdHelper>();
    private ArrayList<BaseAdHelper> interAdArray = new ArrayList<BaseAdHelper>();
    private ArrayList<BaseAdHelper> rewardAdArray = new ArrayList<BaseAdHelper>();

    /**
     * When true, interstitials rotate through the helpers starting at _currentAdsIdx instead of
     * always being tried in priority order.
     */
    private boolean _isRandomAds = false;
    private int _currentAdsIdx = 0;

    private boolean _wasInBackground = false;
    private long _enterBackgroundTime = 0;

    private long _lastShowTime = 0;

    private boolean _didInit = false;

    public static AdManager getInstance() {
        return ourInstance;
    }

    private AdManager() {
    }

    public void setup(Cocos2dxActivity context) {
        _context = context;
    }

    /**
     * Sorts the list in place, in descending order of the chosen priority digit, by swapping
     * pairs. For example, priorities 121 and 212 with idx 1 give digits 1 and 2, so the second
     * helper moves to the front.
     */
    private void sortArrayByIndex(ArrayList<BaseAdHelper> arr, int idx) {
        if (arr.size() == 0) {
            return;
        }

        int _size = arr.size();
        for (int i = 0; i < _size; i++) {
            for (int j = i + 1; j < _size; j++) {
                if (arr.get(i).getPriorityByIndex(idx) < arr.get(j).getPriorityByIndex(idx)) {
                    BaseAdHelper temp = arr.get(i);
                    arr.set(i, arr.get(j));
                    arr.set(j, temp);
                }
            }
        }
    }

    /**
     * Guarded by _didInit, so repeated calls do not create new helpers or add them to the lists
     * twice.
     */
    public void initAds() {
        if (_didInit) {
            return;
        }
        _didInit = true;

        ConfigManager.getConfigInt("inter_rw_interval");

        // AdmobHelper.initAds parses its priority, so the sorts below must come after these calls.
        BaseAdHelper admobHelper = new AdmobHelper(_context);
        admobHelper.initAds();


        BaseAdHelper unityHelper = new UnityAdsHelper(_context);
        unityHelper.initAds();

        // The same helper objects sit in all three lists, so a helper's state, such as a loaded
        // ad, is the same whichever list reaches it.
        bannerAdArray.add(admobHelper);
        bannerAdArray.add(unityHelper);

        interAdArray.add(admobHelper);
        interAdArray.add(unityHelper);

        rewardAdArray.add(admobHelper);
        rewardAdArray.add(unityHelper);

        sortArrayByIndex(bannerAdArray, 1);
        sortArrayByIndex(interAdArray, 2);
        sortArrayByIndex(rewardAdArray, 3);

        // Banners are created, in banner-priority order, only for helpers that report they can
        // show one.
        for (int i = 0; i < bannerAdArray.size(); i++) {
            BaseAdHelper _helper = bannerAdArray.get(i);
            if (_helper.canShowBannerAds()) {
                _helper.initBannerAds();
            }
        }

    }

    public boolean canShowInterAds() {
        for (int i = 0; i < interAdArray.size(); i++) {
            BaseAdHelper _helper = interAdArray.get(i);
            if (_helper.canShowInterAds()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first ready helper. It returns false for an empty list, which is the case
     * before initAds.
     */
    public boolean canShowRewardAds() {
        _canShowRewardAds = false;
        for (int i = 0; i < rewardAdArray.size(); i++) {
            BaseAdHelper _helper = rewardAdArray.get(i);
            if (_helper.canShowRewardAds()) {
                _canShowRewardAds = true;
                break;
            }
        }
        return _canShowRewardAds;
    }

    public boolean isAdsEnabled() {
        return NativeFunction.getAdsEnabled();
    }

    /**
     * Every helper is called, not only the first, and each one decides for itself whether to show
     * or hide its banner.
     */
    public void showBannerAds() {
        for (int i = 0; i < bannerAdArray.size(); i++) {
            BaseAdHelper _helper = bannerAdArray.get(i);
            _helper.showBannerAds();
        }
    }

    public void hideBannerAds() {
        for (int i = 0; i < bannerAdArray.size(); i++) {
            BaseAdHelper _helper = bannerAdArray.get(i);
            _helper.hideBannerAds();
        }
    }

    public void showInterAds(float timeFromLastInterShown) {
        if (!isAdsEnabled()) {
            return;
        }

        // Round-robin: at most one try per helper, starting at _currentAdsIdx, which advances
        // after each try and wraps to 0. With two helpers and index 1, helper 1 is tried, the
        // index wraps to 0, then helper 0 is tried. The index moves past the helper that shows, so
        // the next call starts with the one after it.
        if (_isRandomAds) {
            int _tempAdsCount = interAdArray.size();
            for (int i = 0; i < _tempAdsCount; i++) {
                BaseAdHelper _helper = interAdArray.get(_currentAdsIdx);
                _currentAdsIdx++;
                if (_currentAdsIdx >= _tempAdsCount || _currentAdsIdx < 0) {
                    _currentAdsIdx = 0;
                }

                if (!_helper.canShowInterAds()) {
                    continue;
                }
                _helper.showInterAds(timeFromLastInterShown);
                return;
            }

        } else {
            // isGoodTimeToShowAds returns true for every type, so this check does not stop the
            // call.
            if (!isGoodTimeToShowAds("inter")) {
                return;
            }
            // In priority order, the first ready helper shows its ad and the show time is
            // recorded. Each helper before it that was not ready is asked to load, so a later call
            // may find it ready.
            for (int i = 0; i < interAdArray.size(); i++) {
                BaseAdHelper _helper = interAdArray.get(i);
                if (_helper.canShowInterAds()) {
                    AnalyticsManager.getInstance().logEvent("inter_attempt", AnalyticsManager.SOURCE_FIREBASE);
                    _helper.showInterAds(timeFromLastInterShown);
                    updateNowShowTime("inter");
                    break;
                } else {
                    _helper.checkLoadAdIfNeeded(timeFromLastInterShown);
                }
            }
        }
    }

    /**
     * The reward type, mode and placement are copied into the chosen helper before it shows the
     * ad. When no helper is ready, the player gets the no-ads message instead.
     */
    public void showRewardAds(String currentRewardType, String currentModeStr, String placement) {
        for (int i = 0; i < rewardAdArray.size(); i++) {
            BaseAdHelper _helper = rewardAdArray.get(i);
            if (!_helper.canShowRewardAds()) {
                continue;
            }
            AnalyticsManager.getInstance().logEvent("reward_attempt", AnalyticsManager.SOURCE_FIREBASE);
            _helper.currentRewardType = currentRewardType;
            _helper.currentModeStr = currentModeStr;
            _helper.placement = placement;

            _helper.showRewardAds();
            return;
        }

        MessageHelper.showRewardNoAds(_context);
    }

    public void setRandomAdsEnabled(boolean enabled) {
        _isRandomAds = enabled;
    }

    public boolean getRandomAdsEnabled() {
        return _isRandomAds;
    }

    public void didEnterForeground() {
    }

    /**
     * Lifecycle events go through rewardAdArray only. Because that list holds the same helpers as
     * the other two, each helper receives each event once.
     */
    public void onStart() {
        for (int i = 0; i < rewardAdArray.size(); i++) {
            BaseAdHelper _helper = rewardAdArray.get(i);
            _helper.onStart();
        }
    }

    public void onStop() {
        for (int i = 0; i < rewardAdArray.size(); i++) {
            BaseAdHelper _helper = rewardAdArray.get(i);
            _helper.onStop();
        }
    }

    public void onResume() {
        for (int i = 0; i < rewardAdArray.size(); i++) {
            BaseAdHelper _helper = rewardAdArray.get(i);
            _helper.onResume();
        }
    }

    public void didEnterBackground() {
    }

    public void onPause() {
        for (int i = 0; i < rewardAdArray.size(); i++) {
            BaseAdHelper _helper = rewardAdArray.get(i);
            _helper.onPause();
        }
    }


    public void onDestroy() {
        for (int i = 0; i < rewardAdArray.size(); i++) {
            BaseAdHelper _helper = rewardAdArray.get(i);
            _helper.onDestroy();
        }
    }

    public boolean isGoodTimeToShowAds(String type) {
        return true;
    }

    public void updateNowShowTime(String type) {
        setLastShowTime(type, System.currentTimeMillis());
    }

    /**
     * Without an activity, this returns the current time; setLastShowTime also returns early in
     * that case, so nothing is stored. With an activity, a type that was never saved reads as 0.
     */
    public long getLastShowTime(String type) {
        if (_context == null) {
            long timeMillis = System.currentTimeMillis();
            setLastShowTime(type, timeMillis);
            return timeMillis;
        }

        SharedPreferences prefs = _context.getSharedPreferences(
                "adtime", Context.MODE_PRIVATE);
        return prefs.getLong("last_show_time_" + type, 0);
    }

    public void setLastShowTime(String type, long time) {
        if (_context == null) {
            return;
        }

        // commit writes synchronously and blocks until the preferences file is saved.
        SharedPreferences.Editor editor = _context.getSharedPreferences("adtime", Context.MODE_PRIVATE).edit();
        editor.putLong("last_show_time_" + type, time);
        editor.commit();
    }

    /**
     * Passes the reward outcome on to the native game side.
     */
    public void onRewardAdsCallback(boolean isSuccess) {
        NativeFunction.onRewardVideoCompleted(isSuccess);
    }
}
