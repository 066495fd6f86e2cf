package com.renlerio.cn.ajdd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.shop.ShopServer;

/**
 * Starts the shop server stand-in once on loopback and points the app's one server setting at it
 * before any screen builds a URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = ShopServer.start();
            System.setProperty("ajdd.server", server.url());
        }
    }

    @Before
    public void resetServer() throws IOException {
        server.reset();
    }

    /** Runs the main looper, where Volley posts its replies, until done holds or 10 s pass. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run, for delayed messages such as the splash's 2 s. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs steps with the stand-in stopped, as when the server is down, then starts it again on its port. */
    protected static void whileServerDown(Runnable steps) throws IOException {
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            steps.run();
        } finally {
            server = ShopServer.start(port);
        }
    }

    /** Pulls a list down as a finger does and waits until its spinner stops. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }

    /** Posts key/value pairs to act straight to the stand-in (not through the app); answers its raw reply. */
    protected static String post(String act, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "index.php?app=api&act=" + act).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The seed buyer signed in: sp_user as LoginActivity and FlashActivity write it. */
    protected static void logIn() {
        logIn("3", "buyer");
    }

    protected static void logIn(String userId, String username) {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("username", username).commit();
    }

    /** The top bar (tb_topLeft's parent) is drawn in the app's bar colour, so the white back arrow shows. */
    protected static void assertTopBar(Activity screen) {
        View bar = (View) screen.findViewById(R.id.tb_topLeft).getParent();
        assertEquals(screen.getColor(R.color.colorPrimary), ((ColorDrawable) bar.getBackground()).getColor());
    }

    /** Taps row position of a list or grid the way a finger on the row does. */
    protected static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
