/*
 * Drives the intro screen under Robolectric and checks four things: the banner's pager holds seven
 * pages, it starts on the first, that page's background comes from the first picture resource, and
 * tapping exit finishes the activity.
 */
package com.garmeren.coonnet.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.garmeren.coonnet.AppTest;
import com.garmeren.coonnet.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The intro: seven full-screen pictures and an exit. */
public class ConvenientBannerActivityTest extends AppTest {

    @Test
    public void showsTheFirstPictureAndLeavesOnExit() {
        ConvenientBannerActivity intro = Robolectric.buildActivity(ConvenientBannerActivity.class).setup().get();
        // The pager is taken as the banner view's first child, so this depends on how the banner
        // lays out its children.
        ViewPager pager = (ViewPager) ((ViewGroup) intro.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        View first = pager.getChildAt(0).findViewById(R.id.index_page);
        assertTrue(first.isShown());
        assertEquals(R.mipmap.one, shadowOf(first.getBackground()).getCreatedFromResId());

        intro.findViewById(R.id.exit).performClick();
        assertTrue(intro.isFinishing());
    }
}
