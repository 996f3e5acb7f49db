/*
 * Runs two launches in one process. The first is not the task root and must finish without
 * registering a network callback, logging under FirebaseRemoteConfig or calling native code. The
 * second is a normal launch with no server values, which must enter the game exactly once on
 * defaults: false and empty values passed to native code, and ConfigUtils fields left at their
 * initial values.
 */
package com.peldarel.puzzle1010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.peldarel.nativeutils.ConfigUtils;
import com.peldarel.nativeutils.ShadowNativeFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OfflineLaunchTest {
    @Test
    public void strayLaunchFinishesThenOfflineLaunchEntersOnceOnDefaults() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);

        GameActivity stray = GameLauncher.launch(false).get();
        assertTrue(stray.isFinishing());
        assertTrue(shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        assertTrue(ShadowLog.getLogsForTag("FirebaseRemoteConfig").isEmpty());
        assertTrue(ShadowNativeFunction.calls.isEmpty());

        GameLauncher.launch(true);

        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        assertEquals(1, Collections.frequency(ShadowNativeFunction.calls, "triggerCanPlayGame()"));
        assertEquals(1, Collections.frequency(ShadowNativeFunction.calls, "resetBonusData()"));
        // A missing inapp_review reads as false and a missing skin_unlock as an empty string.
        assertTrue(ShadowNativeFunction.calls.contains("setUseInAppReview(false)"));
        assertTrue(ShadowNativeFunction.calls.contains("setRemoteConfig(skin_unlock, )"));
        assertEquals("", ConfigUtils.ADMOB_INTER_ID);
        assertEquals(0, ConfigUtils.MAX_ADS);
        assertTrue(ConfigUtils.CAN_REQUEST_ADS);
    }
}
