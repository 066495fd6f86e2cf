/*
 * Tests the launcher screen in three cases. With nobody logged in, it opens the login screen after
 * two seconds. After a login whose sp_user entries were cleared, it logs in again, opens the main
 * screen and restores those entries. With the server down, it shows a toast and goes to login,
 * leaving sp_user empty. loginThenClearUser prepares the last two cases by logging in through the
 * login screen.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher with its Application, nobody logged in / logged in / server down. */
public class FlashActivityTest extends AppTestBase {

    @Test
    public void notLoggedInMovesToLoginAfterTwoSeconds() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Nothing starts until the two-second delay has passed.
        assertEquals(null, shadowOf(flash).getNextStartedActivity());
        // Advancing the clock by the full delay lets the posted move to login run.
        idleFor(2000);
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, flash.isFinishing());
    }

    /** Logs lily in on the login screen, as the app does, then forgets her sp_user. */
    static void loginThenClearUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_username)).setText("lily");
        ((TextView) login.findViewById(R.id.login_password)).setText("654321");
        login.findViewById(R.id.login_btn).performClick();
        // Waiting for the next screen makes sure the login has finished before sp_user is cleared.
        waitFor(() -> shadowOf(login).getNextStartedActivity() != null);
        // commit writes synchronously, so the cleared preferences are in place before the launcher
        // reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit().clear().commit();
    }

    @Test
    public void loggedInLogsInAgainByTheSavedName() {
        loginThenClearUser();
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        waitFor(() -> flash.isFinishing());
        assertEquals(AJDDActivity.class.getName(), shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences user = flash.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
        // The launcher wrote the user id and name back after logging in again.
        assertEquals("4", user.getString("user_id", ""));
        assertEquals("lily", user.getString("username", ""));
    }

    @Test
    public void serverDownToastsAndGoesToLogin() throws Exception {
        loginThenClearUser();
        whileServerDown(() -> {
            FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
            waitFor(() -> flash.isFinishing());
            assertEquals("自动登录失败，请检查网路设置", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
            // A failed automatic login leaves sp_user without a user id.
            assertEquals("", flash.getSharedPreferences("sp_user", Context.MODE_PRIVATE).getString("user_id", ""));
        });
    }
}
