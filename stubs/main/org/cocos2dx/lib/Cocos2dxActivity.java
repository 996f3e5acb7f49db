// Stand-in for the Cocos2d-x engine's activity. There is no renderer here, so the "GL thread" is
// the calling thread and a queued task runs at once.
package org.cocos2dx.lib;

import androidx.activity.ComponentActivity;

public class Cocos2dxActivity extends ComponentActivity {
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
