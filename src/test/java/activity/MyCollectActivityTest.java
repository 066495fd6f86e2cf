/*
 * Opens MyCollectActivity as the logged-in buyer and finds its goods and stores fragments through
 * the fragment manager. Rows are read by building each adapter view and joining the name texts.
 * The tests check the two icon-bearing tab titles and the listed names, and that tapping a row
 * starts the detail or shop screen with the right id. They also check that deleting a store or
 * goods collection removes both the row and the server record, and that the cart button adds a
 * cart entry. Finally, a down server must stop both loading indicators with an error toast, and a
 * later pull reloads the stores.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import fragment.MyCommoditysFragment;
import fragment.MyStroreFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Collected goods and stores, each on its own tab. */
public class MyCollectActivityTest extends AppTestBase {

    /**
     * A field rather than a local, because it is assigned inside the lambda passed to
     * whileServerDown and used after that call returns.
     */
    private MyStroreFragment storesPage;

    /**
     * Logs in before building the screen, so its requests run as buyer 3, whom the server checks
     * below query.
     */
    private MyCollectActivity open() {
        logIn();
        return Robolectric.buildActivity(MyCollectActivity.class).setup().get();
    }

    /**
     * Fails the test with the class name when no attached fragment has that type.
     */
    private static <T extends Fragment> T page(MyCollectActivity collect, Class<T> type) {
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Builds each row with a null convertView and reads its name view, so the result reflects the
     * adapter's data even before the list lays out rows. Every name ends with ';', e.g. "A;B;".
     */
    private static String names(ListAdapter adapter, android.view.ViewGroup parent, int nameId) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            s.append(((TextView) adapter.getView(i, null, parent).findViewById(nameId)).getText()).append(';');
        }
        return s.toString();
    }

    @Test
    public void listsGoodsAndStoresAndActsOnThem() throws Exception {
        // Adds a store collection for buyer 3 straight into the server data before the screen
        // loads, so the stores tab gets a second row.
        OpinionActivityTest.stored("collects").put(new JSONObject().put("user_id", "3").put("type", "store").put("item_id", "3"));
        MyCollectActivity collect = open();
        TabLayout tabs = collect.findViewById(R.id.my_collect_tablayout);
        assertEquals(2, tabs.getTabCount());
        for (int i = 0; i < 2; i++) {
            CharSequence title = tabs.getTabAt(i).getText();
            // The two leading spaces sit after the icon, and the next line checks that each title
            // carries exactly one ImageSpan.
            assertEquals(i == 0 ? "  商品" : "  店铺", title.toString());
            assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ImageSpan.class).length);
        }

        ListView goods = page(collect, MyCommoditysFragment.class).getView().findViewById(R.id.commoditys_list);
        GridView stores = page(collect, MyStroreFragment.class).getView().findViewById(R.id.my_store_list);
        // Both lists load asynchronously, and the stores grid only gets an adapter once its answer
        // arrives.
        waitFor(() -> goods.getAdapter().getCount() == 2 && stores.getAdapter() != null);
        assertEquals("黄油曲奇饼干;苏式月饼;", names(goods.getAdapter(), goods, R.id.mcc_name));
        assertEquals("邻家便利店;姑苏茶点;", names(stores.getAdapter(), stores, R.id.tv_name_collectStore));

        tapRow(goods, 1);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The second goods row is item 7, so its detail screen gets id "7".
        assertEquals("7", detail.getStringExtra("id"));
        tapRow(stores, 1);
        Intent shop = shadowOf(collect).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("3", shop.getStringExtra("id"));

        // 删除 a store: gone from the list and from the buyer's collection on the server
        stores.getAdapter().getView(1, null, stores).findViewById(R.id.tb_delete_collectStore).performClick();
        waitFor(() -> stores.getAdapter().getCount() == 1);
        assertEquals("邻家便利店;", names(stores.getAdapter(), stores, R.id.tv_name_collectStore));
        // The server's own answer is queried, so the removal must have been sent and not just
        // applied to the adapter.
        assertFalse(post("getcollect", "user_id", "3", "type", "store").contains("\"store_id\":\"3\""));

        goods.getAdapter().getView(1, null, goods).findViewById(R.id.mcc_gwc).performClick();
        waitFor(() -> "加入购物车成功...".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject cart = OpinionActivityTest.stored("carts").getJSONObject(0);
        // The cart button of the second goods row creates one piece of spec 7 for user 3.
        assertEquals("3 7 1", cart.getString("user_id") + " " + cart.getString("spec_id") + " " + cart.getString("quantity"));
    }

    /** Removing a goods collection: the row leaves, the server forgets it, and once none is left the list toasts. */
    @Test
    public void removedGoodsLeaveUntilNoneIsLeft() {
        ListView goods = page(open(), MyCommoditysFragment.class).getView().findViewById(R.id.commoditys_list);
        waitFor(() -> goods.getAdapter().getCount() == 2);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.mcc_sc).performClick();
        waitFor(() -> goods.getAdapter().getCount() == 1);
        assertEquals("苏式月饼;", names(goods.getAdapter(), goods, R.id.mcc_name));

        // A fresh screen reloads from the server, which proves the first removal was stored and
        // not only hidden.
        ListView again = page(open(), MyCommoditysFragment.class).getView().findViewById(R.id.commoditys_list);
        waitFor(() -> again.getAdapter().getCount() == 1);
        assertEquals("苏式月饼;", names(again.getAdapter(), again, R.id.mcc_name));
        again.getAdapter().getView(0, null, again).findViewById(R.id.mcc_sc).performClick();
        waitFor(() -> again.getAdapter().getCount() == 0);

        // Reset so the wait below cannot match a toast shown earlier in this test.
        ShadowToast.reset();
        MyCommoditysFragment none = page(open(), MyCommoditysFragment.class);
        waitFor(() -> "还没有收藏哟...".equals(ShadowToast.getTextOfLatestToast()));
        // the loading dialog and the refresh spinner stop there too
        SwipeRefreshLayout spinner = none.getView().findViewById(R.id.commodity_sw);
        waitFor(() -> !spinner.isRefreshing());
        // The loading dialog is read by reflection from the fragment's "dialogs" field.
        assertFalse(ReflectionHelpers.<ProgressDialog>getField(none, "dialogs").isShowing());
    }

    /** The server down: both tabs toast and stop loading; once it is back, pulling the stores down loads them. */
    @Test
    public void serverDownStopsLoadingAndStoresReloadOnPull() throws Exception {
        // Inside this block requests fail; both loading dialogs must still close even though no
        // data arrives.
        whileServerDown(() -> {
            MyCollectActivity collect = open();
            MyCommoditysFragment goods = page(collect, MyCommoditysFragment.class);
            storesPage = page(collect, MyStroreFragment.class);
            waitFor(() -> !ReflectionHelpers.<ProgressDialog>getField(goods, "dialogs").isShowing()
                    && !ReflectionHelpers.<ProgressDialog>getField(storesPage, "dialogs").isShowing());
            assertFalse(((SwipeRefreshLayout) goods.getView().findViewById(R.id.commodity_sw)).isRefreshing());
            assertEquals(collect.getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
        });
        // With the server back, pulling the stores page down requests again. The grid then holds
        // only the first store, because this test adds no second one.
        pullToRefresh(storesPage.getView().findViewById(R.id.store_sw));
        GridView grid = storesPage.getView().findViewById(R.id.my_store_list);
        assertEquals("邻家便利店;", names(grid.getAdapter(), grid, R.id.tv_name_collectStore));
    }
}
