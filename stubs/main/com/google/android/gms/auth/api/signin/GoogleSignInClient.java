// Stand-in for Google Sign-In's client: the sign-in intent opens the stand-in sign-in screen, and a
// silent sign-in succeeds only for a player who has signed in there.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, PlayGamesScreen.class);
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.account == null) {
            // The real client fails with an ApiException here, where this stub gives an
            // IllegalStateException.
            return Tasks.forException(new IllegalStateException("SIGN_IN_REQUIRED"));
        }
        return Tasks.forResult(GoogleSignIn.account);
    }
}
