/*
 * Exercises the cart page of the main activity against the shop server's cart. openCart puts three
 * specs in user 3's cart through addcart, then opens the activity on the cart page. showCart waits
 * until the in-flight counter from ShopCalls reaches zero. The tests tap buttons in row views
 * built fresh from the expandable list adapter, then wait for the total text, which follows the
 * amount the server recomputes. Every helper uses the fields main, root and list, which showCart
 * sets, so showCart must run first in each test.
 */
package fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activity.AJDDActivity;
import activity.ConfirmOrderActivity;
import activity.ShopCalls;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renlerio.cn.ajdd.AppTestBase;
import com.renlerio.cn.ajdd.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowToast;

/** The cart page of the main screen, with goods of two stores put in the cart first. */
public class ShopingCartFragmentTest extends AppTestBase {

    private AJDDActivity main;
    private View root;
    private ExpandableListView list;

    private void openCart() throws Exception {
        logIn();
        // Goods 1 at 12.80 twice (25.60) and goods 2 at 8.50 belong to store 1, and goods 4 at
        // 15.00 to store 2. That gives two groups and a total of 49.10.
        post("addcart", "user_id", "3", "spec_id", "1", "quantity", "2");
        post("addcart", "user_id", "3", "spec_id", "2", "quantity", "1");
        post("addcart", "user_id", "3", "spec_id", "4", "quantity", "1");
        showCart();
        waitFor(() -> list.getExpandableListAdapter() != null);
    }

    private void showCart() {
        // The counter is taken before the activity is built, so the later wait for zero also
        // covers calls started during setup.
        AtomicInteger busy = ShopCalls.inFlight();
        // Built with the id extra "cart", so the activity starts on the cart page.
        main = Robolectric.buildActivity(AJDDActivity.class, new Intent().putExtra("id", "cart")).setup().get();
        idleFor(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopingCartFragment) root = f.getView();
        }
        list = root.findViewById(R.id.shoping_cart_list);
        waitFor(() -> busy.get() == 0);
    }

    private String total() {
        return ((TextView) root.findViewById(R.id.shoping_cart_total)).getText().toString();
    }

    /** A store row (child -1) or a goods row as the list would show it. */
    private View row(int group, int child) {
        ExpandableListAdapter a = list.getExpandableListAdapter();
        // A negative child picks the store row. Each call builds a new view from the adapter's
        // current data, so rows must be fetched again after any change.
        return child < 0 ? a.getGroupView(group, true, null, list) : a.getChildView(group, child, false, null, list);
    }

    private void tap(int group, int child, int button) {
        row(group, child).findViewById(button).performClick();
    }

    private void waitTotal(String expected) {
        waitFor(() -> total().equals(expected));
    }

    /** Robolectric has no keyboard; while a buyer types a quantity, the input method is active. */
    @Implements(InputMethodManager.class)
    public static class TypingInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean isActive() {
            // Applied only where @Config names this shadow. The first test needs it for its
            // typed-quantity steps.
            return true;
        }
    }

    @Test
    @Config(shadows = TypingInputMethodManager.class)
    public void listsChangesQuantitiesDeletesAndGoesShopping() throws Exception {
        openCart();
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(2, a.getGroupCount());
        assertEquals("鲜果坊", ((TextView) row(0, -1).findViewById(R.id.StoreName_cart_group)).getText());
        assertEquals(2, a.getChildrenCount(0));
        assertEquals(1, a.getChildrenCount(1));
        // Everything starts selected, so the total is 25.60 + 8.50 + 15.00 = 49.10.
        assertEquals("49.10", total());

        // One more goods 1 gives 3 × 12.80 = 38.40, plus 8.50 plus 15.00, so 61.90.
        tap(0, 0, R.id.tb_add_cart_item);
        waitTotal("61.90");
        assertEquals("3", ((TextView) row(0, 0).findViewById(R.id.quantity_cart_iem)).getText().toString());
        // Goods 2 is at quantity 1, so minus is refused with a toast and the total stays.
        tap(0, 1, R.id.tb_reduce_cart_item);
        assertEquals("商品数量不能少于1件", ShadowToast.getTextOfLatestToast());
        tap(0, 0, R.id.tb_reduce_cart_item);
        waitTotal("49.10");
        // a typed quantity, Done on the keyboard: the number typed is posted
        TextView typed = row(0, 1).findViewById(R.id.quantity_cart_iem);
        typed.setText("4");
        // Typing 4 for goods 2 gives 25.60 + 4 × 8.50 + 15.00 = 74.60. Typing 1 afterwards brings
        // the total back to 49.10.
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitTotal("74.60");
        typed.setText("1");
        typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitTotal("49.10");
        // a cleared quantity: - says the least is 1, + counts from none
        View cleared = row(0, 0);
        ((TextView) cleared.findViewById(R.id.quantity_cart_iem)).setText("");
        // With the field empty, minus only toasts. Plus then sets goods 1 to 1, so the total is
        // 12.80 + 8.50 + 15.00 = 36.30.
        cleared.findViewById(R.id.tb_reduce_cart_item).performClick();
        cleared.findViewById(R.id.tb_add_cart_item).performClick();
        waitTotal("36.30");
        // Going back to 2 pieces of goods 1 restores 49.10.
        tap(0, 0, R.id.tb_add_cart_item);
        waitTotal("49.10");

        // Deleting store 2's only row removes its whole group, leaving 25.60 + 8.50 = 34.10.
        tap(1, 0, R.id.tb_delete_cart_item);
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals("34.10", total());

        // Goods 7 of store 3, at 28.00, is added on the server while the page is open, so only the
        // pull to refresh shows it: 34.10 + 28.00 = 62.10.
        post("addcart", "user_id", "3", "spec_id", "7", "quantity", "1");
        SwipeRefreshLayout swipe = root.findViewById(R.id.shoping_swiperefreshlayout);
        pullToRefresh(swipe);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("62.10", total());

        // Row (0, 0) changes after each delete. Removing goods 1 leaves 36.50. Removing goods 2
        // empties store 1 and leaves 28.00. Removing goods 7 leaves an empty cart, whose total
        // reads 0 rather than 0.00.
        tap(0, 0, R.id.tb_delete_cart_item);
        waitTotal("36.50");
        tap(0, 0, R.id.tb_delete_cart_item);
        waitTotal("28.00");
        tap(0, 0, R.id.tb_delete_cart_item);
        waitTotal("0");
        // An empty cart shows the empty view and hides the list with GONE.
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        // Go shopping must return the pager to page 0, check the home radio button and leave one
        // child in fragment_content.
        root.findViewById(R.id.tb_goShopping).performClick();
        idleFor(100);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rad_home_ajdd)).isChecked());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fragment_content)).getChildCount());
    }

    /** An empty cart, or the server down: pulling down stops the spinner. */
    @Test
    public void emptyCartAndServerDownStopTheRefresh() throws Exception {
        logIn();
        showCart();
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty).getVisibility());
        SwipeRefreshLayout swipe = root.findViewById(R.id.shoping_swiperefreshlayout);
        // With an empty cart, a pull must still complete without error.
        pullToRefresh(swipe);

        // While the server is down, a pull must toast the app's http_error string.
        whileServerDown(() -> {
            pullToRefresh(swipe);
            assertEquals(main.getString(R.string.http_error), ShadowToast.getTextOfLatestToast());
        });
    }

    private boolean checked(int group, int child, int box) {
        return ((CheckBox) row(group, child).findViewById(box)).isChecked();
    }

    /** Rows start selected; a row, a store and all (un)select on the server and total and checks follow. */
    @Test
    public void selectionSetsTotalChecksAndSettling() throws Exception {
        openCart();
        CheckBox all = root.findViewById(R.id.shoping_cart_qx);
        assertTrue(all.isChecked());
        // Unselecting goods 4, store 2's only row, leaves 34.10. Store 2's box and the all box
        // clear, while store 1's box stays checked.
        tap(1, 0, R.id.checkBox_cart_childe);
        waitTotal("34.10");
        assertFalse(all.isChecked());
        assertFalse(checked(1, -1, R.id.CheckBox_cart_group));
        assertTrue(checked(0, -1, R.id.CheckBox_cart_group));

        // Unselecting store 1 clears both of its rows. With nothing selected, a non-empty cart's
        // total reads 0.00.
        tap(0, -1, R.id.CheckBox_cart_group);
        waitTotal("0.00");
        assertFalse(checked(0, 1, R.id.checkBox_cart_childe));
        // Settling with nothing selected only toasts, so no activity is started and
        // getNextStartedActivity gives null.
        root.findViewById(R.id.shoping_cart_qjs).performClick();
        assertEquals("请先选择要结算的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Selecting goods 4 again gives 15.00. The server marks a store selected when all its rows
        // are on, so store 2's box is checked again.
        tap(1, 0, R.id.checkBox_cart_childe);
        waitTotal("15.00");
        assertTrue(checked(1, -1, R.id.CheckBox_cart_group));
        // Select all turns every row on, so the total is 49.10 again.
        all.performClick();
        waitTotal("49.10");
        assertTrue(all.isChecked() && checked(0, 0, R.id.checkBox_cart_childe) && checked(0, -1, R.id.CheckBox_cart_group));
        root.findViewById(R.id.shoping_cart_qjs).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // Settling from the cart passes spec_id "cart" to the order confirmation screen.
        assertEquals("cart", next.getStringExtra("spec_id"));
    }
}
