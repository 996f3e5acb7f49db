// Stand-in for Firebase Cloud Messaging's service. A message is delivered to it as an intent: the
// extra "from" is the sender, "notification_body" the body of its notification (a message without
// it has none), and every other string extra a data entry.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<String, String> data = new HashMap<>();
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                if (!key.equals(EXTRA_FROM) && !key.equals(EXTRA_NOTIFICATION_BODY)
                        && intent.getStringExtra(key) != null) {
                    data.put(key, intent.getStringExtra(key));
                }
            }
        }
        String body = intent.getStringExtra(EXTRA_NOTIFICATION_BODY);
        onMessageReceived(new RemoteMessage(intent.getStringExtra(EXTRA_FROM), data,
                body == null ? null : new RemoteMessage.Notification(body)));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Never called in this stub, since no token is ever issued; the real service calls it when a
     * new token is generated.
     */
    public void onNewToken(String token) {
    }
}
