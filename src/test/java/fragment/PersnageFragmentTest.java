package fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import activity.AJDDActivity;
import activity.LoginActivity;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J3: the personal tab's log-out clears the session and opens the login screen. */
public class PersnageFragmentTest extends AppTestBase {

    @Test
    public void logOutClearsSessionAndOpensLogin() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("sp_user", 0).edit().putString("user_id", "3").putString("username", "buyer").commit();
        app.getSharedPreferences("sp_login_stute", 0).edit().putString("login_stute", "login_logged").putString("", "buyer").commit();
        AJDDActivity main = Robolectric.buildActivity(AJDDActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_ajdd)).check(R.id.rad_person_ajdd);
        idleFor(0);
        PersnageFragment personal = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersnageFragment) personal = (PersnageFragment) f;
        }
        personal.getView().findViewById(R.id.persnae_over).performClick();
        assertEquals(0, app.getSharedPreferences("sp_user", 0).getAll().size());
        assertEquals(0, app.getSharedPreferences("sp_login_stute", 0).getAll().size());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, main.isFinishing());
    }
}
