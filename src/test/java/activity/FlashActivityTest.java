package activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renlerio.cn.ajdd.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J1: the launcher with its Application, nobody logged in. */
public class FlashActivityTest extends AppTestBase {

    @Test
    public void notLoggedInMovesToLoginAfterTwoSeconds() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(null, shadowOf(flash).getNextStartedActivity());
        idleFor(2000);
        Intent next = shadowOf(flash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, flash.isFinishing());
    }
}
