package com.brivarel.mall;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start share: the shop server stand-in, the gallery, the main looper. */
public class TestSupport {

    /** Starts the shop server stand-in on the port of the base_url setting. */
    public static HttpServer startShopServer() throws Exception {
        String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.base_url);
        return ShopServer.start(Uri.parse(baseUrl).getPort());
    }

    /** Runs the shop server stand-in around each test. */
    public static class ShopServerRule extends ExternalResource {
        public HttpServer server;

        @Override
        protected void before() throws Exception {
            server = startShopServer();
        }

        @Override
        protected void after() {
            server.stop(0);
        }
    }

    /**
     * Puts these paths in the device's gallery: the rows (DATA, DISPLAY_NAME, SIZE) that MediaStore
     * answers for its images, in place of Robolectric's media provider, which makes up its own paths.
     */
    public static void setGallery(String... paths) {
        RoboCursor cursor = new RoboCursor() {
            @Override
            public void registerContentObserver(ContentObserver observer) {
            }
        };
        cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE));
        Object[][] rows = new Object[paths.length][];
        for (int i = 0; i < paths.length; i++) {
            rows[i] = new Object[]{paths[i], new File(paths[i]).getName(), String.valueOf(new File(paths[i]).length())};
        }
        cursor.setResults(rows);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor);
    }

    /** Runs the main looper, letting background work answer, until done holds (10 s at most). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The texts of the shown TextViews below root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
