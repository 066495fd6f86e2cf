package activity;

import android.content.Context;

import com.android.volley.RequestQueue;

import constant.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** Test setup and checks straight against the shop server stand-in (not through the app), and the login. */
public final class ShopCalls {

    private ShopCalls() {
    }

    /** The signed-in state as the login screen leaves it. */
    public static void logIn(String userId) {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit()
                .putString("user_id", userId).putString("username", userId.equals("3") ? "buyer" : "lily").commit();
    }

    /** Counts the app's requests queued from now on and not yet answered. */
    public static AtomicInteger inFlight() {
        AtomicInteger n = new AtomicInteger();
        MyApplication.getHttpQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) n.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) n.decrementAndGet();
        });
        return n;
    }

    /** Posts key/value pairs to act and returns the parsed answer. */
    public static JSONObject post(String act, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("ajdd.server")
                + "index.php?app=api&act=" + act).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) all.write(buf, 0, n);
        }
        return new JSONObject(all.toString("UTF-8"));
    }

    /** Puts goods (spec_id = goods_id) into the buyer's cart, quantity each. */
    public static void addToCart(String... specAndQuantity) throws Exception {
        for (int i = 0; i < specAndQuantity.length; i += 2) {
            post("addcart", "user_id", "3", "spec_id", specAndQuantity[i], "quantity", specAndQuantity[i + 1]);
        }
    }
}
