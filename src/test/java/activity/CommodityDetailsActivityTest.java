/*
 * Drives the goods detail screen for goods 1 as a logged-in user. The first test waits for the
 * detail to load and checks its images, shop data, rating, description and comments. It then
 * follows the all-comments link, toggles the collect box, adds to the cart, buys now and opens the
 * cart tab, checking each effect on the server through post. The second test starts the same
 * screen while the server is down and checks that the controls do nothing. Both tests read views
 * through text, which uses the detail field, so detail must be set before text is called.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Goods 1 红富士苹果 of store 1, two images, two comments. */
public class CommodityDetailsActivityTest extends AppTestBase {

    private CommodityDetailsActivity detail;

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void detailCommentsCollectCartAndBuy() throws Exception {
        logIn();
        // The "id" extra selects goods 1; the shown name is the sign that the detail answer has
        // been applied.
        detail = Robolectric.buildActivity(CommodityDetailsActivity.class, new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> text(R.id.commodity_details_name).equals("红富士苹果"));
        assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.commodity_details_gallery)).getAdapter().getCount());
        // Two children here match the two images the gallery adapter holds.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.commodity_details_text)).getChildCount());
        assertEquals("12.80", text(R.id.commodity_details_price));
        assertEquals("已售35", text(R.id.commodity_details_off));
        assertEquals("鲜果坊", text(R.id.commodity_merchant_name));
        assertEquals("文三路 88 号", text(R.id.commodity_merchant_add));
        assertEquals("13700000001", text(R.id.commodity_merchant_phone));
        assertEquals("2", text(R.id.commodity_details_evaluate));
        assertEquals(4.5f, ((RatingBar) detail.findViewById(R.id.commodity_rating_store)).getRating(), 0.01);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.commodity_details_webview))
                .getLastLoadDataWithBaseURL().data.contains("产地直采红富士"));
        assertEquals("消费评价（2)", text(R.id.tv_comment_quantity_));
        assertEquals(2, ((AdapterView<?>) detail.findViewById(R.id.gv_partComment)).getAdapter().getCount());
        idleFor(100);   // lays out the gallery and the comment rows

        detail.findViewById(R.id.tb_allComment).performClick();
        // The comment list is built from the intent the detail screen started, so it receives
        // whatever goods id that screen passed.
        CommentListActivity all = Robolectric.buildActivity(CommentListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ListView comments = all.findViewById(R.id.lv_allComment);
        waitFor(() -> comments.getAdapter() != null);
        assertEquals(2, comments.getAdapter().getCount());

        CheckBox collect = detail.findViewById(R.id.commodity_details_collect);
        // Checking the box sends the collect request and unchecking it sends the removal, which is
        // why the second waitFor polls the server until goods 1 is gone.
        collect.setChecked(true);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("getcollect", "user_id", "3", "type", "goods").contains("\"goods_id\":\"1\""));
        collect.setChecked(false);
        waitFor(() -> !post("getcollect", "user_id", "3", "type", "goods").contains("\"goods_id\":\"1\""));

        detail.findViewById(R.id.commodity_shoppingcart).performClick();
        waitFor(() -> "加入购物车成功...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post("getcartinfo", "user_id", "3").contains("\"goods_id\":\"1\""));

        // The earlier cart click put one of goods 1 in the cart and buying now adds another, so
        // the row read below has quantity 2.
        detail.findViewById(R.id.commodity_details_bay).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        JSONObject row = new JSONObject(post("getcartinfo", "user_id", "3")).getJSONObject("retval").getJSONArray("carts")
                .getJSONObject(0).getJSONArray("goods").getJSONObject(0);
        // Buy-now passes the cart row's rec_id under the spec_id extra, so the confirm screen
        // orders only that row.
        assertEquals(row.getString("rec_id"), buy.getStringExtra("spec_id"));
        assertEquals("2", row.getString("quantity"));
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, buy).setup().get();
        // 2 × 12.80 gives the 25.60 total.
        waitFor(() -> "合计：25.60元".contentEquals(((TextView) confirm.findViewById(R.id.confirm_hj)).getText()));

        detail.findViewById(R.id.tb_topRight).performClick();
        Intent cart = shadowOf(detail).getNextStartedActivity();
        assertEquals(AJDDActivity.class.getName(), cart.getComponent().getClassName());
        // The cart button goes through the main screen, with "cart" as its id extra.
        assertEquals("cart", cart.getStringExtra("id"));
    }

    @Test
    public void serverDownToastsClosesTheDialogAndLeavesTheButtonsIdle() throws Exception {
        logIn();
        whileServerDown(() -> {
            detail = Robolectric.buildActivity(CommodityDetailsActivity.class, new Intent().putExtra("id", "1")).setup().get();
            waitFor(() -> detail.getString(R.string.http_error).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            CheckBox collect = detail.findViewById(R.id.commodity_details_collect);
            // With no detail loaded, the box goes back to unchecked, and neither the cart click
            // nor the buy click starts a screen.
            collect.setChecked(true);
            assertFalse(collect.isChecked());
            detail.findViewById(R.id.commodity_shoppingcart).performClick();
            detail.findViewById(R.id.commodity_details_bay).performClick();
            assertEquals(null, shadowOf(detail).getNextStartedActivity());
        });
    }
}
