/*
 * Gives the tests a shared toolkit: the app context from Robolectric, loops that run the main
 * looper while background threads do real network work, a wait for the stub server, and a reset of
 * the app's static state. Tests call resetAppState first, then idleUntil or idleFor so that posted
 * results arrive; idleUntil waits for the server before it starts timing.
 */
package com.utils;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the app runs under Robolectric against the stub server of stubs/server,
 * which the build starts; its background tasks are real threads, so tests run the main looper
 * until what they wait for has happened.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, or fails after 20 seconds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        awaitServer();
        // The 20 second budget starts only after the server answers, so a slow server start does
        // not eat into it.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs whatever the background threads have posted, so the condition sees
            // their results. The 25 ms sleep then gives those threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(25);
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the main looper for the given time, so that background work can come back. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(25);
        }
        // One last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The build starts the stub server beside the tests; this waits until it listens. */
    public static void awaitServer() {
        // The port comes from the stub.port system property, or 18089 when unset. 400 tries spaced
        // 50 ms apart allow about 20 seconds.
        int port = Integer.getInteger("stub.port", 18089);
        for (int i = 0; i < 400; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                sleep(50);
            }
        }
        fail("stub server not listening on " + port);
    }

    /**
     * The app keeps its state in statics, which live as long as Robolectric's class loader,
     * across tests: each test starts from the state of a fresh install.
     */
    public static void resetAppState() {
        Constant.LOCALE = "hi_IN";
        Constant.LOCALE_2 = "hi";
        Constant.DOMAIN = Constant.DOMAIN_START_POINT;
        Constant.URL_IMAGE = "";
        Constant.LATEST_ARTICLE_URL = "";
        Constant.PREG_WEEK_URL = "";
        Constant.PARENTING_TIP_URL = "";
        Constant.PUSH_URL = "";
        Constant.URL_IMAGE_CATEGORY = "";
        Constant.showInternalADS = false;
        // The singleton instances and loading flags are reset too, so one test's parsed lists or
        // in-flight flags cannot leak into the next.
        PregnencyWeekSingleton.instance = null;
        NewBornCareListSingleTon.instance = null;
        CategoryListSingleton.getInstance().setCategoryList(null);
        LatestArticleSingleton.getInstance().setLoading(false);
        LatestArticleSingleton.getInstance().setCategoryLoading(false);
        MostSearchedSingleton.getInstance().setSlideShowLoading(false);
        com.zalrira.activity.HomeActivity.REFRESH_ARTICLE = true;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, since catching InterruptedException clears it.
            Thread.currentThread().interrupt();
        }
    }
}
