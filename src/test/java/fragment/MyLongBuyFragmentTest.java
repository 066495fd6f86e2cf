/*
 * Drives the long-buy tab of the main activity end to end against the shop server. It stores a
 * region in preferences, builds the activity and switches the pager to page 1. It then reads the
 * row order that the server's likegoods answer gives. Finally it checks that tapping a row starts
 * a screen carrying that goods id, and that a row's cart button puts the goods into the buyer's
 * cart on the server.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import activity.AJDDActivity;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import info.MyLongBayInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Region 479 is served by stores 1 and 2 (goods 1-6); the buyer bought goods 1 twice, 2 once. */
public class MyLongBuyFragmentTest extends AppTestBase {

    @Test
    public void longBuyListTapAndAdd() throws Exception {
        logIn();
        // The region has to be in place before the activity is built. The expected row order below
        // holds only for region 479.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).edit()
                .putString("id", "479").putString("name", "西湖区").commit();
        AJDDActivity main = Robolectric.buildActivity(AJDDActivity.class).setup().get();
        main.findViewById(R.id.rad_wcm_ajdd).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        MyLongBuyFragment page = null;
        // The fragment is found by type among the manager's fragments. If none matches, page stays
        // null and the next lookup throws a NullPointerException.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyLongBuyFragment) page = (MyLongBuyFragment) f;
        }
        ListView list = page.getView().findViewById(R.id.my_long_buy_list);
        waitFor(() -> list.getAdapter() != null);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.append(((MyLongBayInfo) list.getAdapter().getItem(i)).getGoodsid());
        }
        // likegoods ranks by pieces bought, then by sales, highest first. Goods 1 (2 bought) comes
        // first, then goods 2 (1 bought). The unbought goods follow: 6, 5 and 4 with sales 120, 66
        // and 40, and goods 3 last.
        assertEquals("126543", ids.toString());

        // Row 2 holds goods 6, so the screen it starts must carry id 6.
        tapRow(list, 2);
        assertEquals("6", shadowOf(main).getNextStartedActivity().getStringExtra("id"));

        // Row 3 holds goods 5. Its view is built fresh from the adapter, and the click goes to
        // that row's cart button.
        list.getAdapter().getView(3, null, list).findViewById(R.id.wcm_gwc).performClick();
        waitFor(() -> "加入购物车成功...".equals(ShadowToast.getTextOfLatestToast()));
        // The toast alone does not prove the add, so the server's cart for user 3 must also list
        // goods 5.
        assertTrue(post("getcartinfo", "user_id", "3").contains("\"goods_id\":\"5\""));
    }
}
