/*
 * Tests that the home page's "more" buttons open list screens for region 479, and that those lists
 * show goods, open a goods detail and add goods to the cart. A second test checks both list
 * screens while the server is down. openMore is shared with AllSaleActivityTest. It clicks a
 * button on the home fragment, builds the activity from the intent the fragment started, checks
 * the title and waits for the list.
 */
package activity;

import static fragment.HomePageFragmentTest.addToCart;
import static fragment.HomePageFragmentTest.cartGoods;
import static fragment.HomePageFragmentTest.openHome;
import static fragment.HomePageFragmentTest.tap;
import static fragment.HomePageFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import fragment.HomePageFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home page's "more" buttons open the activity zone and the sale list. */
public class AllActivitiesActivityTest extends AppTestBase {

    /** Taps the home page's button and waits for the list of the screen it opens. */
    static AdapterView<?> openMore(int button, Class<? extends Activity> screen, int list, String title) {
        HomePageFragment home = openHome("479");
        home.getView().findViewById(button).performClick();
        // The click only records the started intent; building the activity from it is what runs
        // the screen with the extras the home page set.
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        Activity more = Robolectric.buildActivity(screen, next).setup().get();
        assertEquals(title, ((TextView) more.findViewById(R.id.tv_topTitle)).getText().toString());
        AdapterView<?> rows = more.findViewById(list);
        // The adapter is attached only after the list's data arrives, so reading the rows before
        // this would see an empty list.
        waitFor(() -> rows.getAdapter() != null);
        return rows;
    }

    @Test
    public void listsTheRegionsActivityGoods() throws Exception {
        AdapterView<?> rows = openMore(R.id.home_page_more_one, AllActivitiesActivity.class, R.id.lv_activites, "活动区");
        assertEquals(List.of("红富士苹果", "什锦果切盒", "水果软糖", "冰红茶"), texts(rows, R.id.tv_name_itemActivity));
        assertEquals("CommodityDetailsActivity 3", tap((Activity) rows.getContext(), rows, 1));
        assertEquals("加入购物车成功...", addToCart(rows, 3, R.id.tb_add_itemActivity));
        assertEquals("6", cartGoods());
    }

    @Test
    public void serverDownToastsAndClosesTheDialogOfBothLists() throws Exception {
        whileServerDown(() -> {
            for (Class<? extends Activity> screen : List.of(AllActivitiesActivity.class, AllSaleActivity.class)) {
                // Resetting for each screen keeps the first screen's error toast from satisfying
                // the wait for the second one.
                ShadowToast.reset();
                Activity more = Robolectric.buildActivity(screen).setup().get();
                waitFor(() -> more.getString(R.string.http_error).equals(ShadowToast.getTextOfLatestToast()));
                // The loading dialog must be dismissed on failure, not just the toast shown.
                assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
            }
        });
    }
}
