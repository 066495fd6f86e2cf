package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import info.ManagerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J4: toolbar left -> two region screens -> region saved -> the main screen shows it. */
public class SelectSiteActivityTest extends AppTestBase {

    private static String name(ListView list, int row) {
        ListAdapter a = list.getAdapter();
        return a == null || a.getCount() <= row ? null : ((ManagerInfo) a.getItem(row)).getRegion_name();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void choosesARegionOverFourLevels() {
        logIn();
        AJDDActivity main = Robolectric.buildActivity(AJDDActivity.class).setup().get();
        main.findViewById(R.id.tb_topLeft).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SelectSiteActivity first = Robolectric.buildActivity(SelectSiteActivity.class, next).setup().get();
        ListView l1 = first.findViewById(R.id.firstAddress), l2 = first.findViewById(R.id.secondAddress);
        // the first row is taken until another is tapped: its children and its manager show
        waitFor(() -> "宁波市".equals(name(l2, 1)));
        assertEquals("江苏省", name(l1, 1));
        assertEquals("区域：浙江省", text(first, R.id.bottom_area));
        assertEquals("姓名王建国", text(first, R.id.bottom_name));
        tapRow(l2, 0);

        SelectSiteSecondActivity second = Robolectric.buildActivity(SelectSiteSecondActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ListView m1 = second.findViewById(R.id.firstAddress), m2 = second.findViewById(R.id.secondAddress);
        waitFor(() -> "翠苑街道".equals(name(m2, 1)));
        assertEquals("滨江区", name(m1, 1));
        tapRow(m1, 1);
        waitFor(() -> "长河街道".equals(name(m2, 1)));
        assertEquals("区域：滨江区", text(second, R.id.bottom_area));
        tapRow(m1, 0);
        waitFor(() -> "翠苑街道".equals(name(m2, 1)));
        tapRow(m2, 1);

        assertEquals("4792", second.getSharedPreferences("sp_regiom", 0).getString("id", ""));
        assertEquals("翠苑街道", second.getSharedPreferences("sp_regiom", 0).getString("name", ""));
        assertEquals("浙江省杭州市西湖区", second.getSharedPreferences("sp_regiom_name", 0).getString("name", ""));
        AJDDActivity back = Robolectric.buildActivity(AJDDActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
        assertEquals("翠苑街道", text(back, R.id.tb_topLeft));

        // again, tapping only the last list: the rows taken first give the composed name
        back.findViewById(R.id.tb_topLeft).performClick();
        SelectSiteActivity first2 = Robolectric.buildActivity(SelectSiteActivity.class, shadowOf(back).getNextStartedActivity()).setup().get();
        ListView n2 = first2.findViewById(R.id.secondAddress);
        waitFor(() -> "宁波市".equals(name(n2, 1)));
        tapRow(n2, 0);
        SelectSiteSecondActivity second2 = Robolectric.buildActivity(SelectSiteSecondActivity.class,
                shadowOf(first2).getNextStartedActivity()).setup().get();
        ListView o2 = second2.findViewById(R.id.secondAddress);
        waitFor(() -> "翠苑街道".equals(name(o2, 1)));
        tapRow(o2, 0);
        assertEquals("文新街道", second2.getSharedPreferences("sp_regiom", 0).getString("name", ""));
        assertEquals("浙江省杭州市西湖区", second2.getSharedPreferences("sp_regiom_name", 0).getString("name", ""));
    }
}
