// Stand-in for Firebase Remote Config. Its server is a local file of key=value lines, named by the
// system property "remoteconfig.file": fetchAndActivate reads and activates it, and fails, as when
// offline, when no file is named or it can't be read. Values come from what was activated, else
// from the XML defaults, else ""/0/false.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String SERVER_FILE_PROPERTY = "remoteconfig.file";
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads a defaultsMap of entry elements, each with a key and a value. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = applicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    defaults.put(key, value);
                    key = null;
                    value = "";
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The answer comes back later, as a reply from a server does: in a message on the main thread. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> reply = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            String path = System.getProperty(SERVER_FILE_PROPERTY);
            if (path == null) {
                Log.w(TAG, "fetch failed: no server (" + SERVER_FILE_PROPERTY + " is not set)");
                // The real SDK fails with a FirebaseRemoteConfigException subclass; this stub
                // gives an IOException here and below.
                reply.setException(new IOException("no remote config server"));
                return;
            }
            try {
                Map<String, String> fetched = new HashMap<>();
                for (String line : Files.readAllLines(Paths.get(path))) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        fetched.put(line.substring(0, eq).trim(), line.substring(eq + 1));
                    }
                }
                activated.clear();
                activated.putAll(fetched);
                Log.i(TAG, "fetched and activated " + fetched.size() + " values from " + path);
                // Always true here, while the real fetchAndActivate gives false when the fetched
                // values were already activated.
                reply.setResult(true);
            } catch (IOException e) {
                Log.w(TAG, "fetch failed: " + e);
                reply.setException(e);
            }
        });
        return reply.getTask();
    }

    private String value(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value == null ? "" : value.trim();
    }

    public String getString(String key) {
        return value(key);
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(value(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean getBoolean(String key) {
        String value = value(key);
        // The real getBoolean also takes "t", "yes", "y" and "on" in any case as true; this stub
        // takes only "1" and "true".
        return value.equals("1") || value.equalsIgnoreCase("true");
    }

    /** Firebase finds the application by itself; so does the stand-in, through the process's thread. */
    private static Context applicationContext() throws ReflectiveOperationException {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
