/*
 * Types into LoginActivity's user name and password fields and presses the login button. The right
 * password finishes the screen, starts AJDDActivity, stores the user id and name in "sp_user" and
 * stores the login state in "sp_login_stute". An empty or wrong password only toasts, stores
 * nothing and leaves the button enabled.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** User name + password -> dologin -> sp_user, sp_login_stute -> main screen. */
public class LoginActivityTest extends AppTestBase {

    /**
     * Each test assigns this before calling type(), which reads its views.
     */
    private LoginActivity login;

    private void type(String name, String password) {
        ((TextView) login.findViewById(R.id.login_username)).setText(name);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void logsInWithTheRightPassword() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server answers "lily" with user id 4, which the assertions below expect to be stored
        // as text.
        type("lily", "654321");
        // Login answers asynchronously, so the next started activity is only read after the screen
        // has finished.
        waitFor(() -> login.isFinishing());
        assertEquals(AJDDActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences user = login.getSharedPreferences("sp_user", Context.MODE_PRIVATE);
        assertEquals("4", user.getString("user_id", ""));
        assertEquals("lily", user.getString("username", ""));
        assertEquals("login_logged", login.getSharedPreferences("sp_login_stute", Context.MODE_PRIVATE).getString("login_stute", ""));
    }

    /** Empty field: a message and no request; wrong password (refused answer): a message, nothing saved. */
    @Test
    public void emptyFieldOrWrongPasswordDoesNotLogIn() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty password toasts at once without a request, so unlike the wrong-password case
        // below no wait is needed.
        type("buyer", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type("buyer", "12345");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertEquals(false, login.isFinishing());
        // After a refused answer the button must be enabled again so the user can retry.
        assertEquals(true, login.findViewById(R.id.login_btn).isEnabled());
        assertEquals(0, login.getSharedPreferences("sp_user", Context.MODE_PRIVATE).getAll().size());
        assertEquals(0, login.getSharedPreferences("sp_login_stute", Context.MODE_PRIVATE).getAll().size());
    }
}
