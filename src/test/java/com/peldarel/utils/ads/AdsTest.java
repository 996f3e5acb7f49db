/*
 * Exercises AdManager over both the AdMob and Unity helpers after a real launch. It checks network
 * choice by priority digits, random mode, rewarded outcomes reaching native code, fallback when a
 * network has no placement or is offline, banner visibility, and a rewarded show that fails. Shows
 * are seen as log lines ending in " shown", which shown() collects and then clears, so each
 * assertion sees only what happened since the previous call. The second test checks how
 * parsePriority reads digits and rejects unreadable strings.
 */
package com.peldarel.utils.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.ShadowNativeFunction;
import com.peldarel.puzzle1010.GameActivity;
import com.peldarel.puzzle1010.GameLauncher;
import com.unity3d.services.banners.BannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /** What the ad stand-ins showed since the last call, in order. */
    private static List<String> shown() {
        // Idling first lets shows posted to the UI thread run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.endsWith(" shown")) {
                shown.add(item.msg);
            }
        }
        // Clearing makes the next call start empty, and it drops every other log line too.
        ShadowLog.clear();
        return shown;
    }

    private static List<View> banners(GameActivity activity) {
        List<View> banners = new ArrayList<>();
        // Banners are direct children of the content view whose first child is an AdView or a
        // BannerView, matching the frame UnityAdsHelper adds.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup && (((ViewGroup) child).getChildAt(0) instanceof AdView
                    || ((ViewGroup) child).getChildAt(0) instanceof BannerView)) {
                banners.add(child);
            }
        }
        return banners;
    }

    @Test
    public void adsFollowTheirPrioritiesAndReachTheGame() {
        // Config is set before launch because the helpers read it when they are created and
        // initialized.
        ConfigUtils.ADMOB_BANNER_ID = "admob-banner";
        ConfigUtils.ADMOB_INTER_ID = "admob-inter";
        ConfigUtils.ADMOB_REWARD_ID = "admob-reward";
        ConfigUtils.ADMOB_PRIORITY = "312";
        ConfigUtils.UNITY_ADS_ID = "unity-game";
        ConfigUtils.UNITY_BANNER_ID = "unity-banner";
        ConfigUtils.UNITY_VIDEO_ID = "unity-inter";
        ConfigUtils.UNITY_REWARD_ID = "unity-reward";
        ConfigUtils.UNITY_PRIORITY = "322";
        GameActivity activity = GameLauncher.launch(true).get();
        AdManager ads = AdManager.getInstance();
        // One banner frame per network, since both have a banner id.
        assertEquals(2, banners(activity).size());
        // Discards anything shown during the launch.
        shown();

        // priority mode: Unity's interstitial digit (2) beats AdMob's (1)
        ads.showInterAds(0);
        assertEquals(Arrays.asList("unity-inter shown"), shown());
        // An interstitial show records its time under last_show_time_inter in the adtime
        // preferences.
        assertTrue(activity.getSharedPreferences("adtime", Context.MODE_PRIVATE).getLong("last_show_time_inter", 0) > 0);

        // With the native ads flag off, no interstitial is shown even though one is loaded.
        ShadowNativeFunction.adsEnabled = false;
        ads.showInterAds(0);
        assertEquals(Arrays.asList(), shown());
        ShadowNativeFunction.adsEnabled = true;

        // In random mode the digits no longer decide alone; the three shows below are expected as
        // Unity, AdMob, Unity.
        ads.setRandomAdsEnabled(true);
        ads.showInterAds(0);
        ads.showInterAds(0);
        ads.showInterAds(0);
        assertEquals(Arrays.asList("unity-inter shown", "interstitial admob-inter shown", "unity-inter shown"), shown());

        // rewards tie (2 and 2): AdMob stays first
        ads.showRewardAds("coin", "classic", "shop");
        assertEquals(Arrays.asList("rewarded admob-reward shown"), shown());
        // The reward outcome is the last native call, and it is true because the show completed.
        assertEquals("onRewardVideoCompleted(true)", ShadowNativeFunction.calls.get(ShadowNativeFunction.calls.size() - 1));
        assertTrue("the next reward was loaded", ads.canShowRewardAds());

        // loads fail offline; once online, the next interstitial attempt loads both formats again
        ads.setRandomAdsEnabled(false);
        // Emptying Unity's placements leaves AdMob as the only source for every show below.
        ConfigUtils.UNITY_VIDEO_ID = "";
        ConfigUtils.UNITY_REWARD_ID = "";
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, new loads fail, but ads that had already loaded still show.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ads.showInterAds(0);
        ads.showRewardAds("coin", "classic", "shop");
        assertEquals(Arrays.asList("interstitial admob-inter shown", "rewarded admob-reward shown"), shown());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Back online, this attempt shows nothing, because its reload failed offline, and it
        // requests both formats again. So the reward is available right after, and the next
        // interstitial shows.
        ads.showInterAds(0);
        assertTrue(ads.canShowRewardAds());
        ads.showInterAds(0);
        assertEquals(Arrays.asList("interstitial admob-inter shown"), shown());

        // With no reward id on either network, showRewardAds ends in the no-video dialog from
        // MessageHelper.showRewardNoAds.
        ConfigUtils.ADMOB_REWARD_ID = "";
        ConfigUtils.UNITY_REWARD_ID = "";
        assertFalse(ads.canShowRewardAds());
        ads.showRewardAds("coin", "classic", "shop");
        assertEquals(Arrays.asList(), shown());
        assertEquals("No video is available right now. Please try again later.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Hide and show act on every banner frame, whichever network owns it.
        ads.hideBannerAds();
        for (View banner : banners(activity)) {
            assertEquals(View.GONE, banner.getVisibility());
        }
        ads.showBannerAds();
        for (View banner : banners(activity)) {
            assertEquals(View.VISIBLE, banner.getVisibility());
        }

        // a rewarded ad that fails to show still ends, unrewarded
        ConfigUtils.ADMOB_REWARD_ID = "admob-reward";
        // A finishing activity makes the AdMob show fail, yet the game must still receive
        // onRewardVideoCompleted(false).
        activity.finish();
        ads.showRewardAds("coin", "classic", "shop");
        assertEquals(Arrays.asList(), shown());
        assertEquals("onRewardVideoCompleted(false)", ShadowNativeFunction.calls.get(ShadowNativeFunction.calls.size() - 1));
    }

    @Test
    public void priorityDigitsAndUnreadablePriorities() {
        // A null activity is enough, since only priority parsing is used.
        BaseAdHelper helper = new BaseAdHelper(null);
        helper.parsePriority("312");
        // Digits map to indices 1 to 3 in order, so "312" gives 3, 1, 2, and an index past the
        // string's end gives 0.
        assertEquals(Arrays.asList(3, 1, 2, 0), Arrays.asList(helper.getPriorityByIndex(1),
                helper.getPriorityByIndex(2), helper.getPriorityByIndex(3), helper.getPriorityByIndex(4)));
        helper.parsePriority("");
        assertEquals(0, helper.getPriority());
        // One non-digit makes the whole string unreadable, so priority stays 0 rather than being
        // partly parsed.
        helper.parsePriority("3x2");
        assertEquals(0, helper.getPriority());
    }
}
