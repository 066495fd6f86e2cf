package activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The cookie check. The screen posts fixed placeholder credentials, which the member login
 * refuses: the refusal shows and no session comes back, so the member page refuses too.
 */
public class TestActivityTest extends AppTestBase {

    @Test
    public void placeholderLoginIsRefusedAndTheMemberPageWantsALogin() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        TextView answer = test.findViewById(R.id.tv_test);
        test.findViewById(R.id.btn_getCookine).performClick();
        waitFor(() -> answer.getText().length() > 0);
        JSONObject login = new JSONObject(answer.getText().toString());
        assertEquals("false 401 用户不存在", login.get("done") + " " + login.get("msg") + " " + login.get("retval"));

        answer.setText("");
        test.findViewById(R.id.btn_postCookine).performClick();
        waitFor(() -> answer.getText().length() > 0);
        JSONObject member = new JSONObject(answer.getText().toString());
        assertEquals("false 401 请先登录", member.get("done") + " " + member.get("msg") + " " + member.get("retval"));
    }
}
