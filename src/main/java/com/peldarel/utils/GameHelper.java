/*
 * Wraps Google Play Games sign-in and leaderboards for one Activity, which setup must supply
 * first; every public action returns early while it is null. isSignedIn checks the last signed-in
 * account on the UI thread and makes its caller wait on a semaphore until that check has run. It
 * stores the answer in the static _isSignedIn, which showAllLeaderboards and submitScore read
 * again after calling it. The Activity must forward its results to onActivityResult so that a
 * failed sign-in shows a message.
 */
package com.peldarel.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.peldarel.puzzle1010.R;

import java.util.concurrent.Semaphore;

public class GameHelper {
    private static GameHelper _instance = null;
    private Activity _context = null;
    private static boolean _isSignedIn = false;
    /**
     * These request codes mark this helper's activity results; onActivityResult claims only
     * RC_SIGN_IN.
     */
    private final static int RC_SIGN_IN = 1806301;
    private final static int RC_LEADERBOARD_UI = 1806302;

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static GameHelper getInstance() {
        if (_instance == null) {
            _instance = new GameHelper();
        }

        return _instance;
    }

    /**
     * Tries to sign in without showing any UI, using the games sign-in options, and ties the
     * completion listener to the Activity's lifecycle.
     */
    private void signInSilently() {
        if (_context == null) {
            return;
        }

        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        GoogleSignInClient signInClient = GoogleSignIn.getClient(_context,
                gso);
        signInClient.silentSignIn().addOnCompleteListener(_context,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        task.isSuccessful();
                    }
                });
    }

    /**
     * Opens the interactive sign-in screen. Its outcome comes back to the Activity's
     * onActivityResult under RC_SIGN_IN and must be passed on to this class's onActivityResult.
     */
    private void startSignInIntent() {
        if (_context == null) {
            return;
        }

        GoogleSignInClient signInClient = GoogleSignIn.getClient(_context,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        Intent intent = signInClient.getSignInIntent();
        _context.startActivityForResult(intent, RC_SIGN_IN);
    }

    public boolean isSignedIn() {
        if (_context == null) {
            return false;
        }

        // Cleared first, so a wait that is interrupted returns false instead of a value left by an
        // earlier call.
        _isSignedIn = false;
        // The semaphore starts with no permits, so acquire waits until the UI-thread check
        // releases one. When the caller is already on the UI thread, runOnUiThread runs the action
        // at once, so the permit exists before acquire and the call does not block.
        final Semaphore semaphore = new Semaphore(0);
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _isSignedIn = (GoogleSignIn.getLastSignedInAccount(_context) != null);
                semaphore.release();
            }
        });

        try {
            semaphore.acquire();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return _isSignedIn;
    }

    /**
     * Returns true for the sign-in request code whatever the result, so the caller can treat that
     * result as handled; any other code returns false. Only a result other than OK shows the
     * failure message.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            if (resultCode != Activity.RESULT_OK) {
                if (_context != null) {
                    String message = _context.getString(R.string.gamehelper_sign_in_failed);
                    MessageHelper.complain(_context, message);
                }
            }
            return true;
        }
        return false;
    }

    public void showAllLeaderboards() {
        if (_context == null) {
            return;
        }

        // Running on the UI thread lets the nested isSignedIn call finish without blocking. The
        // account is then fetched again, because the flag alone does not supply it.
        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSignedIn()) {
                    return;
                }

                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_context);
                // Both the account and the static flag must be present; _isSignedIn was set by the
                // isSignedIn call just above.
                if (account == null || !_isSignedIn) {
                    return;
                }

                Games.getLeaderboardsClient(_context,
                        account)
                        .getAllLeaderboardsIntent()
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                // The leaderboard screen is started for a result under
                                // RC_LEADERBOARD_UI, a code that onActivityResult does not claim.
                                _context.startActivityForResult(intent, RC_LEADERBOARD_UI);
                            }
                        });
            }
        });
    }

    public void signin() {
        if (_context == null) {
            return;
        }

        startSignInIntent();
    }

    public void submitScore(final String leaderboardId, final long score) {
        if (_context == null) {
            return;
        }

        _context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isSignedIn()) {
                    return;
                }

                GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(_context);
                if (account == null || !_isSignedIn) {
                    return;
                }
                // No listener is attached, so the caller never learns whether the score was
                // accepted.
                Games.getLeaderboardsClient(_context, account)
                        .submitScore(leaderboardId, score);
            }
        });
    }

    /**
     * Must run before the other methods; until then each action returns early and isSignedIn
     * reports false.
     */
    public void setup(Activity context) {
        _context = context;
    }
}
