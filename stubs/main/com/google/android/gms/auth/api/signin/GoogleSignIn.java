// Stand-in for Google Sign-In. There is no sign-in service here: nobody is signed in until the
// stand-in sign-in screen (PlayGamesScreen) signs a local player in, for the rest of the process.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

public class GoogleSignIn {
    static GoogleSignInAccount account = null;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }
}
