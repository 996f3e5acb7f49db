// Stand-in for the Google Play Games screens. The sign-in screen signs a local player in at once
// and returns RESULT_OK; the leaderboards screen lists the best score submitted to each leaderboard.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.games.LeaderboardsClient;

public class PlayGamesScreen extends Activity {
    public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ACTION_LEADERBOARDS.equals(getIntent().getAction())) {
            TextView scores = new TextView(this);
            scores.setText("Leaderboards " + LeaderboardsClient.SCORES);
            setContentView(scores);
            return;
        }
        GoogleSignIn.account = new GoogleSignInAccount();
        Log.i("PlayGames", "local player signed in");
        setResult(RESULT_OK);
        finish();
    }
}
