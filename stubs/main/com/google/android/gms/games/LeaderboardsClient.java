// Stand-in for Google Play Games' leaderboards: the best score submitted to each leaderboard is
// kept for the process, and the leaderboards intent opens the stand-in screen that lists them.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.PlayGamesScreen;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public class LeaderboardsClient {
    public static final Map<String, Long> SCORES = new TreeMap<>();
    private final Activity activity;

    LeaderboardsClient(Activity activity) {
        this.activity = activity;
    }

    public void submitScore(String leaderboardId, long score) {
        Log.i("PlayGames", "score " + score + " submitted to " + leaderboardId);
        // Always keeps the higher score, though a real leaderboard may be set to rank lower scores
        // as better.
        SCORES.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent(activity, PlayGamesScreen.class)
                .setAction(PlayGamesScreen.ACTION_LEADERBOARDS));
    }
}
