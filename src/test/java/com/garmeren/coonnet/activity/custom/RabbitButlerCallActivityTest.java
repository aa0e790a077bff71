/*
 * Opens the home screen, waits for the view with id Character and taps it, then checks that this
 * starts RabbitButlerCallActivity. That screen is built from the recorded intent, and the test
 * checks its list rows and that back finishes it.
 */
package com.garmeren.coonnet.activity.custom;

import static com.garmeren.coonnet.fragment.index.RoutesTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The steward call screen, from the home list's header. */
@Config(qualifiers = "h2000dp")
public class RabbitButlerCallActivityTest extends AppTest {

    @Test
    public void showsItsHeaderAndRowsAndGoesBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewById returns null until the view exists, so waitUntil runs the main looper until
        // it appears.
        waitUntil(() -> main.findViewById(R.id.Character) != null);
        main.findViewById(R.id.Character).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RabbitButlerCallActivity.class.getName(), started.getComponent().getClassName());
        RabbitButlerCallActivity call = Robolectric.buildActivity(RabbitButlerCallActivity.class, started).setup().get();
        RecyclerView list = (RecyclerView) call.findViewById(R.id.recycler_order);
        // No wait comes before these checks, so the row count and texts are asserted exactly as
        // setup leaves the screen.
        assertEquals(4, list.getChildCount());
        assertTrue(withText(list, "兔管家报价") != null);
        assertTrue(withText(list, "500") != null);
        call.findViewById(R.id.back).performClick();
        assertTrue(call.isFinishing());
    }
}
