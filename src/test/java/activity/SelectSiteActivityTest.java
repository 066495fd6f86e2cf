/*
 * Walks the two-screen region picker opened from the main screen's top-left button. The first
 * screen lists provinces and cities, the second districts and streets; tapping a street saves its
 * id and name in sp_regiom and a composed province-city-district name in sp_regiom_name, then
 * reopens the main screen, whose top-left shows the street. next turns each started intent into
 * the following activity and destroys the screen that finished, and name and text read row names
 * and label texts. A second pass checks that leaving the second screen rebuilds the first and that
 * untapped lists lend their first rows to the saved name.
 */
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

/** Toolbar left -> two region screens -> region saved -> the main screen shows it. */
public class SelectSiteActivityTest extends AppTestBase {

    private static String name(ListView list, int row) {
        ListAdapter a = list.getAdapter();
        // Answers null while the adapter is missing or short, so waitFor can poll it before the
        // data arrives without throwing.
        return a == null || a.getCount() <= row ? null : ((ManagerInfo) a.getItem(row)).getRegion_name();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen that from started; from, having finished itself, is then destroyed, as Android does. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen is opened once.
        ActivityController<T> opened = Robolectric.buildActivity(type, shadowOf(from.get()).getNextStartedActivity()).setup();
        // Only a screen that called finish is torn down; the main screen stays alive when it
        // merely opens the picker.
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
        ListView provinces = first.findViewById(R.id.firstAddress), cities = first.findViewById(R.id.secondAddress);
        // the first row is taken until another is tapped: its children and its manager show
        waitFor(() -> "宁波市".equals(name(cities, 1)));
        assertEquals("江苏省", name(provinces, 1));
        assertEquals("区域：浙江省", text(first, R.id.bottom_area));
        assertEquals("姓名王建国", text(first, R.id.bottom_name));
        tapRow(cities, 0);

        ActivityController<SelectSiteSecondActivity> secondC = next(firstC, SelectSiteSecondActivity.class);
        SelectSiteSecondActivity second = secondC.get();
        ListView districts = second.findViewById(R.id.firstAddress), streets = second.findViewById(R.id.secondAddress);
        waitFor(() -> "翠苑街道".equals(name(streets, 1)));
        assertEquals("滨江区", name(districts, 1));
        // Tapping district 1 swaps the streets and the bottom area; tapping district 0 again
        // brings its streets back, so street row 1 belongs to district 0.
        tapRow(districts, 1);
        waitFor(() -> "长河街道".equals(name(streets, 1)));
        assertEquals("区域：滨江区", text(second, R.id.bottom_area));
        tapRow(districts, 0);
        waitFor(() -> "翠苑街道".equals(name(streets, 1)));
        tapRow(streets, 1);

        assertEquals("4792", second.getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).getString("id", ""));
        assertEquals("翠苑街道", second.getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).getString("name", ""));
        // Composed from the rows taken: province row 0, city row 0 (杭州市) and district row 0 (西湖区).
        assertEquals("浙江省杭州市西湖区", second.getSharedPreferences("sp_regiom_name", Context.MODE_PRIVATE).getString("name", ""));
        // The street tap started the main screen and finished the second, so next also destroys
        // it.
        ActivityController<AJDDActivity> back = next(secondC, AJDDActivity.class);
        assertEquals("翠苑街道", text(back.get(), R.id.tb_topLeft));

        // again, to 宁波市: back from the second screen reloads the first; tapping only the last
        // list, the rows taken first give the composed name
        back.get().findViewById(R.id.tb_topLeft).performClick();
        ActivityController<SelectSiteActivity> first2 = next(back, SelectSiteActivity.class);
        ListView cities2 = first2.get().findViewById(R.id.secondAddress);
        waitFor(() -> "宁波市".equals(name(cities2, 1)));
        tapRow(cities2, 1);
        ActivityController<SelectSiteSecondActivity> second2 = next(first2, SelectSiteSecondActivity.class);
        // Top-left on the second screen starts a fresh first screen, as the next call with
        // SelectSiteActivity expects.
        second2.get().findViewById(R.id.tb_topLeft).performClick();
        ActivityController<SelectSiteActivity> first3 = next(second2, SelectSiteActivity.class);
        ListView cities3 = first3.get().findViewById(R.id.secondAddress);
        waitFor(() -> "宁波市".equals(name(cities3, 1)));
        tapRow(cities3, 1);
        ActivityController<SelectSiteSecondActivity> second3 = next(first3, SelectSiteSecondActivity.class);
        ListView streets3 = second3.get().findViewById(R.id.secondAddress);
        waitFor(() -> "鼓楼街道".equals(name(streets3, 0)));
        tapRow(streets3, 0);
        assertEquals("1211", second3.get().getSharedPreferences("sp_regiom", Context.MODE_PRIVATE).getString("id", ""));
        // Built from province row 0, city row 1 and the untapped district row 0, giving 浙江省 + 宁波市
        // + 海曙区.
        assertEquals("浙江省宁波市海曙区", second3.get().getSharedPreferences("sp_regiom_name", Context.MODE_PRIVATE).getString("name", ""));
    }
}
