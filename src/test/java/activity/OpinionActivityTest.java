/*
 * Checks the feedback screen end to end: an empty submit only shows a toast and keeps the screen
 * open, then a filled submit reaches the shop server, finishes the screen and leaves one row in
 * its feedbacks table. The stored helper reads ShopServer's private db object by reflection, so
 * the test inspects what the server kept without going through the app.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.shop.ShopServer;

/** Feedback from the personal tab. */
public class OpinionActivityTest extends AppTestBase {

    /** A table of the stand-in's data as it stands now. */
    static JSONArray stored(String table) throws Exception {
        // The static server comes from AppTestBase and is reset before each test, so the table
        // holds only rows this test caused.
        Field db = ShopServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JSONObject data = (JSONObject) db.get(server);
        // A table nobody has written yet is absent from the object; an empty array is returned so
        // callers get length 0 instead of a JSONException from getJSONArray.
        return data.has(table) ? data.getJSONArray(table) : new JSONArray();
    }

    @Test
    public void emptyToastsTextIsStored() throws Exception {
        // logIn saves user_id 3 in sp_user, which is why the stored row's user_id is expected to
        // be "3".
        logIn();
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        opinion.findViewById(R.id.opininon_btn).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertFalse(opinion.isFinishing());

        ((EditText) opinion.findViewById(R.id.opininon_edit)).setText("配送很快，希望多些水果");
        opinion.findViewById(R.id.opininon_btn).performClick();
        // The submit goes through the app's request queue, so the looper is run until the screen
        // finishes itself; only then are the toast and the stored row checked.
        waitFor(opinion::isFinishing);
        assertEquals("意见提交成功", ShadowToast.getTextOfLatestToast());
        JSONArray feedbacks = stored("feedbacks");
        // Exactly one row also shows that the earlier empty click sent nothing.
        assertEquals(1, feedbacks.length());
        assertEquals("3", feedbacks.getJSONObject(0).getString("user_id"));
        assertEquals("配送很快，希望多些水果", feedbacks.getJSONObject(0).getString("content"));
    }
}
