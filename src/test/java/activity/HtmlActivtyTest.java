/*
 * Checks the article screen reached from the home page's second banner gallery: the title and html
 * body it loads for the named article, and the toast it shows when the server refuses an article
 * that does not exist.
 */
package activity;

import static fragment.HomePageFragmentTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** An html banner opens the article it names. */
public class HtmlActivtyTest extends AppTestBase {

    @Test
    public void showsTheArticleTheBannerNames() {
        HomePageFragment home = openHome("479");
        AdapterView<?> second = home.getView().findViewById(R.id.home_page_second_gallery);
        tapRow(second, 1);
        // The tapped banner's intent is used unchanged, so the page loads whatever it names.
        Intent banner = shadowOf(home.getActivity()).getNextStartedActivity();
        HtmlActivty page = Robolectric.buildActivity(HtmlActivty.class, banner).setup().get();
        TextView title = page.findViewById(R.id.tv_topTitle);
        // The title is filled in only after the answer arrives, so the test waits on it before
        // reading the body.
        waitFor(() -> title.getText().toString().equals("企业介绍"));
        assertEquals("<p>我们是一家社区生活服务平台，连接附近的商家与居民。</p>",
                shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);

        // No article 4: the server refuses, the page says so.
        Robolectric.buildActivity(HtmlActivty.class, new Intent().putExtra("id", "4")).setup();
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
