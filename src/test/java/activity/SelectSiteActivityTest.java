package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import info.ManagerInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J4: toolbar left -> two region screens -> region saved -> the main screen shows it. */
public class SelectSiteActivityTest extends AppTestBase {

    private static String name(ListView list, int row) {
        ListAdapter a = list.getAdapter();
        return a == null || a.getCount() <= row ? null : ((ManagerInfo) a.getItem(row)).getRegion_name();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen that from started; from, having finished itself, is then destroyed, as Android does. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        ActivityController<T> opened = Robolectric.buildActivity(type, shadowOf(from.get()).getNextStartedActivity()).setup();
        if (from.get().isFinishing()) from.pause().stop().destroy();
        return opened;
    }

    @Test
    public void choosesARegionOverFourLevels() {
        logIn();
        ActivityController<AJDDActivity> main = Robolectric.buildActivity(AJDDActivity.class).setup();
        main.get().findViewById(R.id.tb_topLeft).performClick();
        ActivityController<SelectSiteActivity> firstC = next(main, SelectSiteActivity.class);
        SelectSiteActivity first = firstC.get();
        ListView l1 = first.findViewById(R.id.firstAddress), l2 = first.findViewById(R.id.secondAddress);
        // the first row is taken until another is tapped: its children and its manager show
        waitFor(() -> "宁波市".equals(name(l2, 1)));
        assertEquals("江苏省", name(l1, 1));
        assertEquals("区域：浙江省", text(first, R.id.bottom_area));
        assertEquals("姓名王建国", text(first, R.id.bottom_name));
        tapRow(l2, 0);

        ActivityController<SelectSiteSecondActivity> secondC = next(firstC, SelectSiteSecondActivity.class);
        SelectSiteSecondActivity second = secondC.get();
        ListView m1 = second.findViewById(R.id.firstAddress), m2 = second.findViewById(R.id.secondAddress);
        waitFor(() -> "翠苑街道".equals(name(m2, 1)));
        assertEquals("滨江区", name(m1, 1));
        tapRow(m1, 1);
        waitFor(() -> "长河街道".equals(name(m2, 1)));
        assertEquals("区域：滨江区", text(second, R.id.bottom_area));
        tapRow(m1, 0);
        waitFor(() -> "翠苑街道".equals(name(m2, 1)));
        tapRow(m2, 1);

        assertEquals("4792", second.getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).getString("id", ""));
        assertEquals("翠苑街道", second.getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).getString("name", ""));
        assertEquals("浙江省杭州市西湖区", second.getSharedPreferences("sp_regiom_name", Context.MODE_PRIVATE).getString("name", ""));
        ActivityController<AJDDActivity> back = next(secondC, AJDDActivity.class);
        assertEquals("翠苑街道", text(back.get(), R.id.tb_topLeft));

        // again, to 宁波市: back from the second screen reloads the first; tapping only the last
        // list, the rows taken first give the composed name
        back.get().findViewById(R.id.tb_topLeft).performClick();
        ActivityController<SelectSiteActivity> first2 = next(back, SelectSiteActivity.class);
        ListView n2 = first2.get().findViewById(R.id.secondAddress);
        waitFor(() -> "宁波市".equals(name(n2, 1)));
        tapRow(n2, 1);
        ActivityController<SelectSiteSecondActivity> second2 = next(first2, SelectSiteSecondActivity.class);
        second2.get().findViewById(R.id.tb_topLeft).performClick();
        ActivityController<SelectSiteActivity> first3 = next(second2, SelectSiteActivity.class);
        ListView p2 = first3.get().findViewById(R.id.secondAddress);
        waitFor(() -> "宁波市".equals(name(p2, 1)));
        tapRow(p2, 1);
        ActivityController<SelectSiteSecondActivity> second3 = next(first3, SelectSiteSecondActivity.class);
        ListView o2 = second3.get().findViewById(R.id.secondAddress);
        waitFor(() -> "鼓楼街道".equals(name(o2, 0)));
        tapRow(o2, 0);
        assertEquals("1211", second3.get().getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).getString("id", ""));
        assertEquals("浙江省宁波市海曙区", second3.get().getSharedPreferences("sp_regiom_name", Context.MODE_PRIVATE).getString("name", ""));
    }
}
