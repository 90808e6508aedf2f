package com.minelor.castingup;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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
    private static BackendServer server;

    /** The server is up before MyApplication is created, as on a device, so its first-start config fetch reaches it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(BackendServer.appPort());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        AppDriver.startProviders();
        // setup() runs create, start, resume and visible, so the first screen is laid out before
        // its texts are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.settle();
        for (String text : AppDriver.visibleTexts(activity)) System.out.println(text);
    }
}
