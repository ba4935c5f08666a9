/*
 * Base for Robolectric tests: one stub API server per test class, with its address published
 * before the tests run. It also gives helpers for the UserInfo preferences and for waiting on
 * asynchronous results.
 */
package com.veltaren.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.veltaren.stub.ApiServer;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the real application under Robolectric against a stub API server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        // Setting the API URL property points the app at this server, so it must happen before the
        // app reads that setting.
        System.setProperty(UdemyModule.API_URL_SETTING, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static SharedPreferences prefs() {
        return UdemyApplication.getInstance().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Each pass runs tasks posted to the main looper, such as AsyncTask results, then sleeps
        // 20 ms so background threads can progress; fail throws, which ends the loop.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
