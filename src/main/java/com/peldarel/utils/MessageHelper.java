/*
 * Player messages appear as a one-button alert dialog. complain can be called from any thread,
 * because it posts the dialog to the activity's UI thread.
 */
package com.peldarel.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Messages to the player, each in a dialog shown on the UI thread.
 */
public class MessageHelper {
    public static void complain(final Activity activity, final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        });
    }

    /**
     * The ads test expects this exact text when no rewarded ad is available, so changing it breaks
     * that check.
     */
    public static void showRewardNoAds(Activity activity) {
        complain(activity, "No video is available right now. Please try again later.");
    }
}
