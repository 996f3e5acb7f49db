/*
 * Starts the native game only after startup work is done, gating entry on two static flags: the
 * remote config fetch has finished, whether it succeeded or not, and _applovinDidInitialized is
 * set, which initApplovin does right away. onCreate runs one-time setup once per process,
 * onPostResume starts the fetch, and both fetch listeners set _didLoadConfig and call
 * checkAndStartGame. That method, at most once, logs an event, asks for notification permission
 * and starts ads on the UI thread. It then, on the GL thread, pushes config into the native side
 * and lets play begin. onConfigFetchSuccess copies fetched values into ConfigUtils fields, which
 * updateGameConfig later reads.
 */
package com.peldarel.puzzle1010;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.NativeFunction;
import com.peldarel.nativeutils.UtilActivity;
import com.peldarel.utils.AnalyticsManager;
import com.peldarel.utils.GameHelper;
import com.peldarel.utils.LogUtils;
import com.peldarel.utils.ads.AdManager;

/**
 * The flags below are static, so they outlive any one instance: a recreated activity in the same
 * process skips setup and cannot enter the game a second time.
 */
public class GameActivity extends UtilActivity
{
    /**
     * Starts true, so it reads as connected until the first onLost arrives; only networkCallback
     * writes it, and it holds whichever event came last.
     */
    public static boolean HAS_CONNECTION = true;
    private static final String TAG = "GameActivity";
    private static final String name = "MainGame";

    private static boolean _applovinDidInitialized = false;
    private static boolean _didLoadConfig = false;
    private static boolean _gameDidEnter = false;
    private static boolean _firstInit = false;
    private static boolean _startLoadConfig = false;
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started; onDestroy clears it and askNotificationPermission checks for that.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // The result is ignored.
            });


    /**
     * Passed to requestNetwork in initInternetConnectionChecker; onAvailable and onLost are the
     * only places that change HAS_CONNECTION.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            HAS_CONNECTION = true;
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network,
                                          @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            HAS_CONNECTION = false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // GameHelper sees the result first; when it reports the request as handled, super is
        // skipped so the result goes no further.
        if (GameHelper.getInstance().onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Log.d("SamQT", "Sam GameActivity onCreate");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            // Workaround -------------
            // Avoid the launch / resume thing happening (can lead to 2 instances)
            finish();
            Log.w(TAG, "[Workaround] Ignore the activity started from icon!");
            return;
        }
        // Only the first instance in the process runs this block; later instances reuse the SDK
        // setup and the network callback registered by the first one.
        if (!_firstInit) {
            // do something here when game launch first time
            _firstInit = true;
            GameHelper.getInstance().setup(this);
            initAppsflyerSdkConnector();
            initRemoteConfig();
            // Sets _applovinDidInitialized at once, so its own checkAndStartGame call returns
            // without effect here: the fetch only starts in onPostResume, and _didLoadConfig is
            // still false.
            initApplovin();
            initInternetConnectionChecker();
            AdManager.getInstance().setup(this);
            // The token is only fetched and logged; a failed fetch is logged and otherwise
            // ignored.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    if (!task.isSuccessful()) {
                        Log.w("Game", "Fetching FCM registration token failed", task.getException());
                        return;
                    }

                    // Get new FCM registration token
                    String token = task.getResult();

                    // Log it
                    String msg = "token: " + token;
                    Log.d("Game", msg);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A permission request posted to the UI thread by checkAndStartGame that runs after this
        // point finds null and is skipped.
        requestPermissionLauncher = null;
    }

    /**
     * Only on API 33 and later, and only when the permission is neither granted nor flagged for a
     * rationale, does this launch a request; in every other case it does nothing.
     */
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // No rationale UI is shown and the permission is not requested again.
            } else {
                // Directly ask for the permission
                if (requestPermissionLauncher != null) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }
    }

    @Override
    public void onPostResume()
    {
        super.onPostResume();
        // _startLoadConfig is set after the call, so later resumes start no second fetch while the
        // first is still pending. onStop clears it, because a stop drops the fetch's listeners.
        if (!_startLoadConfig && !_didLoadConfig) {
            fetchConfig();
            _startLoadConfig = true;
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }


    @Override
    protected void onStop()
    {
        super.onStop();
        _startLoadConfig = false;
    }

    /**
     * Enters the game at most once: _gameDidEnter is set before any work is posted, so a later
     * call from the other fetch listener finds it true and returns. The UI-thread work runs first,
     * then updateGameConfig and triggerCanPlayGame run in one GL-thread task, so native config is
     * set before play is allowed.
     */
    private void checkAndStartGame() {
        if (_didLoadConfig && _applovinDidInitialized && !_gameDidEnter) {
            _gameDidEnter = true;
            runOnUiThread(() -> {
                AnalyticsManager.getInstance().logEvent("enter_game", AnalyticsManager.SOURCE_FIREBASE);
                askNotificationPermission();
                AdManager.getInstance().initAds();
                runOnGLThread(() -> {
                    updateGameConfig();
                    NativeFunction.triggerCanPlayGame();
                });
            });


        }
    }

    private void initApplovin() {
        if (!_applovinDidInitialized) {
            _applovinDidInitialized = true;
            checkAndStartGame();
        }
    }

    private void initInternetConnectionChecker() {
        // Asks for an internet-capable network over Wi-Fi or cellular, and reports its arrival and
        // loss through networkCallback.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
        connectivityManager.requestNetwork(networkRequest, networkCallback);
    }

    private void initAppsflyerSdkConnector() {
    }

    private void initRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // With a one-hour minimum interval, a fetch within an hour of the last successful one is
        // served from the cache; the four-second timeout bounds how long startup waits on the
        // network before the fetch fails.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)     // sec
                .setFetchTimeoutInSeconds(4)  // sec
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // The getters return these defaults for keys the activated config lacks, which covers a
        // first launch where every fetch fails.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    private void fetchConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Both listeners are scoped to this activity, so they are removed if the activity stops
        // before the task completes. In that case _didLoadConfig stays false, and the next
        // onPostResume fetches again.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // The complete listener below also fires for this failed task, so on failure
                    // onConfigFetchFail and checkAndStartGame both run twice; _gameDidEnter still
                    // limits entry to once.
                    onConfigFetchFail();
                    _didLoadConfig = true;
                    checkAndStartGame();
                    LogUtils.logDebug("Sam config loaded onFailure");
                }
            })
            .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    // fetchAndActivate also succeeds when cached values are served or nothing new
                    // is activated, so success means only that the activated config can be read.
                    if (task.isSuccessful()) {
                        onConfigFetchSuccess();
                    } else {
                        onConfigFetchFail();
                    }
                    _didLoadConfig = true;
                    checkAndStartGame();
                    LogUtils.logDebug("Sam config loaded suc: " + task.isSuccessful());
                }
            });
    }

    /**
     * Runs only after a successful fetch; after a failure the ConfigUtils fields keep whatever
     * values they held before. Flag keys count any non-zero value as true, so 2 or -1 enables them
     * just like 1.
     */
    private void onConfigFetchSuccess() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The long-to-int cast keeps the low 32 bits, so a value such as 4294967297 becomes 1.
        ConfigUtils.MIN_ADS = (int) firebaseRemoteConfig.getLong("min_ads");
        ConfigUtils.MAX_ADS = (int) firebaseRemoteConfig.getLong("max_ads");

        ConfigUtils.ADMOB_BANNER_ID = firebaseRemoteConfig.getString("admob_banner_id");
        ConfigUtils.ADMOB_INTER_ID = firebaseRemoteConfig.getString("admob_inter_id");
        ConfigUtils.ADMOB_REWARD_ID = firebaseRemoteConfig.getString("admob_reward_id");
        ConfigUtils.ADMOB_PRIORITY = firebaseRemoteConfig.getString("admob_pri");

        ConfigUtils.UNITY_ADS_ID = firebaseRemoteConfig.getString("unity_ads_id");
        ConfigUtils.UNITY_VIDEO_ID = firebaseRemoteConfig.getString("unity_video_id");
        ConfigUtils.UNITY_REWARD_ID = firebaseRemoteConfig.getString("unity_reward_id");
        ConfigUtils.UNITY_BANNER_ID = firebaseRemoteConfig.getString("unity_banner_id");
        ConfigUtils.UNITY_PRIORITY = firebaseRemoteConfig.getString("unity_pri");

        ConfigUtils.VUNGLE_ADS_ID = firebaseRemoteConfig.getString("vungle_ads_id");
        ConfigUtils.VUNGLE_VIDEO_ID = firebaseRemoteConfig.getString("vungle_video_id");
        ConfigUtils.VUNGLE_REWARD_ID = firebaseRemoteConfig.getString("vungle_reward_id");
        ConfigUtils.VUNGLE_PRIORITY = firebaseRemoteConfig.getString("vungle_pri");

        ConfigUtils.APPLOVIN_BANNER_ENABLED = firebaseRemoteConfig.getLong("applovin_banner_enabled") != 0;
        ConfigUtils.APPLOVIN_INTER_ENABLED = firebaseRemoteConfig.getLong("applovin_inter_enabled") != 0;
        ConfigUtils.APPLOVIN_REWARD_ENABLED = firebaseRemoteConfig.getLong("use_applovin_reward") != 0;
        ConfigUtils.APPLOVIN_PRIORITY = firebaseRemoteConfig.getString("applovin_pri");

        ConfigUtils.SHARE_LINK = firebaseRemoteConfig.getString("share_link");
        ConfigUtils.CUSTOM_SHARE_ENABLED = firebaseRemoteConfig.getLong("custom_share")!=0;

        ConfigUtils.BONUS_POS = (int) firebaseRemoteConfig.getLong("bonus_pos");
        ConfigUtils.MIN_BONUS_TIME = (int) firebaseRemoteConfig.getLong("min_time_bonus");
        ConfigUtils.MAX_BONUS_TIME = (int) firebaseRemoteConfig.getLong("max_time_bonus");
        ConfigUtils.MIN_BONUS_VALUE = (int) firebaseRemoteConfig.getLong("min_bonus_val");
        ConfigUtils.MAX_BONUS_VALUE = (int) firebaseRemoteConfig.getLong("max_bonus_val");
        ConfigUtils.MAX_BONUS_COUNT = (int) firebaseRemoteConfig.getLong("max_bonus_count");
        ConfigUtils.BONUS_ENABLED = ((int) firebaseRemoteConfig.getLong("ig_bonus_enabled")) != 0;
        ConfigUtils.BONUS_LIFETIME = (int) firebaseRemoteConfig.getLong("bonus_life_time");

        ConfigUtils.SHOP_FREECOIN_ENABLED = ((int) firebaseRemoteConfig.getLong("s_free_coin_enabled")) != 0;
        ConfigUtils.SHOP_FREECOIN_VALUE = (int) firebaseRemoteConfig.getLong("s_free_coin_val");
        ConfigUtils.SHOP_FREE_COIN_MAX_COUNT = (int) firebaseRemoteConfig.getLong("s_free_coin_max");

        ConfigUtils.INTERNAL_CONFIG = firebaseRemoteConfig.getString("internal_config");

        ConfigUtils.CAN_SHOW_UMP_SDK = firebaseRemoteConfig.getBoolean("can_show_ump_sdk");

        ConfigUtils.CAN_SHOW_UMP_SDK = false; // hardcode no show ump sdk
        ConfigUtils.FORGROUND_ADS_ENABLED = false; // hardcode no show foreground ads

        ConfigUtils.EXCLUDE_BLOCKS_STR = firebaseRemoteConfig.getString("exclude_blocks");
        ConfigUtils.N_POS_BLOCK_STR = firebaseRemoteConfig.getString("n_block_pos");

        ConfigUtils.BALLANCE_STR = firebaseRemoteConfig.getString("balance");
    }

    private void onConfigFetchFail() {
        // no op
    }

    /**
     * Runs on the GL thread from checkAndStartGame. Besides ConfigUtils fields it reads keys such
     * as bonus_value and rate_config_2 straight from remote config, which yield activated values
     * or defaults even when onConfigFetchSuccess never ran.
     */
    public void updateGameConfig() {
        NativeFunction.setAdsShowConfig(ConfigUtils.MIN_ADS, ConfigUtils.MAX_ADS);
        NativeFunction.setBonusConfigEnabled(ConfigUtils.BONUS_ENABLED, ConfigUtils.BONUS_POS);
        NativeFunction.setBonusConfigTime(ConfigUtils.MIN_BONUS_TIME, ConfigUtils.MAX_BONUS_TIME, ConfigUtils.BONUS_LIFETIME);
        NativeFunction.setBonusConfigValue(FirebaseRemoteConfig.getInstance().getString("bonus_value"), ConfigUtils.MAX_BONUS_COUNT);
        NativeFunction.setShopConfigFreeCoinEnabled(ConfigUtils.SHOP_FREECOIN_ENABLED);
        NativeFunction.setShopConfigFreeCoinData(ConfigUtils.SHOP_FREE_COIN_MAX_COUNT, ConfigUtils.SHOP_FREECOIN_VALUE);
        // A null or empty string is sent as "", here and for the strings below, so the native
        // setters never receive null.
        if (ConfigUtils.INTERNAL_CONFIG == null || ConfigUtils.INTERNAL_CONFIG.length() == 0) {
            NativeFunction.setInternalConfig("");
        } else {
            NativeFunction.setInternalConfig(ConfigUtils.INTERNAL_CONFIG);
        }
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Only an exact 1 enables in-app review; a value of 2 gives false here, unlike the
        // non-zero flags in onConfigFetchSuccess.
        NativeFunction.setUseInAppReview(firebaseRemoteConfig.getLong("inapp_review")==1);
        String rateConfig = firebaseRemoteConfig.getString("rate_config_2");
        if (rateConfig == null || rateConfig.length() == 0) {
            rateConfig = "";
        }
        NativeFunction.setupReviewConfig(rateConfig);

        String dailyRewardConfig = firebaseRemoteConfig.getString("daily_reward");
        if (dailyRewardConfig == null || dailyRewardConfig.length() == 0) {
            dailyRewardConfig = "";
        }
        NativeFunction.updateDailyRewardConfig(dailyRewardConfig);

        String skinUnlock = firebaseRemoteConfig.getString("skin_unlock");
        if (skinUnlock == null || skinUnlock.length() == 0) {
            skinUnlock = "";
        }
        NativeFunction.setRemoteConfig("skin_unlock", skinUnlock);

        String clearConfig = firebaseRemoteConfig.getString("clear_config");
        if (clearConfig == null || clearConfig.length() == 0) {
            clearConfig = "";
        }
        NativeFunction.setRemoteConfig("clear_config", clearConfig);

        // Called last, after every bonus setting above has been pushed.
        NativeFunction.resetBonusData();
    }
}
