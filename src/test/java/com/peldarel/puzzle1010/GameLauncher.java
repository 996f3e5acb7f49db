/*
 * Provides the launch path the other tests share, and is itself a runnable test that boots the
 * app. startProcess creates each provider declared in the manifest, as process start would. launch
 * builds GameActivity from a launcher intent, follows Android's handling when the activity
 * finishes during onCreate, and runs the main looper so posted callbacks complete before it
 * returns. The start test prints the app's log to standard output and passes once the game has
 * been entered.
 */
package com.peldarel.puzzle1010;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.peldarel.nativeutils.ShadowNativeFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric plays Android, and this class does the host's part. Run it with
 * {@code mvn test -Dtest=GameLauncher} (the README tells how to give it remote values); it prints
 * the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    /** Creates the content providers that the manifest declares, as Android does at process start. */
    public static void startProcess() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Class.forName takes the manifest's class name, so a provider class missing from the
            // classpath fails with ClassNotFoundException, and a non-ContentProvider class fails
            // in asSubclass with ClassCastException.
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
                    provider.authority);
        }
    }

    /**
     * Launches GameActivity as the home screen's launcher does, as the root of a new task unless
     * taskRoot is false, and lets the main looper run what the launch posted.
     */
    public static ActivityController<GameActivity> launch(boolean taskRoot) {
        // ACTION_MAIN with CATEGORY_LAUNCHER and FLAG_ACTIVITY_NEW_TASK is the intent a
        // home-screen launcher sends.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), GameActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent);
        // Set before create so the activity sees it from onCreate on. With false,
        // OfflineLaunchTest expects the activity to finish there.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        controller.create();
        if (controller.get().isFinishing()) {
            // Android destroys an activity that finished in onCreate without starting it
            controller.destroy();
        } else {
            // postCreate and visible follow so the activity gets a window, which the ad helpers
            // attach their banner frames to.
            controller.start().postCreate(null).resume().visible();
        }
        // Idling runs everything the launch posted, so callers can assert on the results without
        // idling themselves.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() throws Exception {
        // Routing the log to standard output makes a manual run show what the app logged.
        ShadowLog.stream = System.out;
        startProcess();
        launch(true);
        assertTrue("the game was entered", ShadowNativeFunction.calls.contains("triggerCanPlayGame()"));
    }
}
