/*
 * Reads remote configuration values by key through Firebase Remote Config, returning them as an
 * int or a string.
 */
package com.peldarel.utils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class ConfigManager {
    private static final ConfigManager ourInstance = new ConfigManager();

    public boolean didConfigLoaded = false;

    public static ConfigManager getInstance() {
        return ourInstance;
    }

    ConfigManager() {
    }

    private void onConfigFetchSuccess() {
        
    }

    /**
     * Sets didConfigLoaded even on failure, so the flag means that a fetch attempt ended, not that
     * it succeeded.
     */
    private void onConfigFetchFail() {
        didConfigLoaded = true;
    }

    public void fetchConfig() {
        

    }

    /**
     * The value is read as a long and cast to int, so values outside the int range wrap.
     */
    public static int getConfigInt(String key) {
        return (int) FirebaseRemoteConfig.getInstance().getLong(key);
    }

    public static String getConfigString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public void initConfig() {
        onConfigFetchSuccess();
    }
}
