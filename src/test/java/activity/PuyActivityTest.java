/*
 * Drives the payment screen against a real order. open seeds two cart lines for buyer 3 straight
 * on the shop server, turns them into an order, and opens the screen with that order id and an
 * amount. tap clicks a payment row and waits until the counter from ShopCalls.inFlight falls back
 * to zero, and status reads the order's status directly from the server. One test checks that the
 * online row leaves the order at status 11 while row 0 pays it (status 20); the other checks that
 * back asks first and either stays or gives up unpaid.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order just placed, as the confirm screen opens this one. */
public class PuyActivityTest extends AppTestBase {

    /**
     * Set in open after the setup posts, which go over plain HTTP and not through the app's queue,
     * so it counts only the screen's own requests.
     */
    private AtomicInteger busy;
    private String orderId;

    private PuyActivity open() throws Exception {
        logIn();
        post("addcart", "user_id", "3", "spec_id", "1", "quantity", "2");
        post("addcart", "user_id", "3", "spec_id", "4", "quantity", "1");
        // addorder answers the new order's id in retval; it is passed to the screen and reused by
        // status.
        orderId = new JSONObject(post("addorder", "user_id", "3", "addr_id", "1")).getString("retval");
        // The listener is added before the activity is built, so requests the screen queues while
        // being created are counted too.
        busy = ShopCalls.inFlight();
        PuyActivity pay = Robolectric.buildActivity(PuyActivity.class,
                new Intent().putExtra("order_id", orderId).putExtra("amount", "40.60")).setup().get();
        ListView methods = pay.findViewById(R.id.pay_list);
        // The method list gets an adapter only once the screen's request is answered; waiting here
        // makes sure rows exist before any tap.
        waitFor(() -> methods.getAdapter() != null);
        return pay;
    }

    private String status() throws Exception {
        return new JSONObject(post("vieworder", "user_id", "3", "order_id", orderId)).getJSONObject("retval")
                .getJSONObject("order").getString("status");
    }

    private void tap(PuyActivity pay, int position) {
        ListView methods = pay.findViewById(R.id.pay_list);
        tapRow(methods, position);
        // Waiting on the counter instead of on a toast also works for row 1, which is expected to
        // show no toast at all.
        waitFor(() -> busy.get() == 0);
    }

    /** An online method is left unpaid by the billing service; cash on delivery pays. */
    @Test
    public void onlineStaysUnpaidCashOnDeliveryPays() throws Exception {
        PuyActivity pay = open();
        assertEquals("40.60元", ((TextView) pay.findViewById(R.id.puy_money)).getText().toString());
        ListView methods = pay.findViewById(R.id.pay_list);
        assertEquals(3, methods.getAdapter().getCount());
        assertEquals("支付宝", ((TextView) methods.getAdapter().getView(1, null, methods)
                .findViewById(R.id.pay_list_name)).getText().toString());

        tap(pay, 1);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // This is the same status the back test finds for an order the buyer gives up on, so the
        // online row did not pay it.
        assertEquals("11", status());

        tap(pay, 0);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertEquals("20", status());
    }

    @Test
    public void backAsksThenGoesOnPayingOrGivesUp() throws Exception {
        PuyActivity pay = open();
        pay.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling for zero runs the messages already due, so the dialog's dismissal and any finish
        // take effect before the checks.
        idleFor(0);
        assertFalse(ask.isShowing() || pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());

        // The toolbar's top-left button raises the same question as the back key.
        pay.findViewById(R.id.tb_topLeft).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(0);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertEquals("11", status());
    }
}
