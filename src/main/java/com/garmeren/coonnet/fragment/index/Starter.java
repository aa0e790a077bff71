/*
 * Static entry points that the main tabs use to open other screens. Plain screens start from an
 * activity. The two filter dialogs start from a support fragment with startActivityForResult, so
 * their answers go to that fragment. Showing the guide tab does not start anything; it checks a
 * radio button on MainActivity, so it needs that activity type.
 */
package com.garmeren.coonnet.fragment.index;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.garmeren.coonnet.activity.custom.RabbitButlerCallActivity;
import com.garmeren.coonnet.activity.index.MainActivity;
import com.garmeren.coonnet.activity.my.MyCollectionRouteActivity;
import com.garmeren.coonnet.activity.my.MyCommentActivity;
import com.garmeren.coonnet.activity.my.MyPersonalLnformationActivity;
import com.garmeren.coonnet.activity.my.MyRabbitBulter;
import com.garmeren.coonnet.activity.my.MySetActivity;
import com.garmeren.coonnet.activity.my.MyorderActivity;
import com.garmeren.coonnet.activity.my.RabbitButlerReply;
import com.garmeren.coonnet.activity.tgj.RabbitButlerActivity;
import com.garmeren.coonnet.activity.tgj.RabbitButlerDetailActivity;
import com.garmeren.coonnet.dialog.RabbitCustomizationDialog;
import com.garmeren.coonnet.dialog.ShareBottomDialogActivity;

/**
 * Opens the screens the main tabs lead to. Filter dialogs are started from the fragment, so their
 * result comes back to its onActivityResult.
 */
public class Starter {
    /**
     * A bare intent with no extras. Screens opened this way read nothing from it.
     */
    private static void start(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    private static void startForResult(Fragment fragment, Class<?> screen) {
        // Both dialogs use request code 0, so the code alone does not tell their results apart.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), screen), 0);
    }

    // 首页 header and footer
    public static void rabbitCustomizationActivity(Activity activity) {
        // Opens RabbitButlerActivity, despite the method's name.
        start(activity, RabbitButlerActivity.class);
    }

    public static void rabbitCharacterActivity(Activity activity) {
        // Opens RabbitButlerCallActivity.
        start(activity, RabbitButlerCallActivity.class);
    }

    /** The footer under the recommended guides leads on to the 找兔管家 tab. */
    public static void showRabbitButlerTab(Activity activity) {
        ((MainActivity) activity).rabbitButlerRadio.setChecked(true);
    }

    public static void viewHomePage(Activity activity, String rId) {
        // The guide's id goes under RabbitButlerActivity.KEY_RID, the key the detail screen is
        // given it by.
        activity.startActivity(new Intent(activity, RabbitButlerDetailActivity.class)
                .putExtra(RabbitButlerActivity.KEY_RID, rId));
    }

    public static void rabbitCustomizationActivityForResult(Fragment fragment) {
        // Opens RabbitCustomizationDialog for a result.
        startForResult(fragment, RabbitCustomizationDialog.class);
    }

    public static void routeFilterDialogForResult(Fragment fragment) {
        // Opens ShareBottomDialogActivity for a result.
        startForResult(fragment, ShareBottomDialogActivity.class);
    }

    // 我的
    public static void personalInformation(Activity activity) {
        start(activity, MyPersonalLnformationActivity.class);
    }

    public static void myApprise(Activity activity) {
        start(activity, MyCommentActivity.class);
    }

    public static void myAudit(Activity activity) {
        // myAudit and myCustomApply both open MyorderActivity with no extras, so that screen
        // cannot tell which entry was used.
        start(activity, MyorderActivity.class);
    }

    public static void myFavouriteRoute(Activity activity) {
        start(activity, MyCollectionRouteActivity.class);
    }

    public static void myCustomApply(Activity activity) {
        start(activity, MyorderActivity.class);
    }

    public static void myRabbitButler(Activity activity) {
        // Opens MyRabbitBulter.
        start(activity, MyRabbitBulter.class);
    }

    public static void accommodateRabbit(Activity activity) {
        // Opens the RabbitButlerReply screen.
        start(activity, RabbitButlerReply.class);
    }

    public static void settingActivity(Activity activity) {
        // Opens MySetActivity.
        start(activity, MySetActivity.class);
    }
}
