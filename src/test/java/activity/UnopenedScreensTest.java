/*
 * Builds three activities no other test opens and checks each puts exactly one view in its content
 * frame; two are also checked for a view of their layout. It uses the plain Robolectric runner
 * instead of AppTestBase, so no server or login is involved.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.ViewGroup;

import com.renlerio.cn.ajdd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Screens that only the manifest registers open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class UnopenedScreensTest {

    private static Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // One child in android.R.id.content means the screen set a content layout.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        return activity;
    }

    @Test
    public void eachOpensWithItsLayout() {
        open(WelcomeActivity.class);
        assertNotNull(open(OtherStoreActivity.class).findViewById(R.id.shop_home_image));
        assertNotNull(open(view.wheel.MainActivity.class).findViewById(R.id.confirm_add_name));
    }
}
