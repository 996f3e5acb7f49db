/*
 * Checks that a player who pauses and stops the game before the first remote config reply still
 * enters the game on return. The looper is idled while the activity is stopped, so a pending reply
 * is delivered then. After restart, the native triggerCanPlayGame call must appear exactly once,
 * neither dropped nor doubled.
 */
package com.peldarel.puzzle1010;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.peldarel.nativeutils.ShadowNativeFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BackgroundedLaunchTest {
    @Test
    public void playerWhoLeavesDuringTheFirstFetchEntersTheGameOnReturn() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        controller.create().start().postCreate(null).resume();
        // the player leaves before the remote config reply arrives
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();

        // restart() is the path Android takes back from the stopped state, ahead of start and
        // resume.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Collections.frequency(ShadowNativeFunction.calls, "triggerCanPlayGame()"));
    }
}
