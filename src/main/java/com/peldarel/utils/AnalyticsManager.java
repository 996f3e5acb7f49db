/*
 * Routes named analytics events, with optional parameters, to the backends chosen by a bit mask.
 * The single shared instance must receive a Context through setContext before Firebase events can
 * be sent. The shorter logEvent overloads fill in a null map or a mask of both sources, and all of
 * them end in the three-argument form.
 */
package com.peldarel.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class AnalyticsManager {
    private static final AnalyticsManager _instance = new AnalyticsManager();
    private Context _context = null;

    private AnalyticsManager() {
    }

    /**
     * The flags are distinct bits (1 and 4), so they can be OR-ed together; for example, 5 selects
     * both sources.
     */
    public static final int SOURCE_FIREBASE = 1;
    public static final int SOURCE_APPSFLYER = 1 << 2;

    public void setContext(Context context) {
        _context = context;
    }

    /**
     * The event is dropped while no Context is set. Each parameter value is stored as a string
     * through toString, so values must be non-null. A null map sends the event with a null bundle.
     */
    private void logEventFirebase(String name, Map<String, Object> params) {
        if (_context == null) {
            return;
        }

        Bundle eventBundle = null;

        if (params != null) {
            eventBundle = new Bundle();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                eventBundle.putString(entry.getKey(), entry.getValue().toString());
            }
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(_context);
        firebaseAnalytics.logEvent(name, eventBundle);
    }

    private void logEventAppsflyer(String name, Map<String, Object> params) {

    }

    /**
     * Each bit of options is tested on its own, so a mask with both bits calls both senders in
     * turn, and 0 sends nothing.
     */
    public void logEvent(String name, Map<String, Object> params, int options) {
        if ((options & SOURCE_FIREBASE) != 0) {
            logEventFirebase(name, params);
        }

        if ((options & SOURCE_APPSFLYER) != 0) {
            logEventAppsflyer(name, params);
        }
    }

    public void logEvent(String name, int options) {
        logEvent(name, null, options);
    }

    public void logEvent(String name) {
        logEvent(name, SOURCE_APPSFLYER | SOURCE_FIREBASE);
    }

    public void logEvent(String name, Map<String, Object> params) {
        logEvent(name, params, SOURCE_APPSFLYER | SOURCE_FIREBASE);
    }

    public static AnalyticsManager getInstance() {
        return _instance;
    }
}
