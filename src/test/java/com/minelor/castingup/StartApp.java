package com.minelor.castingup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * Starts the app: MyApplication and MainActivity under Robolectric with the backend stand-in
 * running, and prints what the first screen shows. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        BackendServer server = AppDriver.startBackend();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            AppDriver.settle();
            for (String text : AppDriver.visibleTexts(activity)) System.out.println(text);
        } finally {
            server.stop();
        }
    }
}
