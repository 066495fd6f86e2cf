/*
 * Walks the profile editor. From the personal tab, each field row starts InputActivity for a
 * result, and the accepted value comes back into ModificationDataActivity. Leaving the editor with
 * RESULT_OK makes the personal tab reload the changed name and phone. input() carries that round
 * trip by hand: it takes the started intent, builds InputActivity from it, submits the values,
 * waits for it to finish and feeds its result back. A table test then checks InputActivity's
 * validation for each flag: a bad value must toast, keep the screen open and leave the result
 * RESULT_CANCELED.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import fragment.PersnageFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Edit profile from the personal tab, one field at a time through InputActivity. */
public class ModificationDataActivityTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a field, types each value in turn into InputActivity and presses OK. */
    private static InputActivity input(ModificationDataActivity edit, int field, String... values) {
        edit.findViewById(field).performClick();
        // The started intent carries the field's flag to InputActivity and also identifies the
        // request when the result is delivered back.
        IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        InputActivity input = Robolectric.buildActivity(InputActivity.class, started.intent).setup().get();
        // Values are submitted in order, so refused values can come first; the last one must be
        // accepted, because the wait below expects the screen to finish.
        for (String value : values) {
            ((EditText) input.findViewById(R.id.amend_edittext)).setText(value);
            input.findViewById(R.id.amend_ok).performClick();
        }
        waitFor(input::isFinishing);
        // Activities built separately are not linked, so the result code and intent are handed to
        // the editor explicitly.
        shadowOf(edit).receiveResult(started.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        return input;
    }

    @Test
    public void editsEachFieldAndThePersonalTabReloads() {
        AJDDActivity main = PersnageFragmentTest.openPersonalTab();
        main.findViewById(R.id.persnae_bianji).performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        ModificationDataActivity edit = Robolectric.buildActivity(ModificationDataActivity.class, started.intent).setup().get();
        assertTopBar(edit);
        assertEquals("张三", text(edit, R.id.modification_name));
        assertEquals("13800000000", text(edit, R.id.modification_phone));
        assertEquals("读书", text(edit, R.id.modification_interest));
        String portrait = ImageLoader.getInstance().getLoadingUriForView((ImageView) edit.findViewById(R.id.modification_portrait));
        // The portrait URL is built on the test server's base URL; startsWith allows anything the
        // code appends after the file path.
        assertEquals(portrait, true, portrait.startsWith(server.url() + "data/files/mall/portrait/3.jpg"));

        // The seven-character first value is refused by InputActivity's name check (see the cases
        // in wrongInputIsRefused), so "李四" is the value that comes back.
        input(edit, R.id.modification_layout_name, "欧阳明月清风徐", "李四");
        assertEquals("李四", text(edit, R.id.modification_name));
        input(edit, R.id.modification_layout_phone, "13912345678");
        assertEquals("13912345678", text(edit, R.id.modification_phone));
        input(edit, R.id.modification_layout_interest, "旅行");
        assertEquals("旅行", text(edit, R.id.modification_interest));

        edit.findViewById(R.id.tb_topLeft).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The main screen receives the editor's result by hand with no data, which is enough to
        // make the personal tab load the profile again.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(main, R.id.persnae_name).equals("李四"));
        assertEquals("13912345678", text(main, R.id.persnae_phone));
    }

    /** InputActivity's checks: each wrong input toasts and sends nothing. */
    @Test
    public void wrongInputIsRefused() {
        // Each row is the "flag" extra, the typed value and the expected toast. The phone cases
        // cover empty, ten digits, a wrong second digit, twelve digits and a leading space; the
        // interest case has nineteen characters.
        String[][] cases = {
                {"11", "", "用户名不能超过6位"}, {"11", "欧阳明月清风徐", "用户名不能超过6位"},
                {"12", "", "请正确输入联系电话"}, {"12", "1381234567", "请正确输入联系电话"},
                {"12", "12812345678", "请正确输入联系电话"}, {"12", "138123456789", "请正确输入联系电话"},
                {"12", " 13812345678", "请正确输入联系电话"},
                {"13", "", "个人兴趣不能超过18字"}, {"13", "读书写字画画唱歌跳舞游泳跑步爬山旅行呀", "个人兴趣不能超过18字"}};
        for (String[] c : cases) {
            InputActivity input = Robolectric.buildActivity(InputActivity.class,
                    new android.content.Intent().putExtra("flag", c[0])).setup().get();
            ((EditText) input.findViewById(R.id.amend_edittext)).setText(c[1]);
            input.findViewById(R.id.amend_ok).performClick();
            assertEquals(c[0] + " " + c[1], c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(c[1], input.isFinishing());
            // RESULT_CANCELED is the default result code, so this shows that no result was set.
            assertEquals(c[1], Activity.RESULT_CANCELED, shadowOf(input).getResultCode());
        }
    }
}
