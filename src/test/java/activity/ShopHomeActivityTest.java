/*
 * Opens store 1's home screen and checks its header, goods grid, cart add, goods tap, collecting,
 * the two sort toggles and the category popup. open builds the screen and waits for the grid's
 * first adapter. goodsAfter runs an action and waits for a different adapter object, since each
 * reload installs a new one, and ids joins the grid's goods ids in row order, so goods 3, 1, 2
 * read as "312". The fields shop and grid are shared by every helper and are set only by open.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import info.GoodsListInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Store 1 (鲜果坊): goods 1 苹果 12.80, 2 香蕉 8.50, 3 果切 19.90, added in that order. */
public class ShopHomeActivityTest extends AppTestBase {

    private ShopHomeActivity shop;
    private GridView grid;

    private void open(String storeId) {
        logIn();
        shop = Robolectric.buildActivity(ShopHomeActivity.class,
                new Intent().putExtra("id", storeId).putExtra("title_flag", "鲜果坊")).setup().get();
        grid = shop.findViewById(R.id.shop_home_gtidview);
        waitFor(() -> grid.getAdapter() != null);
    }

    /** Runs action, waits for the grid's next adapter and gives its goods ids in order. */
    private String goodsAfter(Runnable action) {
        Object before = grid.getAdapter();
        action.run();
        // Waiting for a new adapter object and not just a non-null one matters because the
        // previous adapter stays in place until the reply arrives.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter() != before);
        return ids();
    }

    private String ids() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Every goods id here is one digit, so the joined string is unambiguous.
            ids.append(((GoodsListInfo) grid.getAdapter().getItem(i)).getGoods_id());
        }
        return ids.toString();
    }

    private String goodsAfter(int viewId) {
        return goodsAfter(() -> shop.findViewById(viewId).performClick());
    }

    @Test
    public void storeHeadGoodsCartAndCollect() throws Exception {
        open("1");
        assertEquals("312", ids());
        waitFor(() -> "鲜果坊".contentEquals(((TextView) shop.findViewById(R.id.shop_home_name)).getText()));
        assertEquals("13700000001", ((TextView) shop.findViewById(R.id.shop_home_phone)).getText().toString());
        assertEquals(4.5f, ((android.widget.RatingBar) shop.findViewById(R.id.shop_home_ratingbar)).getRating(), 0.01);

        // Grid row 0 is goods 3 in the "312" order, hence goods_id 3 in the cart.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.tb_add_storeHome).performClick();
        waitFor(() -> "加入购物车成功...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("getcartinfo", "user_id", "3").contains("\"goods_id\":\"3\""));

        tapRow(grid, 1);
        // Row 1 is goods 1 in the same order.
        assertEquals("1", shadowOf(shop).getNextStartedActivity().getStringExtra("id"));

        TextView collect = shop.findViewById(R.id.shop_home_collect);
        collect.performClick();
        waitFor(() -> "已收藏".contentEquals(collect.getText()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post("getcollect", "user_id", "3", "type", "store").contains("\"store_id\":\"1\""));
        // A click on the already collected store toasts the collected text shown on the label.
        collect.performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void priceAndTimeSortsToggle() {
        open("1");
        // Each click on the same sort button reloads the grid; the second click reverses the
        // order, 312 then 213, and price gives 321 then 123.
        assertEquals("312", goodsAfter(R.id.shop_home_synthesize));
        assertEquals("213", goodsAfter(R.id.shop_home_synthesize));
        assertEquals("321", goodsAfter(R.id.shop_home_price));
        assertEquals("时间排序↓", ((TextView) shop.findViewById(R.id.shop_home_price)).getText().toString());
        assertEquals("123", goodsAfter(R.id.shop_home_price));
    }

    @Test
    public void categoryPopupFiltersByCategoryChildFirst() {
        open("1");
        shop.findViewById(R.id.shop_home_classify).performClick();
        // The popup's view is taken as the last one added to the window manager.
        List<android.view.View> windows = ((ShadowWindowManagerImpl) Shadow.extract(shop.getWindowManager())).getViews();
        android.view.View popup = windows.get(windows.size() - 1);
        ListView one = popup.findViewById(R.id.one_list), two = popup.findViewById(R.id.two_list);
        waitFor(() -> one.getAdapter() != null);
        assertEquals(3, one.getAdapter().getCount());   // 全部, 水果 (进口, 时令), 果切

        Object before = grid.getAdapter();
        // A parent with children only fills the second list; the grid keeps the same adapter
        // object, so nothing was reloaded.
        tapName(one, 1);
        assertEquals(2, two.getAdapter().getCount());
        assertTrue(grid.getAdapter() == before);
        assertEquals("1", goodsAfter(() -> tapName(two, 1)));
        // Parent row 2 has no children, so it filters the grid directly, to goods 3.
        assertEquals("3", goodsAfter(() -> tapName(one, 2)));
        // Row 0 lifts the filter and restores the full "312" order.
        assertEquals("312", goodsAfter(() -> tapRow(one, 0)));
    }

    /** A finger on the category's name, which covers most of the row. */
    private static void tapName(ListView list, int row) {
        // The click goes to the row's one_list_left view, not through the list's item click.
        list.getAdapter().getView(row, null, list).findViewById(R.id.one_list_left).performClick();
    }
}
