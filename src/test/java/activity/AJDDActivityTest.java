/*
 * Robolectric tests for the main activity. They check that the tab radio group and the view pager
 * follow each other in both directions and that the top-right button opens search. They also check
 * that one back press shows a hint instead of finishing, and that an id extra of cart opens the
 * cart page.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Main tabs, cart extra, search, back once. */
public class AJDDActivityTest extends AppTestBase {

    /**
     * Depth-first search for a visible TextView whose whole text equals the given string; partial
     * matches do not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void tabsAndPagerStayInStep() {
        logIn();
        AJDDActivity main = Robolectric.buildActivity(AJDDActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_ajdd);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        // These checks fix the tab order on the pager as home 0, rad_wcm 1, cart 2 and person 3.
        tabs.check(R.id.rad_person_ajdd);
        assertEquals(3, pager.getCurrentItem());
        tabs.check(R.id.rad_wcm_ajdd);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(R.id.rad_cart_ajdd, tabs.getCheckedRadioButtonId());
        pager.setCurrentItem(0);
        assertEquals(R.id.rad_home_ajdd, tabs.getCheckedRadioButtonId());

        main.findViewById(R.id.tb_topRight).performClick();
        // The shadow records the started intent instead of launching it, so the next started
        // activity names the target class.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Advances 100 ms of scheduled work so the hint can appear before the view tree is
        // searched.
        idleFor(100);
        assertTrue(shows(main.findViewById(R.id.cl_main), main.getString(R.string.click_agin)));
        assertEquals(false, main.isFinishing());
    }

    @Test
    public void cartExtraOpensTheCartPage() {
        logIn();
        // The id extra set to cart is what selects page 2 at launch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AJDDActivity.class).putExtra("id", "cart");
        AJDDActivity main = Robolectric.buildActivity(AJDDActivity.class, intent).setup().get();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(R.id.rad_cart_ajdd, ((RadioGroup) main.findViewById(R.id.rg_ajdd)).getCheckedRadioButtonId());
    }
}
