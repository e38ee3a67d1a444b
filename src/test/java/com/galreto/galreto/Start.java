/*
 * Provides helpers that drive the app on Robolectric. launch starts MainActivity from the
 * package's launcher intent. post injects a message through the web view's androidBridge
 * interface, the same way the page sends one. reply reads the last JavaScript the bridge
 * evaluated, which is how answers reach the page. The start test combines them for manual runs and
 * prints the loaded page or the outcome of one call.
 */
package com.galreto.galreto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.getcapacitor.MessageHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app on Robolectric, its device: mvn -q test -Dtest=Start [-Dcall='{"pluginId":...}'] */
@RunWith(RobolectricTestRunner.class)
public class Start {

    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galreto.galreto");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Posts a call as the web page does; returns the intent it started, or null after 5 seconds. */
    static Intent post(MainActivity activity, String call) throws InterruptedException {
        ((MessageHandler) shadowOf(activity.getBridge().getWebView()).getJavascriptInterface("androidBridge"))
                .postMessage(call);
        // Polls up to 100 times with 50 ms sleeps, about 5 seconds. Each pass idles the main
        // looper so queued work runs before it checks for a started activity.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** What the page got back last. */
    static String reply(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity.getBridge().getWebView()).getLastEvaluatedJavascript();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = launch();
        String call = System.getProperty("call");
        if (call == null) {
            System.out.println("Page: " + shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
            return;
        }
        // Adds callbackId 1 as the first key, e.g. {"pluginId":"X"} becomes
        // {"callbackId":"1","pluginId":"X"}.
        Intent opened = post(activity, call.replaceFirst("\\{", "{\"callbackId\":\"1\","));
        if (opened != null) {
            System.out.println("Opened: " + opened.getComponent().getClassName() + " " + opened.getExtras());
        }
        System.out.println("Page got: " + reply(activity));
    }
}
