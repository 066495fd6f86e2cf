/*
 * Tests the order confirmation screen, opened either with "cart" as spec_id for the cart's rows or
 * with a buy-now row. It checks the shown totals, changing the address and delivery time, using
 * points, the order sent to the server and the payment screen it leads to, and the failure paths.
 * TypingIme keeps the input method active so the points field reacts to its done action. find
 * walks a dialog's views, open waits for the total to load, and usePoints types into the points
 * field and finishes it. The tests seed the server with post before opening the screen.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import constant.MyApplication;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

/** Confirm order for the cart's selected rows or a buy-now row. */
@Config(shadows = ConfirmOrderActivityTest.TypingIme.class)
public class ConfirmOrderActivityTest extends AppTestBase {

    /** The points field acts only while the soft keyboard is up, as it is while the buyer types. */
    @Implements(InputMethodManager.class)
    public static class TypingIme extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            return true;
        }
    }

    /**
     * Collects views of the given type in depth-first order, parents before children, so index 0
     * is the first match in layout order; the same list is passed down and returned.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) into.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            find(((ViewGroup) v).getChildAt(i), type, into);
        }
        return into;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ConfirmOrderActivity open(Intent intent) {
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        waitFor(() -> text(confirm, R.id.confirm_hj).endsWith("元")); // the layout shows "合计：" until the answer
        return confirm;
    }

    /** Points typed as the buyer finishes the field; the shown total follows. */
    private static void usePoints(ConfirmOrderActivity confirm, String points) {
        EditText field = confirm.findViewById(R.id.confirm_syjf);
        field.setText(points);
        // The done action fires the field's editor action listener, which applies the points to
        // the total.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void cartOrderWithAnotherAddressTimeAndPointsGoesToPay() throws Exception {
        logIn();
        // Adds a second address for user 3 so that the address picker later has two rows.
        post("actaddress", "user_id", "3", "consignee", "李四", "region_id", "112",
                "region_name", "浙江省 杭州市 滨江区", "address", "江南大道 8 号", "phone_mob", "13900001111");
        post("addcart", "user_id", "3", "spec_id", "1", "quantity", "2");
        post("addcart", "user_id", "3", "spec_id", "4", "quantity", "1");
        ConfirmOrderActivity confirm = open(new Intent().putExtra("spec_id", "cart"));
        // One row costs 2 × 12.80 = 25.60 and the other 15.00, giving 40.60 before points.
        assertEquals("合计：40.60元", text(confirm, R.id.confirm_hj));
        assertEquals("40.60", text(confirm, R.id.confirm_spjg));
        // The buyer holds 500 points, the cap the second test relies on.
        assertEquals("500", text(confirm, R.id.confirm_jf));
        assertEquals("张三", text(confirm, R.id.confirm_add_name));
        assertEquals("商家配送", text(confirm, R.id.confirm_psfs));
        assertEquals(2, ((RecyclerView) confirm.findViewById(R.id.confirm_gridview)).getAdapter().getItemCount());

        confirm.findViewById(R.id.confirm_add).performClick();
        Intent pick = shadowOf(confirm).getNextStartedActivity();
        assertEquals("1", pick.getStringExtra("fuck"));
        MySiteActivity site = Robolectric.buildActivity(MySiteActivity.class, pick).setup().get();
        ListView sites = site.findViewById(R.id.my_site_list);
        waitFor(() -> sites.getAdapter() != null);
        assertEquals(2, sites.getAdapter().getCount());
        // Tapping row 1, the added address, closes the list with a result.
        tapRow(sites, 1);
        assertTrue(site.isFinishing());
        // The result is handed back by hand, with the list's own code and intent, as the confirm
        // screen would receive it on return.
        shadowOf(confirm).receiveResult(pick, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
        assertEquals("李四", text(confirm, R.id.confirm_add_name));
        assertEquals("浙江省 杭州市 滨江区江南大道 8 号", text(confirm, R.id.confirm_add_site));

        confirm.findViewById(R.id.confirm_shsj).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> pickers = find(dialog, NumberPicker.class, new ArrayList<>());
        // The first picker in layout order takes the hour and the second the minute, as the shown
        // 18:05 confirms.
        pickers.get(0).setValue(18);
        pickers.get(1).setValue(5);
        // The second button found in the dialog applies the picked time.
        find(dialog, Button.class, new ArrayList<>()).get(1).performClick();
        assertEquals("18:05", text(confirm, R.id.confirm_shsj));

        usePoints(confirm, "300");
        // 300 points take 3.00 off 40.60, so 100 points count as one yuan.
        assertEquals("合计：37.60元", text(confirm, R.id.confirm_hj));
        confirm.findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PuyActivity.class.getName(), pay.getComponent().getClassName());
        // The amount passed to payment is the total after points, and vieworder below checks that
        // the server stored the same amount, address and time.
        assertEquals("37.60", pay.getStringExtra("amount"));
        JSONObject order = new JSONObject(post("vieworder", "user_id", "3", "order_id", pay.getStringExtra("order_id")))
                .getJSONObject("retval");
        assertEquals("37.60", order.getJSONObject("order").getString("order_amount"));
        assertEquals("李四", order.getJSONObject("order_more").getString("consignee"));
        assertEquals("18:05", order.getJSONObject("order_more").getString("delivery_time"));
    }

    /** Points beyond those the buyer has count only up to what he has, on screen and in the order. */
    @Test
    public void pointsAreDeductedUpToTheBuyersPoints() throws Exception {
        logIn();
        // Two of the goods behind spec 7 cost 56.00 before points.
        post("addcart", "user_id", "3", "spec_id", "7", "quantity", "2");
        ConfirmOrderActivity confirm = open(new Intent().putExtra("spec_id", "cart"));
        usePoints(confirm, "150");
        // 150 points take 1.50 off 56.00.
        assertEquals("合计：54.50元", text(confirm, R.id.confirm_hj));
        usePoints(confirm, "900");
        // 900 is more than the 500 held, so the field is rewritten to 500 and 5.00 comes off
        // 56.00, giving 51.00, which is also the amount sent to payment.
        assertEquals("500", text(confirm, R.id.confirm_syjf));
        assertEquals("合计：51.00元", text(confirm, R.id.confirm_hj));
        confirm.findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertEquals("51.00", shadowOf(confirm).getNextStartedActivity().getStringExtra("amount"));
    }

    /** With the points field left empty the order pays nothing in points. */
    @Test
    public void emptyPointsPayNothing() throws Exception {
        logIn();
        post("addcart", "user_id", "3", "spec_id", "7", "quantity", "1");
        ConfirmOrderActivity confirm = open(new Intent().putExtra("spec_id", "cart"));
        List<String> sent = new ArrayList<>();
        // Records the body of each request as it is queued; a body that can't be read is recorded
        // as its exception text so the assertion message shows it.
        RequestQueue.RequestEventListener body = (r, e) -> {
            try {
                if (e == RequestQueue.RequestEvent.REQUEST_QUEUED) sent.add(new String(r.getBody(), StandardCharsets.UTF_8));
            } catch (Exception x) {
                sent.add(x.toString());
            }
        };
        MyApplication.getHttpQueue().addRequestEventListener(body);
        confirm.findViewById(R.id.confirm_ok).performClick();
        // Removing the listener right after the click keeps only the requests the click queued, so
        // sent.get(0) is the order request.
        MyApplication.getHttpQueue().removeRequestEventListener(body);
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // Wrapping the body in & matches integral_pay as a whole field, not as the end of another
        // name or the start of a longer value.
        assertTrue(sent.get(0), ("&" + sent.get(0) + "&").contains("&integral_pay=0.0&"));
    }

    /** Offline: the order data fails, the loading dialog closes and a message shows. */
    @Test
    public void orderDataFailureClosesTheDialog() throws Exception {
        logIn();
        whileServerDown(() -> {
            ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
                    new Intent().putExtra("spec_id", "cart")).setup().get();
            // Waiting for any toast and then comparing gives a clearer failure than waiting for
            // the exact text.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(confirm.getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
    }

    /** An order the server refuses, or that never reaches it, stays here with the reason. */
    @Test
    public void failedOrderStaysWithTheReason() throws Exception {
        logIn();
        post("addcart", "user_id", "3", "spec_id", "7", "quantity", "1");
        ConfirmOrderActivity confirm = open(new Intent().putExtra("spec_id", "cart"));
        // Dropping the address after the screen has loaded makes the server refuse the order,
        // which the screen still sends with that address.
        post("dropaddress", "user_id", "3", "addr_id", "1");
        confirm.findViewById(R.id.confirm_ok).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("收货地址不存在", ShadowToast.getTextOfLatestToast());
        whileServerDown(() -> {
            confirm.findViewById(R.id.confirm_ok).performClick();
            // Two toasts means the refusal shown first plus the network error from this second
            // try.
            waitFor(() -> ShadowToast.shownToastCount() == 2);
            assertEquals(confirm.getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
        });
        // Neither failure starts payment or closes the screen.
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void buyNowOrdersOnlyThatRow() throws Exception {
        logIn();
        // The cart already holds two of goods 1, and buy-now must leave them out of this order.
        post("addcart", "user_id", "3", "spec_id", "1", "quantity", "2");
        CommodityDetailsActivity detail = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("id", "7")).setup().get();
        waitFor(() -> text(detail, R.id.commodity_details_name).length() > 0);
        detail.findViewById(R.id.commodity_details_bay).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ConfirmOrderActivity confirm = open(shadowOf(detail).getNextStartedActivity());
        // Only the single goods 7 at 28.00 is ordered, not the 25.60 already in the cart.
        assertEquals("合计：28.00元", text(confirm, R.id.confirm_hj));
        assertEquals(1, ((RecyclerView) confirm.findViewById(R.id.confirm_gridview)).getAdapter().getItemCount());
    }

    @Test
    public void noAddressAsksToAddOne() throws Exception {
        // User 4 has no address, so confirming asks for one instead of placing the order.
        logIn("4", "lily");
        post("addcart", "user_id", "4", "spec_id", "5", "quantity", "1");
        ConfirmOrderActivity confirm = open(new Intent().putExtra("spec_id", "cart"));
        assertEquals("合计：6.50元", text(confirm, R.id.confirm_hj));
        confirm.findViewById(R.id.confirm_ok).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("您还没有设置收货地址，请设置收货地址", ShadowToast.getTextOfLatestToast());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-looper work run before the started intent is read.
        idleFor(0);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(MySiteActivity.class.getName(), next.getComponent().getClassName());
        // The confirm screen closes once it sends the buyer off to add an address.
        assertTrue(confirm.isFinishing());
    }
}
