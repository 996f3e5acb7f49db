// Stand-in for Google Sign-In's account: the local player that the stand-in sign-in screen signs in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
