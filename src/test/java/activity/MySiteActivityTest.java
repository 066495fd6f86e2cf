/*
 * Tests MySiteActivity, opened after login with the "fuck" extra set to "2", together with its
 * SiteModificationActivity editor. open() waits for the list adapter, and rows() renders every
 * adapter row as "name address;". fill() takes the editor the list started for a result, types the
 * three fields and presses OK. When done is true, it also waits for the editor to finish and
 * delivers its result back by hand. The tests cover adding, making a row the default, editing and
 * deleting, two deletes sent before either answer, the editor's input checks, and failures while
 * the server is down.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address list of the personal tab, with its new / edit screen. */
public class MySiteActivityTest extends AppTestBase {

    /**
     * Set by open() or directly inside a test, and read by rows(), row() and fill().
     */
    private MySiteActivity sites;
    private ListView list;

    private MySiteActivity open() {
        logIn();
        sites = Robolectric.buildActivity(MySiteActivity.class, new Intent().putExtra("fuck", "2")).setup().get();
        list = sites.findViewById(R.id.my_site_list);
        // The adapter is only set when the list answer arrives, so its presence marks the end of
        // loading.
        waitFor(() -> list.getAdapter() != null);
        return sites;
    }

    /** The rows' consignee and address, in list order. */
    private String rows() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(i);
            s.append(((TextView) row.findViewById(R.id.my_site_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.my_site_site)).getText()).append(';');
        }
        return s.toString();
    }

    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** Fills the new / edit screen the list started, presses OK and hands its answer back. */
    private SiteModificationActivity fill(String name, String phone, String address, boolean done) {
        // Takes the editor intent from the queue, so every call of fill() must follow a click that
        // started one.
        IntentForResult started = shadowOf(sites).getNextStartedActivityForResult();
        SiteModificationActivity edit = Robolectric.buildActivity(SiteModificationActivity.class, started.intent).setup().get();
        ((EditText) edit.findViewById(R.id.site_name)).setText(name);
        ((EditText) edit.findViewById(R.id.site_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.site_site)).setText(address);
        edit.findViewById(R.id.site_ok).performClick();
        if (done) {
            waitFor(edit::isFinishing);
            // The list only reloads once it receives the editor's result, which must be passed
            // here by hand.
            shadowOf(sites).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        return edit;
    }

    @Test
    public void addsTicksEditsAndDeletes() {
        // The stored region becomes the region of a new address, as the expected row for "李四"
        // shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_regiom_name", Context.MODE_PRIVATE).edit()
                .putString("name", "浙江省 杭州市 滨江区").commit();
        open();
        assertEquals("张三 浙江省 杭州市 西湖区文三路 100 号 1 单元 101 室;", rows());

        sites.findViewById(R.id.new_site).performClick();
        fill("李四", "13912345678", "江南大道 8 号", true);
        assertEquals("张三 浙江省 杭州市 西湖区文三路 100 号 1 单元 101 室;李四 浙江省 杭州市 滨江区江南大道 8 号;", rows());

        // Ticking the second row's checkbox makes it the default, which the list then shows first
        // and checked.
        row(1).findViewById(R.id.my_site_checkBox).performClick();
        waitFor(() -> rows().startsWith("李四"));
        assertEquals("李四 浙江省 杭州市 滨江区江南大道 8 号;张三 浙江省 杭州市 西湖区文三路 100 号 1 单元 101 室;", rows());
        assertEquals(true, ((CheckBox) row(0).findViewById(R.id.my_site_checkBox)).isChecked());
        assertEquals(false, ((CheckBox) row(1).findViewById(R.id.my_site_checkBox)).isChecked());

        // After the reorder, row 1 is the seed address; its edit also takes the stored region,
        // replacing its old one.
        row(1).findViewById(R.id.my_site_bj).performClick();
        fill("张三丰", "13800000001", "文三路 200 号", true);
        waitFor(() -> rows().contains("张三丰"));
        assertEquals("李四 浙江省 杭州市 滨江区江南大道 8 号;张三丰 浙江省 杭州市 滨江区文三路 200 号;", rows());

        row(0).findViewById(R.id.my_site_delete).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("张三丰 浙江省 杭州市 滨江区文三路 200 号;", rows());
        // What the server now holds, default first
        open();
        assertEquals("张三丰 浙江省 杭州市 滨江区文三路 200 号;", rows());
    }

    /** Two rows deleted before the first answer: each answer removes its own row. */
    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() {
        // A second address is posted straight to the server, so the list opens with two rows.
        post("actaddress", "user_id", "3", "consignee", "李四", "region_name", "浙江省 杭州市 滨江区", "address", "江南大道 8 号",
                "phone_mob", "13912345678");
        open();
        View first = row(0), second = row(1);
        first.findViewById(R.id.my_site_delete).performClick();
        second.findViewById(R.id.my_site_delete).performClick();
        // Both deletes are clicked before either answer, and the list must end empty, so each
        // answer has to remove the row it was sent for.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    /** SiteModificationActivity's checks: each wrong input toasts, stays open and sends nothing. */
    @Test
    public void wrongAddressInputIsRefused() {
        // Each case is name, phone, address and expected toast. Blank or whitespace-only fields, a
        // seven-character name, a ten-digit phone and a phone starting with 2 are all refused.
        String[][] cases = {
                {"", "13912345678", "江南大道", "请正确输入收件人名"}, {"   ", "13912345678", "江南大道", "请正确输入收件人名"},
                {"欧阳明月清风徐", "13912345678", "江南大道", "请正确输入收件人名"},
                {"李四", "", "江南大道", "电话号码不能为空"}, {"李四", "  ", "江南大道", "电话号码不能为空"},
                {"李四", "1391234567", "江南大道", "请输入正确的手机号码"}, {"李四", "23912345678", "江南大道", "请输入正确的手机号码"},
                {"李四", "13912345678", "", "收件人地址不能为空"}, {"李四", "13912345678", "  ", "收件人地址不能为空"}};
        open();
        for (String[] c : cases) {
            sites.findViewById(R.id.new_site).performClick();
            SiteModificationActivity edit = fill(c[0], c[1], c[2], false);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
            assertEquals(false, edit.isFinishing());
        }
        // Reopening lists only the seed address, so none of the refused inputs reached the server.
        open();
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Offline: the list fails with a message and the dialog closes; once back, a new address shows. */
    @Test
    public void listFailureSaysSoAndANewAddressStillShows() throws Exception {
        whileServerDown(() -> {
            logIn();
            // Built directly instead of with open(), since open() waits for an adapter that the
            // failed load never sets.
            sites = Robolectric.buildActivity(MySiteActivity.class, new Intent().putExtra("fuck", "2")).setup().get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(sites.getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        });
        // The list view is fetched here because open() was not used.
        list = sites.findViewById(R.id.my_site_list);
        sites.findViewById(R.id.new_site).performClick();
        fill("李四", "13912345678", "江南大道 8 号", true);
        waitFor(() -> list.getAdapter() != null);
        // The seed address plus the new one, so the reload after saving also fetched the list that
        // failed before.
        assertEquals(2, list.getAdapter().getCount());
    }

    /** Offline: saving says so and stays; leaving then adds no unsaved address. */
    @Test
    public void saveFailureSaysSoAndAddsNothing() throws Exception {
        open();
        sites.findViewById(R.id.new_site).performClick();
        // Peeking leaves the started intent in the queue, so fill() can still take it.
        IntentForResult started = shadowOf(sites).peekNextStartedActivityForResult();
        whileServerDown(() -> {
            SiteModificationActivity edit = fill("李四", "13912345678", "江南大道 8 号", false);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(edit.getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
            assertFalse(edit.isFinishing());
            edit.findViewById(R.id.tb_topLeft).performClick();
            // Leaving by the top-left button after a failed save must return RESULT_CANCELED.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
            shadowOf(sites).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        });
        // Still only the seed address, so the canceled result added nothing.
        assertEquals(1, list.getAdapter().getCount());
    }
}
