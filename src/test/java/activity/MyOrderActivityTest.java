/*
 * Tests MyOrderActivity against the server data. order() places a new order by posting a cart
 * entry and then an order for buyer 3; open() logs in and waits for the first list. shown() and
 * fragmentShown() turn the visible list into "id:status" strings, with "" for the empty view and
 * "?" before any answer, so each assertion compares one string. The tests cover row buttons and
 * the screens they start, tab filtering by status, cancel and confirm moving orders between tabs,
 * and refusal once the server state has changed. They also check that two quick cancels remove
 * their own rows and that leaving during loading closes the dialog.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import info.OrderInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyOrderActivityTest extends AppTestBase {

    /** The buyer orders one piece of the goods: a new order of status 11; answers its id. */
    static String order(String goodsId) {
        // Puts one unit of the given spec in buyer 3's cart and orders the cart to address 1. The
        // regex keeps only the digits of "retval", so an answer containing "retval":"2" yields
        // "2".
        post("addcart", "user_id", "3", "spec_id", goodsId, "quantity", "1");
        return post("addorder", "user_id", "3", "addr_id", "1").replaceAll(".*\"retval\":\"(\\d+)\".*", "$1");
    }

    /** Logged in as the seed buyer, as LoginActivity leaves it; the screen once its first list arrived. */
    static MyOrderActivity open() {
        logIn();
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // "?" means no adapter yet, so this returns once either the first list or the empty view
        // is shown.
        waitFor(() -> !shown(a).equals("?"));
        return a;
    }

    /** "id:status ..." of the visible list, "" for the empty view, "?" before any answer. */
    static String shown(MyOrderActivity a) {
        // The empty view takes precedence, so a visible empty view reads as "" whatever the list
        // still holds.
        if (a.findViewById(R.id.tv_order_null).getVisibility() == View.VISIBLE) return "";
        ListView lv = a.findViewById(R.id.lv_order);
        return lv.getAdapter() == null ? "?" : ids(lv);
    }

    static String ids(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            OrderInfo o = (OrderInfo) lv.getAdapter().getItem(i);
            out.add(o.getOrder_id() + ":" + o.getStatus());
        }
        return String.join(" ", out);
    }

    static void select(MyOrderActivity a, int tab, String expected) {
        ((TabLayout) a.findViewById(R.id.myindent_tablayout)).getTabAt(tab).select();
        waitFor(() -> expected.equals(shown(a)));
    }

    static View row(MyOrderActivity a, int position) {
        ListView lv = a.findViewById(R.id.lv_order);
        View row = lv.getAdapter().getView(position, null, lv);
        // Rows built outside the list are measured and laid out at a fixed width of 480, so
        // children such as the goods RecyclerView create the item views that the picture checks
        // below count.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        return row;
    }

    static Intent tap(MyOrderActivity a, View v) {
        v.performClick();
        // Returns the activity the click started, or null if it started none.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listsTheBuyersOrdersAndActsOnThem() throws Exception {
        order("4");
        MyOrderActivity a = open();
        // Order 2 was just placed with status 11 and is listed above seed order 1 with status 30,
        // newest first.
        assertEquals("2:11 1:30", shown(a));

        View pending = row(a, 0);
        Intent pay = tap(a, pending.findViewById(R.id.tb_pay_order));
        assertEquals(PuyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2", pay.getStringExtra("order_id"));
        assertEquals("15.00", pay.getStringExtra("amount"));
        View shipped = row(a, 1);
        assertEquals("鲜果坊", ((TextView) shipped.findViewById(R.id.tv_order_storeName)).getText().toString());
        Intent view = tap(a, shipped.findViewById(R.id.tb_check_order));
        assertEquals(IndentParticularsActivity.class.getName(), view.getComponent().getClassName());
        assertEquals("1", view.getStringExtra("order_id"));
        Intent shop = tap(a, shipped.findViewById(R.id.tv_order_storeName));
        assertEquals(ShopHomeActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("id"));
        RecyclerView pictures = shipped.findViewById(R.id.rv_order_goods);
        // The shipped order holds two goods, each with one picture in the RecyclerView.
        assertEquals(2, pictures.getChildCount());
        Intent goods = tap(a, pictures.getChildAt(1));
        assertEquals(CommodityDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra("id"));

        // Nothing canceled yet: the empty view. Then cancel the pending order and receive the shipped one.
        select(a, 5, "");
        select(a, 1, "2:11");
        row(a, 0).findViewById(R.id.tb_cancle_order).performClick();
        // Cancelling removes the row from the pending tab; the wait ends when the adapter is
        // empty.
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_order)).getAdapter().getCount() == 0);
        select(a, 3, "1:30");
        row(a, 0).findViewById(R.id.tb_confirmation_order).performClick();
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_order)).getAdapter().getCount() == 0);
        assertEquals(a.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        // Tab 5 now lists the canceled order with status 0.
        select(a, 5, "2:0");

        // Pull to refresh asks again for the selected tab.
        select(a, 1, "");
        order("5");
        SwipeRefreshLayout sw = a.findViewById(R.id.sw_order);
        // The refresh listener is read from the private mListener field by reflection and called
        // directly, as a pull-down would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(sw)).onRefresh();
        // The new order gets id 3 and is now the only order with status 11.
        waitFor(() -> shown(a).equals("3:11"));
    }

    /** Acts on a list that the server has moved on from are refused and say so; quick acts remove their own rows. */
    @Test
    public void refusedActsSaySoAndQuickActsRemoveTheirOwnRows() {
        order("4");
        order("5");
        order("6");
        MyOrderActivity a = open();
        assertEquals("4:11 3:11 2:11 1:30", shown(a));
        // Changes the server state behind the screen: order 4 is canceled and order 1 confirmed
        // while the list still shows them as 11 and 30.
        post("cancelorder", "user_id", "3", "order_id", "4");
        post("confirmorder", "user_id", "3", "order_id", "1");
        // The same text is expected twice, so the toast count is what shows that each answer
        // arrived.
        int toasts = ShadowToast.shownToastCount();
        row(a, 0).findViewById(R.id.tb_cancle_order).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals("系统繁忙请稍后再试", ShadowToast.getTextOfLatestToast());
        row(a, 3).findViewById(R.id.tb_confirmation_order).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("系统繁忙请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("4:11 3:11 2:11 1:30", shown(a));

        // two cancels before the first answer
        row(a, 1).findViewById(R.id.tb_cancle_order).performClick();
        row(a, 2).findViewById(R.id.tb_cancle_order).performClick();
        // Two refusals earlier plus one toast per cancel makes four in all.
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 4);
        assertEquals("4:11 1:30", shown(a));
    }

    /** The visible buttons of a row, named by what they do. */
    static String buttons(View row) {
        int[] ids = {R.id.tb_pay_order, R.id.tb_cancle_order, R.id.tb_confirmation_order, R.id.tb_comment_order, R.id.tb_delete_order};
        String[] names = {"pay", "cancel", "confirm", "comment", "delete"};
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) if (row.findViewById(ids[i]).getVisibility() == View.VISIBLE) out.add(names[i]);
        return String.join(" ", out);
    }

    /** What the tab's own fragment lists, as shown(). */
    static String fragmentShown(MyOrderActivity a, int tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by their "type" argument, and a fragment with no view yet is
            // skipped.
            if (f.getArguments().getInt("type") != tab || f.getView() == null) continue;
            if (f.getView().findViewById(R.id.empty_order).getVisibility() == View.VISIBLE) return "";
            ListView lv = f.getView().findViewById(R.id.lv_orderList);
            return lv.getAdapter() == null ? "?" : ids(lv);
        }
        return "?";
    }

    @Test
    public void eachTabListsItsStatusAndEachStatusItsButtons() throws Exception {
        order("4");
        // The second new order is paid (status 20) and the third canceled (status 0); the first
        // stays at 11 and seed order 1 is 30.
        post("gotopay", "user_id", "3", "order_id", order("5"), "payment_id", "1");
        post("cancelorder", "user_id", "3", "order_id", order("6"));
        MyOrderActivity a = open();
        assertEquals("4:0 3:20 2:11 1:30", shown(a));
        // Expected buttons per row in list order: none for the canceled and paid orders, pay and
        // cancel for the pending one, confirm for the shipped one.
        String[] expected = {"", "", "pay cancel", "confirm"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], buttons(row(a, i)));

        // Indexed by tab: tab 0 lists all orders, 1 status 11, 2 status 20, 3 status 30, 4
        // nothing, and 5 status 0.
        String[] tabs = {"4:0 3:20 2:11 1:30", "2:11", "3:20", "1:30", "", "4:0"};
        // Tab 0 comes last, so switching back to the full list is checked too.
        for (int tab : new int[]{1, 2, 3, 4, 5, 0}) {
            select(a, tab, tabs[tab]);
            // The tab's own fragment must list the same orders as the activity's list.
            waitFor(() -> tabs[tab].equals(fragmentShown(a, tab)));
        }
    }

    /** Leaving while the list still loads closes the loading dialog with the screen. */
    @Test
    public void leavingAtOnceClosesTheDialog() {
        logIn();
        Dialog loading;
        synchronized (server) { // the stand-in answers nothing meanwhile
            // The whole lifecycle runs inside the block, so the screen is destroyed before its
            // list can be answered.
            ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class).setup();
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            c.pause().stop().destroy();
        }
        // Checked right after the block, so the dialog must have been closed by the destroy rather
        // than by a late answer.
        assertFalse(loading.isShowing());
    }
}
