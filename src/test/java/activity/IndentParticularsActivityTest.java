/*
 * Opens the order details screen for order 1 the way the order list would, and waits for its two
 * goods rows. It then checks each header field and each row's name and price line. Finally it
 * checks that the call button dials the seller and that the app requests the call permission.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IndentParticularsActivityTest extends AppTestBase {

    static String text(IndentParticularsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrderAndCallsTheSeller() throws Exception {
        logIn();
        // As the order list's "view" button starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndentParticularsActivity.class).putExtra("order_id", "1");
        IndentParticularsActivity a = Robolectric.buildActivity(IndentParticularsActivity.class, intent).setup().get();
        GridView goods = a.findViewById(R.id.fyxq_list);
        // The goods grid fills only after the order answer arrives, so waiting for both rows also
        // covers the header fields read next.
        waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);

        assertEquals("1608150001", text(a, R.id.ddh_text));
        assertEquals("30", text(a, R.id.ddzt_text));
        assertEquals("2016-08-15 09:30:00", text(a, R.id.xdsj_text));
        assertEquals("2016-08-15 15:00:00", text(a, R.id.pssj_text));
        assertEquals("2016-08-15 09:30:00", text(a, R.id.zf_text));
        // 12.80 × 2 + 8.50 × 1 = 34.10 for the goods; with 0.00 delivery and no points, the amount
        // due stays 34.10.
        assertEquals("¥34.10", text(a, R.id.spfy_text));
        assertEquals("¥0.00", text(a, R.id.yf_text));
        assertEquals("0", text(a, R.id.jf_text));
        assertEquals("应付：¥34.10", text(a, R.id.zj_text));
        assertEquals("张三", text(a, R.id.shr_text));
        assertEquals("浙江省 杭州市 西湖区文三路 100 号 1 单元 101 室", text(a, R.id.shdz_text));
        assertEquals("13800000000", text(a, R.id.lxdh_text));
        assertEquals("请放门口", text(a, R.id.bz_text));
        String[][] rows = {{"红富士苹果", "¥12.80x2"}, {"进口香蕉", "¥8.50x1"}};
        for (int i = 0; i < rows.length; i++) {
            // Rows are built straight from the adapter with no convert view, so they can be read
            // without laying out the grid.
            View row = goods.getAdapter().getView(i, null, goods);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.goodsname)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.goodsnum)).getText().toString());
        }

        a.findViewById(R.id.lxmj_btn).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialed is the same one the goods detail test shows for store 1.
        assertEquals("tel:13700000001", call.getDataString());
        // ACTION_CALL needs the app to ask for the permission
        assertTrue(Arrays.asList(a.getPackageManager().getPackageInfo(a.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.CALL_PHONE));
    }
}
