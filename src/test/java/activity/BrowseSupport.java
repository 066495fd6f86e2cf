package activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.robolectric.RuntimeEnvironment;

/** Test helpers for the browse jobs: a raw call to the stand-in, the buyer's session, a row tap. */
public final class BrowseSupport {
    private BrowseSupport() {
    }

    /** The stand-in's raw answer to app=api&act=... with the given query. */
    public static String call(String actAndQuery) throws Exception {
        URL url = new URL(System.getProperty("ajdd.server") + "index.php?app=api&act=" + actAndQuery);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** The seed buyer's cart as the server holds it. */
    public static String cart() throws Exception {
        return call("getcartinfo&user_id=3");
    }

    public static void logIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit()
                .putString("user_id", "3").putString("username", "buyer").commit();
    }

    /** Taps row position of a list the way a finger on the row does. */
    public static void tap(AdapterView<?> list, int position) {
        View row = ((android.widget.Adapter) list.getAdapter()).getView(position, null, list);
        list.performItemClick(row, position, position);
    }
}
