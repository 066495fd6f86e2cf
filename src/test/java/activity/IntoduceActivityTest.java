/*
 * Drives IntoduceActivity once per article number given in the "intoduce" extra. For each number
 * it checks the top-bar title and the HTML loaded into the WebView, and it checks that number "4"
 * ends in a failure toast. A second test checks MoreActivity's title and that its left top-bar
 * button finishes the screen.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The company pages the personal tab opens by article number; the "more" screen. */
public class IntoduceActivityTest extends AppTestBase {

    @Test
    public void showsTheNamedArticle() {
        // Each row holds an article number, the expected title and a fragment the loaded HTML must
        // contain. Number 4 is not in this table because it is checked separately as a failure.
        String[][] articles = {{"1", "企业文化", "诚信"}, {"2", "企业介绍", "社区生活服务平台"},
                {"3", "联系客服", "400-000-0000"}, {"5", "帮助中心", "加入购物车"}};
        for (String[] a : articles) {
            IntoduceActivity page = Robolectric.buildActivity(IntoduceActivity.class,
                    new Intent().putExtra("intoduce", a[0])).setup().get();
            TextView title = page.findViewById(R.id.tv_topTitle);
            // The title is only set once the article arrives, so the assertions wait until it is
            // non-empty.
            waitFor(() -> title.getText().length() > 0);
            assertEquals(a[1], title.getText().toString());
            assertTopBar(page);
            // The page is shown through loadDataWithBaseURL, so the shadow's last recorded call
            // holds its HTML.
            String html = shadowOf((WebView) page.findViewById(R.id.intoduce_web)).getLastLoadDataWithBaseURL().data;
            assertEquals(a[0], true, html.contains(a[2]));
        }
        // Number 4 is expected to fail, so only the error toast is checked for it.
        Robolectric.buildActivity(IntoduceActivity.class, new Intent().putExtra("intoduce", "4")).setup();
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moreOpensWithTitleAndGoesBack() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("更多", ((TextView) more.findViewById(R.id.tv_topTitle)).getText().toString());
        assertTopBar(more);
        more.findViewById(R.id.tb_topLeft).performClick();
        assertEquals(true, more.isFinishing());
    }
}
