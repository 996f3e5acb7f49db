/*
 * Checks that GameActivity.HAS_CONNECTION tracks the network callback the launch registers: losing
 * the network clears it and an available one sets it.
 */
package com.peldarel.puzzle1010;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    @Test
    public void connectionFollowsTheNetworkCallback() {
        GameLauncher.launch(true);
        // The first registered callback is taken; OfflineLaunchTest checks that a task-root launch
        // registers exactly one.
        ConnectivityManager.NetworkCallback callback = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
        // Any Network object will do, since the test calls the callback directly.
        Network network = ShadowNetwork.newInstance(1);

        callback.onLost(network);
        assertFalse(GameActivity.HAS_CONNECTION);
        callback.onAvailable(network);
        assertTrue(GameActivity.HAS_CONNECTION);
    }
}
