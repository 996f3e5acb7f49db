/*
 * Checks AnalyticsManager's routing. An event logged before setContext is dropped. Events with
 * parameters reach the FirebaseAnalytics tag as "name key=value". An event sent only with
 * SOURCE_APPSFLYER does not appear there.
 */
package com.peldarel.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void eventsReachFirebaseWithTextParamsOnceThereIsAContext() {
        AnalyticsManager analytics = AnalyticsManager.getInstance();
        // score is an Integer and is expected as text, score=1200.
        Map<String, Object> params = Collections.singletonMap("score", 1200);
        analytics.logEvent("before_context");

        analytics.setContext(RuntimeEnvironment.getApplication());
        analytics.logEvent("open");
        analytics.logEvent("level_end", params);
        // Sent only with SOURCE_APPSFLYER, so it must be absent from the list below.
        analytics.logEvent("install", AnalyticsManager.SOURCE_APPSFLYER);
        analytics.logEvent("shop", params, AnalyticsManager.SOURCE_FIREBASE);

        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            sent.add(item.msg);
        }
        assertEquals(Arrays.asList("open", "level_end score=1200", "shop score=1200"), sent);
    }
}
