/*
 * Opens the guides screen from the Me tab and checks its two tab titles, the first tab's list of
 * three guides, the detail intent for the first one, tab switching and the back button. The
 * class-level tall-screen qualifier gives the pager page enough height for all three rows to be
 * laid out as children.
 */
package com.garmeren.coonnet.activity.my;

import static com.garmeren.coonnet.fragment.index.RoutesTabTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.tgj.RabbitButlerDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** My guides, from the Me tab: the collected and the served guides' tabs. */
@Config(qualifiers = "h2000dp")
public class MyRabbitBulterTest extends AppTest {

    @Test
    public void opensWithItsTwoTabs() throws Exception {
        logIn("13900000006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my).performClick();
        // The Me tab's views are built after the tab click, so the guides entry exists only once
        // it has been inflated.
        waitUntil(() -> main.findViewById(R.id.myrabbiit) != null);
        main.findViewById(R.id.myrabbiit).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MyRabbitBulter.class.getName(), started.getComponent().getClassName());
        MyRabbitBulter mine = Robolectric.buildActivity(MyRabbitBulter.class, started).setup().get();

        ViewGroup tabs = (ViewGroup) mine.findViewById(R.id.indicator);
        assertTrue(withText(tabs.getChildAt(0), "收藏的兔管家") != null);
        assertTrue(withText(tabs.getChildAt(1), "服务过的兔管家") != null);
        ViewPager pager = (ViewPager) mine.findViewById(R.id.vp_viewpager_content);
        // A RecyclerView's children are only its laid-out rows, so a count of three means the
        // collected list has loaded and laid out three guides.
        waitUntil(() -> ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 3);
        RecyclerView collected = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView);
        collected.getChildAt(0).performClick();
        Intent guide = shadowOf(mine).getNextStartedActivity();
        assertEquals(RabbitButlerDetailActivity.class.getName(), guide.getComponent().getClassName());
        // The first collected guide's id reaches the detail screen as the r_id extra.
        assertEquals("1", guide.getStringExtra("r_id"));

        tabs.getChildAt(1).performClick();
        // Clicking the second indicator must switch the pager to page 1 at once, with no waiting.
        assertEquals(1, pager.getCurrentItem());
        mine.findViewById(R.id.back).performClick();
        assertTrue(mine.isFinishing());
    }
}
