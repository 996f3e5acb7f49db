// Stand-in for Firebase Cloud Messaging's client. There is no messaging server here, so no
// registration token can be had.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
