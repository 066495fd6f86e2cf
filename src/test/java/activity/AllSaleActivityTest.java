/*
 * Checks the sale list reached through the home page's sale button: its three goods in order, that
 * tapping row 1 opens goods 4's detail, and that adding row 0 to the cart shows a toast and sets
 * the cart count.
 */
package activity;

import static activity.AllActivitiesActivityTest.openMore;
import static fragment.HomePageFragmentTest.addToCart;
import static fragment.HomePageFragmentTest.cartGoods;
import static fragment.HomePageFragmentTest.tap;
import static fragment.HomePageFragmentTest.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AdapterView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import java.util.List;

import org.junit.Test;

/** The sale list. */
public class AllSaleActivityTest extends AppTestBase {

    @Test
    public void listsTheRegionsSaleGoods() throws Exception {
        AdapterView<?> rows = openMore(R.id.home_page_sale, AllSaleActivity.class, R.id.lv_sales, "特价区");
        assertEquals(List.of("进口香蕉", "黄油曲奇饼干", "冰红茶"), texts(rows, R.id.tv_name_itemSale));
        assertEquals("CommodityDetailsActivity 4", tap((Activity) rows.getContext(), rows, 1));
        // The sale row's toast has no trailing dots, unlike the activity list's toast.
        assertEquals("加入购物车成功", addToCart(rows, 0, R.id.tb_add_itemSale));
        assertEquals("2", cartGoods());
    }
}
