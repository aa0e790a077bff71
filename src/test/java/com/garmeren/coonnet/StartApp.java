/*
 * Launches MainActivity under Robolectric against the test server, waits until the home list has
 * been filled and laid out, then prints each visible, non-empty TextView in the window. The print
 * walk is depth-first with parents before children, which gives the top-to-bottom reading order.
 * The h2000dp qualifier gives a tall screen, so more of the list is laid out at once.
 */
package com.garmeren.coonnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmeren.coonnet.activity.index.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The README's start command: the server stand-in and MainActivity under Robolectric; prints the
 * texts the first screen shows, top to bottom.
 */
@Config(qualifiers = "h2000dp")
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.fragment_center_list);
        // Both counts are checked because adapter items come from the HTTP answer, while children
        // exist only after the RecyclerView has laid them out.
        waitUntil(() -> list.getAdapter().getItemCount() > 2 && list.getChildCount() > 2);
        System.out.println("== server stand-in at " + server.baseUrl() + "; the first screen shows:");
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view returns before its children are visited, so a GONE or INVISIBLE parent
        // also hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
