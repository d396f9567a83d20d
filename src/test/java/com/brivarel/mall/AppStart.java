/*
 * Starts the shop server through TestSupport, passes the images property to
 * TestSupport.setGallery, and builds the named activity with extras parsed from the command line.
 * It then lets the activity run for three seconds and prints every text on its screen and any HTML
 * loaded into wv_content. The server is stopped in finally, so it also stops when a step fails.
 */
package com.brivarel.mall;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;


import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: runs one activity in its host, Robolectric, against the shop server stand-in,
 * and prints the texts on its screen. Not part of the test run; the README gives the command:
 * mvn test -Dtest=AppStart -Dactivity=SizeGuideActivity -Dextras=productId=1001 [-Dimages=path,path]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = TestSupport.startShopServer();
        try {
            TestSupport.setGallery(System.getProperty("images", "").split(","));
            // The class name is taken relative to com.brivarel.mall.activity; asSubclass throws
            // ClassCastException for a class that is not an Activity.
            Class<? extends Activity> activityClass = Class.forName("com.brivarel.mall.activity."
                    + System.getProperty("activity", "SizeGuideActivity")).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
            for (String extra : System.getProperty("extras", "").split(",")) {
                // Entries split at the first '=', so productId=1001 gives key productId and String
                // value 1001; entries without '=' are skipped.
                if (extra.contains("=")) {
                    intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
                }
            }
            Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
            long end = System.currentTimeMillis() + 3000;
            // The condition turns true 3000 ms of wall-clock time after the line above, giving
            // queued main-looper work time to run.
            TestSupport.idleUntil(() -> System.currentTimeMillis() > end);
            System.out.println("---- " + activityClass.getSimpleName() + " ----");
            for (String text : TestSupport.texts(activity.getWindow().getDecorView())) {
                System.out.println(text);
            }
            WebView webView = activity.findViewById(R.id.wv_content);
            if (webView != null && shadowOf(webView).getLastLoadData() != null) {
                System.out.println(shadowOf(webView).getLastLoadData().data);
            }
        } finally {
            server.stop(0);
        }
    }
}
