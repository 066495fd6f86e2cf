/*
 * Checks the personal tab of the main activity. It covers the seed buyer's name, phone, points and
 * portrait address; the share panel that opens, toasts and closes; and each menu entry starting
 * its screen with the expected extras. It also checks that logging out empties both session
 * preference files, starts the login screen and finishes the main activity. openPersonalTab is
 * public and static so other tests can reuse it. open clicks one entry and asserts which activity
 * the next started intent targets.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import activity.AJDDActivity;
import activity.IntoduceActivity;
import activity.LoginActivity;
import activity.ModificationDataActivity;
import activity.MoreActivity;
import activity.MyCollectActivity;
import activity.MyOrderActivity;
import activity.MySiteActivity;
import activity.OpinionActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import info.PersonInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The personal tab of the main screen. */
public class PersnageFragmentTest extends AppTestBase {

    /** Logs the seed buyer in as LoginActivity does and opens the personal tab. */
    public static AJDDActivity openPersonalTab() {
        logIn();
        AJDDActivity main = Robolectric.buildActivity(AJDDActivity.class).setup().get();
        main.findViewById(R.id.rad_person_ajdd).performClick();
        TextView name = main.findViewById(R.id.persnae_name);
        // An empty name is taken to mean the tab's data have not arrived yet. The wait ends as
        // soon as any text is shown.
        waitFor(() -> name != null && name.getText().length() > 0);
        return main;
    }

    @Test
    public void showsTheUserSharesAndOpensEachEntry() {
        AJDDActivity main = openPersonalTab();
        assertEquals("张三", ((TextView) main.findViewById(R.id.persnae_name)).getText().toString());
        assertEquals("13800000000", ((TextView) main.findViewById(R.id.persnae_phone)).getText().toString());
        assertEquals("500", ((TextView) main.findViewById(R.id.persnae_integral)).getText().toString());
        String portrait = ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) main.findViewById(R.id.persnae_topimage));
        // startsWith lets the loading URI carry more after the portrait path. The message argument
        // shows the actual URI when the check fails.
        assertTrue(portrait, portrait.startsWith(server.url() + "data/files/mall/portrait/3.jpg"));

        View panel = main.findViewById(R.id.persnae_layout_fx);
        // Clicking share must show the panel. Each share target only toasts, and cancel must hide
        // the panel with GONE rather than INVISIBLE.
        main.findViewById(R.id.persnae_fx).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        main.findViewById(R.id.fx_pyq).performClick();
        assertEquals("分享到朋友圈", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.fx_py).performClick();
        assertEquals("分享给朋友", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.fx_qx).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        Intent edit = open(main, R.id.persnae_bianji, ModificationDataActivity.class);
        assertEquals("张三", ((PersonInfo) edit.getSerializableExtra("info")).getReal_name());
        open(main, R.id.persnae_wddd, MyOrderActivity.class);
        assertEquals("2", open(main, R.id.persnae_shdz, MySiteActivity.class).getStringExtra("fuck"));
        open(main, R.id.persnae_wdsc, MyCollectActivity.class);
        open(main, R.id.persnae_yjfk, OpinionActivity.class);
        open(main, R.id.persnae_more, MoreActivity.class);
        // In order, the four article entries must pass article numbers 1, 2, 3 and 5 as the
        // intoduce extra. The two arrays must keep the same length and order.
        int[] articles = {R.id.persnae_qywh, R.id.persnae_qyjs, R.id.persnae_lxkf, R.id.persnae_help};
        String[] numbers = {"1", "2", "3", "5"};
        for (int i = 0; i < articles.length; i++) {
            assertEquals(numbers[i], open(main, articles[i], IntoduceActivity.class).getStringExtra("intoduce"));
        }
    }

    @Test
    public void logOutClearsSessionAndOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // Extra entries are written first, so the size-zero check below proves that the whole file
        // is cleared, not only the keys the page knows.
        app.getSharedPreferences("sp_login_stute", Context.MODE_PRIVATE).edit().putString("login_stute", "login_logged").putString("", "buyer").commit();
        AJDDActivity main = openPersonalTab();
        main.findViewById(R.id.persnae_over).performClick();
        // getAll().size() catches any key left behind in either preference file.
        assertEquals(0, app.getSharedPreferences("sp_user", Context.MODE_PRIVATE).getAll().size());
        assertEquals(0, app.getSharedPreferences("sp_login_stute", Context.MODE_PRIVATE).getAll().size());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Finishing the main activity after starting login is part of the expected log-out.
        assertEquals(true, main.isFinishing());
    }

    /**
     * Each call takes the next started intent from the shadow, so it consumes one intent. A click
     * that starts nothing gives null and fails on getComponent.
     */
    private static Intent open(AJDDActivity main, int entry, Class<?> screen) {
        main.findViewById(entry).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
