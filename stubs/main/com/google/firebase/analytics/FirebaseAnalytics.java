// Stand-in for Firebase Analytics: there is no analytics server here, so each event is written to
// the log with its params.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        if (params != null) {
            for (String key : params.keySet()) {
                text.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", text.toString());
    }
}
