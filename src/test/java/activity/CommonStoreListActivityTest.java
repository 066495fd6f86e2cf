/*
 * Checks the store list that a home page category button opens for region 479: the title, the
 * category's stores and goods, where each tap leads, and adding goods to the cart. It then checks
 * a category that has no stores in that region. openCategory clicks the button, builds the list
 * activity from the started intent and waits for the store grid's adapter before returning.
 */
package activity;

import static fragment.HomePageFragmentTest.addToCart;
import static fragment.HomePageFragmentTest.cartGoods;
import static fragment.HomePageFragmentTest.openHome;
import static fragment.HomePageFragmentTest.tap;
import static fragment.HomePageFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import fragment.HomePageFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A category button of the home page opens that category's stores. */
public class CommonStoreListActivityTest extends AppTestBase {

    private static CommonStoreListActivity openCategory(HomePageFragment home, int button) {
        home.getView().findViewById(button).performClick();
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        CommonStoreListActivity list = Robolectric.buildActivity(CommonStoreListActivity.class, next).setup().get();
        AdapterView<?> stores = list.findViewById(R.id.gv_store_storeList);
        // Waiting on the store grid lets the category request answer before the caller reads the
        // grids.
        waitFor(() -> stores.getAdapter() != null);
        return list;
    }

    @Test
    public void showsTheCategorysStoresAndGoodsOfTheRegion() throws Exception {
        HomePageFragment home = openHome("479");
        CommonStoreListActivity list = openCategory(home, R.id.home_page_supermarket);
        assertEquals("超市", ((TextView) list.findViewById(R.id.tv_topTitle)).getText().toString());
        AdapterView<?> stores = list.findViewById(R.id.gv_store_storeList);
        AdapterView<?> goods = list.findViewById(R.id.gv_commodity_storeList);
        assertEquals(List.of("鲜果坊", "邻家便利店"), texts(stores, R.id.tv_name_storeItem));
        assertEquals(List.of("红富士苹果", "进口香蕉", "黄油曲奇饼干"), texts(goods, R.id.tv_name_itemActivity));
        // tap gets a row index for a grid and -1 for a plain button; its answer names the started
        // screen and its extra.
        assertEquals("ShopHomeActivity 2", tap(list, stores, 1));
        assertEquals("ShopHomeActivity 1", tap(list, list.findViewById(R.id.tb_more_storeList), -1));
        assertEquals("CommodityDetailsActivity 4", tap(list, goods, 2));
        assertEquals("AJDDActivity cart", tap(list, list.findViewById(R.id.tb_topRight), -1));
        // The main screen built from this intent shows page 2 of its pager, the page the "cart" id
        // selects.
        Intent cart = new Intent(list, AJDDActivity.class).putExtra("id", "cart");
        AJDDActivity main = Robolectric.buildActivity(AJDDActivity.class, cart).setup().get();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());

        assertEquals("加入购物车成功...", addToCart(goods, 1, R.id.tb_add_itemActivity));
        assertEquals("2", cartGoods());

        // No store of the express category serves region 479: "more" only says so.
        CommonStoreListActivity none = openCategory(home, R.id.home_page_express);
        assertEquals("快递", ((TextView) none.findViewById(R.id.tv_topTitle)).getText().toString());
        // With no store loaded, the "more" button only shows a toast and starts nothing.
        none.findViewById(R.id.tb_more_storeList).performClick();
        assertEquals("没有相关店铺哟...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(none).getNextStartedActivity());
    }
}
