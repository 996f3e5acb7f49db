/*
 * Walks GameHelper through sign-in on a launched GameActivity. While signed out, score submits and
 * leaderboard requests do nothing. A cancelled sign-in result shows the sign-in-failed dialog, and
 * a result with the leaderboard code is refused. After PlayGamesScreen returns OK and the result
 * comes back, submits reach LeaderboardsClient.SCORES and the leaderboard screen starts.
 */
package com.peldarel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.PlayGamesScreen;
import com.google.android.gms.games.LeaderboardsClient;
import com.peldarel.puzzle1010.GameActivity;
import com.peldarel.puzzle1010.GameLauncher;
import com.peldarel.puzzle1010.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    @Test
    public void signInThenScoresAndLeaderboards() {
        GameActivity activity = GameLauncher.launch(true).get();
        GameHelper games = GameHelper.getInstance();
        // Draining it here means the null check below proves that no leaderboard screen was
        // started.
        shadowOf(activity).getNextStartedActivityForResult(); // the launch's notification permission request

        assertFalse(games.isSignedIn());
        games.submitScore("best", 120);
        games.showAllLeaderboards();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LeaderboardsClient.SCORES.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        games.signin();
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Sign-in is started with request code 1806301 and leaderboards with 1806302, so results
        // are told apart by code.
        assertEquals(1806301, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.gamehelper_sign_in_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // A result carrying the leaderboard code is not treated as sign-in: onActivityResult
        // returns false for it.
        assertFalse(games.onActivityResult(1806302, Activity.RESULT_OK, null));

        // Resetting the dialog record lets the later null check prove that the successful result
        // showed no dialog.
        ShadowAlertDialog.reset();
        // setup() runs the sign-in screen's whole lifecycle, which the test expects to end with
        // RESULT_OK.
        PlayGamesScreen screen = Robolectric.buildActivity(PlayGamesScreen.class, signIn.intent).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertTrue(games.isSignedIn());
        games.submitScore("best", 120);
        // Scores are stored as long, so the int 120 is compared as 120L.
        assertEquals(Collections.singletonMap("best", 120L), LeaderboardsClient.SCORES);
        games.showAllLeaderboards();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1806302, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
