/*
 * Remote settings live here as mutable static fields with neutral defaults (zero, false, empty
 * string), so the game still runs when no fetch has succeeded. OfflineLaunchTest expects
 * ADMOB_INTER_ID to stay empty and MAX_ADS to stay zero after a launch with no server values.
 */
package com.peldarel.nativeutils;

/**
 * Game settings shared by the Java side. GameActivity fills them from remote config after a
 * successful fetch; the ad helpers read them.
 */
public class ConfigUtils {
    /**
     * Ad show bounds. The launch test expects min_ads 3 and max_ads 7 to reach
     * NativeFunction.setAdsShowConfig(3, 7).
     */
    public static int MIN_ADS = 0;
    public static int MAX_ADS = 0;

    /**
     * An empty id leaves that format off. With both ADMOB_REWARD_ID and UNITY_REWARD_ID empty,
     * AdManager reports no rewarded ad.
     */
    public static String ADMOB_BANNER_ID = "";
    public static String ADMOB_INTER_ID = "";
    public static String ADMOB_REWARD_ID = "";
    /**
     * Priority strings are read digit by digit by BaseAdHelper.parsePriority. "312" gives 3, 1, 2
     * for indices 1 to 3, and an empty or non-digit string gives priority 0.
     */
    public static String ADMOB_PRIORITY = "";

    /**
     * UNITY_ADS_ID gates the whole Unity network: UnityAdsHelper initializes the SDK and treats
     * placements as on only while it is non-empty.
     */
    public static String UNITY_ADS_ID = "";
    public static String UNITY_VIDEO_ID = "";
    public static String UNITY_REWARD_ID = "";
    public static String UNITY_BANNER_ID = "";
    public static String UNITY_PRIORITY = "";

    public static String VUNGLE_ADS_ID = "";
    public static String VUNGLE_VIDEO_ID = "";
    public static String VUNGLE_REWARD_ID = "";
    public static String VUNGLE_PRIORITY = "";

    public static boolean APPLOVIN_BANNER_ENABLED = false;
    public static boolean APPLOVIN_INTER_ENABLED = false;
    public static boolean APPLOVIN_REWARD_ENABLED = false;
    public static String APPLOVIN_PRIORITY = "";

    public static String SHARE_LINK = "";
    public static boolean CUSTOM_SHARE_ENABLED = false;

    public static int BONUS_POS = 0;
    public static int MIN_BONUS_TIME = 0;
    public static int MAX_BONUS_TIME = 0;
    public static int MIN_BONUS_VALUE = 0;
    public static int MAX_BONUS_VALUE = 0;
    public static int MAX_BONUS_COUNT = 0;
    public static boolean BONUS_ENABLED = false;
    public static int BONUS_LIFETIME = 0;

    public static boolean SHOP_FREECOIN_ENABLED = false;
    public static int SHOP_FREECOIN_VALUE = 0;
    public static int SHOP_FREE_COIN_MAX_COUNT = 0;

    public static String INTERNAL_CONFIG = "";

    public static boolean CAN_SHOW_UMP_SDK = false;
    public static boolean FORGROUND_ADS_ENABLED = false;
    /**
     * Ads may be requested unless consent is refused. The consent (UMP) flow is turned off, so
     * nothing clears this.
     */
    public static boolean CAN_REQUEST_ADS = true;

    public static String EXCLUDE_BLOCKS_STR = "";
    public static String N_POS_BLOCK_STR = "";
    public static String BALLANCE_STR = "";
}
