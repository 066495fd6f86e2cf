/*
 * Calls both forms of getFistData against the shop server. The three-argument form takes a
 * parameter map, and its ResultInfo gets the answer text and a flag. The two-argument form is
 * followed through a finished-listener on the app's Volley queue. For a missing page, each form
 * fills its ResultInfo with the failure text and flag false.
 */
package http;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;
import com.renlerio.cn.ajdd.AppTestBase;

import constant.MyApplication;

import info.ManagerInfo;
import info.ResultInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** Both forms of getFistData queue on the app's queue under the tag; the ResultInfo they return is filled by the answer. */
public class HttpOperataionTest extends AppTestBase {

    @Test
    public void threeArgFormFillsItsResultWithTheAnswerOrTheFailure() {
        ResultInfo info = HttpOperataion.getInstance().getFistData("threeArgForm",
                HttpOperataion.URL_TITLE + HttpOperataion.URL_REGION, Collections.singletonMap("id", "1"));
        waitFor(() -> info.getResult() != null);
        assertEquals(true, info.isFlag());
        List<String> names = new ArrayList<>();
        // getregion sorts a parent's children by sort_order, so region 1 parses to 杭州市 then 宁波市.
        for (ManagerInfo m : JSONOperation.getManagerData(info.getResult())) names.add(m.getRegion_name());
        assertEquals("[杭州市, 宁波市]", names.toString());

        // The server answers only /index.php, so nothing.php gets a 404 text reply rather than
        // JSON.
        ResultInfo bad = HttpOperataion.getInstance().getFistData("threeArgForm",
                HttpOperataion.URL_TITLE + "nothing.php", Collections.<String, String>emptyMap());
        waitFor(() -> bad.getResult() != null);
        assertEquals("获取数据失败", bad.getResult());
        assertEquals(false, bad.isFlag());
    }

    @Test
    public void twoArgFormCompletesUnderItsTag() {
        List<Object> done = new ArrayList<>();
        // The listener records the tag of every request the queue finishes. done holds only
        // twoArgForm because no other request runs in this test.
        MyApplication.getHttpQueue().addRequestFinishedListener((Request<Object> r) -> done.add(r.getTag()));
        HttpOperataion op = HttpOperataion.getInstance();
        op.getFistData("twoArgForm", HttpOperataion.URL_TITLE + HttpOperataion.URL_REGION + "&id=1");
        waitFor(() -> !done.isEmpty());
        assertEquals("[twoArgForm]", done.toString());
        assertEquals(null, op.result);
        assertEquals(true, op.flag);

        ResultInfo bad = op.getFistData("twoArgForm", HttpOperataion.URL_TITLE + "nothing.php");
        waitFor(() -> bad.getResult() != null);
        assertEquals("获取数据失败", bad.getResult());
        assertEquals(false, bad.isFlag());
    }
}
