/*
 * Searches goods by keyword through the big search button and then through the keyboard's Go
 * action, and uses the results. An empty keyword only toasts; "果" gives three rows, whose order is
 * fixed by row 2 opening goods 5; row 1's add button puts goods 3 in the cart; a keyword with no
 * match toasts and leaves the list empty.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** "果" names goods 1 苹果, 3 果切盒 and 5 水果软糖. */
public class SearchActivityTest extends AppTestBase {

    @Test
    public void searchByButtonAndImeThenTapAndAdd() throws Exception {
        logIn();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText keywords = search.findViewById(R.id.et_keywords);
        ListView list = search.findViewById(R.id.lv_search);

        // With the field empty the small search button only shows the input_search_empty toast, so
        // nothing is awaited.
        search.findViewById(R.id.tb_search_now).performClick();
        assertEquals(search.getString(R.string.input_search_empty), ShadowToast.getTextOfLatestToast());

        keywords.setText("果");
        search.findViewById(R.id.tb_search_nowBig).performClick();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());

        tapRow(list, 2);
        assertEquals("5", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        list.getAdapter().getView(1, null, list).findViewById(R.id.wcm_gwc).performClick();
        waitFor(() -> "加入购物车成功...".equals(ShadowToast.getTextOfLatestToast()));
        // The cart is read from the server directly, proving the add reached it rather than only
        // raising the toast.
        assertTrue(post("getcartinfo", "user_id", "3").contains("\"goods_id\":\"3\""));

        // no match: the toast, and the previous rows go away
        keywords.setText("榴莲");
        keywords.onEditorAction(EditorInfo.IME_ACTION_GO);
        waitFor(() -> "暂无相关商品信息".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter stays set but now holds zero rows, so the earlier results are gone.
        assertEquals(0, list.getAdapter().getCount());
    }
}
