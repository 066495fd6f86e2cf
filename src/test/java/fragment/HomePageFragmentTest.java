package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import activity.AJDDActivity;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import info.BannerInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import view.MyGalleray;

/** The home page of the main screen, for the saved region. */
public class HomePageFragmentTest extends AppTestBase {

    /** Logs the seed buyer in, saves the region, opens the main screen and waits for its home page. */
    public static HomePageFragment openHome(String region) {
        Context app = RuntimeEnvironment.getApplication();
        logIn();
        app.getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).edit().putString("id", region).commit();
        AJDDActivity main = Robolectric.buildActivity(AJDDActivity.class).setup().get();
        HomePageFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePageFragment) home = (HomePageFragment) f;
        }
        AdapterView<?> grid = home.getView().findViewById(R.id.home_page_activity_gridview);
        waitFor(() -> grid.getAdapter() != null);
        return home;
    }

    /** The texts of one view of every row of a list or grid, got through its adapter. */
    public static List<String> texts(AdapterView<?> list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps a row's add button and waits for the toast it gives. */
    public static String addToCart(AdapterView<?> list, int row, int buttonId) {
        ShadowToast.reset();
        list.getAdapter().getView(row, null, list).findViewById(buttonId).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The goods ids in the buyer's cart, as the server's getcartinfo answers. */
    public static String cartGoods() {
        return post("getcartinfo", "user_id", "3").replaceAll(".*?\"goods_id\":\"(\\d+)\"|.+", "$1");
    }

    /** Taps a view (position < 0) or a row, and names the screen started with its id extra. */
    public static String tap(Activity screen, View view, int position) {
        if (position < 0) view.performClick();
        else tapRow((AdapterView<?>) view, position);
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent().getShortClassName().replace("activity.", "") + " " + next.getStringExtra("id");
    }

    private static int dot(LinearLayout dots, int i) {
        return shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheSavedRegionsBannersAndGoodsAndRoutesTaps() {
        HomePageFragment home = openHome("112");
        Activity main = home.getActivity();
        View v = home.getView();
        MyGalleray first = v.findViewById(R.id.home_page_first_gallery);
        MyGalleray second = v.findViewById(R.id.home_page_second_gallery);
        LinearLayout dots = v.findViewById(R.id.ll_first);
        AdapterView<?> third = v.findViewById(R.id.home_page_advertisement);
        AdapterView<?> activity = v.findViewById(R.id.home_page_activity_gridview);
        AdapterView<?> sale = v.findViewById(R.id.home_page_sale_gridview);
        assertEquals(3, first.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(2, second.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) v.findViewById(R.id.ll_second)).getChildCount());
        assertEquals(3, third.getAdapter().getCount());
        // Region 112 is served by store 2 alone.
        assertEquals(List.of("水果软糖", "冰红茶"), texts(activity, R.id.tv_name_itemActivity));
        assertEquals(List.of("¥6.50", "¥3.00"), texts(activity, R.id.tv_price_itemActivity));
        assertEquals(List.of("黄油曲奇饼干", "冰红茶"), texts(sale, R.id.tv_name_itemSale));

        // one interval: the next banner and its dot show by themselves
        idleFor(3000);
        waitFor(() -> dot(dots, 1) == R.mipmap.btn_spxq_tz);
        assertEquals(1, first.getSelectedItemPosition());
        assertEquals(R.mipmap.btn_spxq_tz_nor, dot(dots, 0));

        assertEquals("HtmlActivty 1", tap(main, first, 0));
        assertEquals("CommodityDetailsActivity 1", tap(main, first, 1));
        assertEquals("ShopHomeActivity 2", tap(main, first, 2));
        assertEquals("HtmlActivty 2", tap(main, second, 1));
        assertEquals("ShopHomeActivity 1", tap(main, third, 0));
        assertEquals("HtmlActivty 3", tap(main, third, 2));
        assertEquals("CommodityDetailsActivity 6", tap(main, activity, 1));
        assertEquals("CommodityDetailsActivity 4", tap(main, sale, 0));

        // A banner of a type the app does not know opens nothing.
        home.judgeBannerType(new BannerInfo("x.jpg", "video", "9", "9"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void addsActivityAndSaleGoodsToTheCart() throws Exception {
        View v = openHome("112").getView();
        assertEquals("加入购物车成功...", addToCart(v.findViewById(R.id.home_page_activity_gridview), 0, R.id.tb_add_itemActivity));
        assertEquals("加入购物车成功", addToCart(v.findViewById(R.id.home_page_sale_gridview), 0, R.id.tb_add_itemSale));
        assertEquals("54", cartGoods());
    }
}
