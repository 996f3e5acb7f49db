/*
 * Drives MyFirebaseMessagingService as the push host does and checks its two paths: a data message
 * schedules one MyWorker run through WorkManager, while a message carrying notification_body is
 * only logged. WorkManager runs work on its own threads, so the test polls with short sleeps and
 * main-looper idles until both jobs finish or 20 seconds pass. It then requires exactly two jobs,
 * both SUCCEEDED. The token test calls onNewToken directly and checks its log line.
 */
package com.peldarel.puzzle1010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String TAG = "MyFirebaseMsgService";

    /** Delivers a message as the messaging stand-in's push host does. */
    private static void deliver(Intent message) {
        // The MESSAGING_EVENT action and the explicit service class match how a message reaches
        // the service; startCommand then hands the intent over.
        message.setAction("com.google.firebase.MESSAGING_EVENT")
                .setClass(RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class);
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    /**
     * Requires an exact match on a message under the service's tag; a partial match does not
     * count.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TAG)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void dataMessagesEachRunOneWorkerAndNotificationsAreOnlyLogged() throws Exception {
        // WorkManager is normally set up by a manifest provider, so the providers are created
        // before any message is delivered.
        GameLauncher.startProcess();
        // Only the two data messages should produce workers; the third carries notification_body.
        deliver(new Intent().putExtra("from", "sender").putExtra("level", "3"));
        deliver(new Intent().putExtra("from", "sender").putExtra("gift", "coins"));
        deliver(new Intent().putExtra("from", "sender").putExtra("notification_body", "Come back"));
        assertTrue(logged("Message Notification Body: Come back"));

        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        List<WorkInfo> jobs;
        // The deadline keeps a stuck job from hanging the run; the assertions after the loop then
        // report the state the jobs reached.
        long deadline = System.currentTimeMillis() + 20000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Work is found by the worker class name, which WorkManager adds as a tag to every
            // request for that class.
            jobs = workManager.getWorkInfosByTag(MyFirebaseMessagingService.MyWorker.class.getName()).get();
        } while (!(jobs.size() == 2 && jobs.get(0).getState().isFinished() && jobs.get(1).getState().isFinished())
                && System.currentTimeMillis() < deadline);
        assertEquals(2, jobs.size());
        assertEquals(WorkInfo.State.SUCCEEDED, jobs.get(0).getState());
        assertEquals(WorkInfo.State.SUCCEEDED, jobs.get(1).getState());
    }

    @Test
    public void newTokenIsLogged() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        assertTrue(logged("Refreshed token: token-1"));
    }
}
