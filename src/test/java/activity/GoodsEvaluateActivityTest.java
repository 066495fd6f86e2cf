/*
 * Checks that a comment written for a finished order reaches each of its goods. The order is
 * confirmed on the server and its row in the order list shows a comment button. The evaluate
 * screen gets a rating and text and closes, and the server then lists that comment for goods 1 and
 * 2.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsEvaluateActivityTest extends AppTestBase {

    @Test
    public void finishedOrdersCommentReachesItsGoods() throws Exception {
        // Confirming order 1 first is what gives its row the comment action.
        post("confirmorder", "user_id", "3", "order_id", "1");
        MyOrderActivity orders = MyOrderActivityTest.open();
        MyOrderActivityTest.select(orders, 4, "1:40");
        View row = MyOrderActivityTest.row(orders, 0);
        assertEquals("comment", MyOrderActivityTest.buttons(row));
        Intent intent = MyOrderActivityTest.tap(orders, row.findViewById(R.id.tb_comment_order));
        assertEquals(GoodsEvaluateActivity.class.getName(), intent.getComponent().getClassName());

        GoodsEvaluateActivity a = Robolectric.buildActivity(GoodsEvaluateActivity.class, intent).setup().get();
        ((RatingBar) a.findViewById(R.id.goods_evaluate_rb)).setRating(4);
        ((EditText) a.findViewById(R.id.evaluate_text)).setText("很新鲜");
        a.findViewById(R.id.evaluate_ok).performClick();
        waitFor(a::isFinishing);

        // A single submission must record the comment under both goods of the order.
        for (String goods : new String[]{"1", "2"}) {
            String comments = post("getcomment", "goods_id", goods);
            assertTrue(comments, comments.contains("\"order_id\":\"1\"") && comments.contains("\"evaluation\":\"4\"")
                    && comments.contains("\"comment\":\"很新鲜\""));
        }
    }
}
