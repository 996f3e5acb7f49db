/*
 * Feeds a file of remote values through FirebaseRemoteConfig.SERVER_FILE_PROPERTY and checks that
 * the launch applies them end to end. It checks the ConfigUtils fields, the ConfigManager lookups,
 * the exact ordered list of native calls ending in resetBonusData then triggerCanPlayGame, the
 * first analytics event, a loaded interstitial and the notification permission request. The list
 * assertion is strict, so adding, dropping or reordering a native call during launch breaks it.
 */
package com.peldarel.puzzle1010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.ShadowNativeFunction;
import com.peldarel.utils.ConfigManager;
import com.peldarel.utils.ads.AdManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fetchedValuesReachTheGameBeforeItStarts() throws Exception {
        File values = folder.newFile("remote-config");
        // Each line is key=value, with numbers and 1/0 flags written as text. The assertions show
        // the conversion: for example, ig_bonus_enabled=1 with bonus_pos=2 becomes
        // setBonusConfigEnabled(true, 2).
        Files.write(values.toPath(), Arrays.asList("min_ads=3", "max_ads=7",
                "admob_inter_id=admob-inter", "admob_pri=312", "unity_ads_id=unity-game", "unity_pri=123",
                "ig_bonus_enabled=1", "bonus_pos=2", "min_time_bonus=10", "max_time_bonus=20",
                "bonus_life_time=5", "max_bonus_count=4", "bonus_value=1,2,3",
                "s_free_coin_enabled=1", "s_free_coin_val=50", "s_free_coin_max=3",
                "internal_config={\"level\":1}", "inapp_review=1", "rate_config_2=rate",
                "daily_reward=daily", "skin_unlock=skins", "clear_config=clear"));
        // Set before launch, so the fetch during launch reads this file.
        System.setProperty(FirebaseRemoteConfig.SERVER_FILE_PROPERTY, values.getPath());

        GameActivity activity = GameLauncher.launch(true).get();

        assertEquals(3, ConfigUtils.MIN_ADS);
        assertEquals("admob-inter", ConfigUtils.ADMOB_INTER_ID);
        // Priorities are kept as strings, so unity_pri=123 is compared as "123".
        assertEquals("123", ConfigUtils.UNITY_PRIORITY);
        assertEquals(50, ConfigUtils.SHOP_FREECOIN_VALUE);
        // Calls are recorded as name(args) text, so strings print without quotes. bonus_value
        // reaches setBonusConfigValue unchanged as 1,2,3, alongside max_bonus_count 4.
        assertEquals(Arrays.asList("setAdsShowConfig(3, 7)", "setBonusConfigEnabled(true, 2)",
                "setBonusConfigTime(10, 20, 5)", "setBonusConfigValue(1,2,3, 4)",
                "setShopConfigFreeCoinEnabled(true)", "setShopConfigFreeCoinData(3, 50)",
                "setInternalConfig({\"level\":1})", "setUseInAppReview(true)", "setupReviewConfig(rate)",
                "updateDailyRewardConfig(daily)", "setRemoteConfig(skin_unlock, skins)",
                "setRemoteConfig(clear_config, clear)", "resetBonusData()", "triggerCanPlayGame()"),
                ShadowNativeFunction.calls);
        // ConfigManager keeps the fetched values as well, readable as an int for max_ads and as a
        // string for clear_config.
        assertEquals(7, ConfigManager.getConfigInt("max_ads"));
        assertEquals("clear", ConfigManager.getConfigString("clear_config"));

        assertEquals("enter_game", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        // Passes only if the AdMob interstitial loaded during initAds, since this file gives Unity
        // no video placement.
        assertTrue("initAds loaded the interstitial", AdManager.getInstance().canShowInterAds());
        // POST_NOTIFICATIONS must be the only permission in the last request.
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }
}
