/*
 * Activity that offers a sort panel and a screen panel, switched by a radio group, and hands the
 * chosen options back to its starter. The order fragment is shown first and its button is marked;
 * later switching goes through RouteCheckListener, which passes the fragments and buttons to
 * PaneTabListener. Submit reads the current values straight out of both fragments, puts them into
 * a result Intent under the static keys, tells the static callback the sort option and finishes.
 * Close, a click on the root layout and any unconsumed touch all finish without setting a result.
 */
package com.garmeren.coonnet.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmeren.coonnet.R;
import com.garmeren.coonnet.fragment.custom.myorder.FragementRouteOrderDialog;
import com.garmeren.coonnet.fragment.custom.myorder.FragementRouteScreenDialog;

public class PersonalityRouteDialog extends Activity {

    /**
     * Static, so it outlives any one dialog instance; whatever was registered last through
     * setCallback is called on every submit until it is replaced.
     */
    static RouteCallback callback;

    /**
     * Keys of the result extras. labelKey's value is spelled lable, and readers of the result must
     * use the same spelling.
     */
    public static String totalKey = "total";
    public static String labelKey = "lable";
    public static String dayKey = "day";
    public static String priceKey = "price";

    RadioButton sortButton;
    RadioButton screenButton;
    private RadioGroup radioGroup;
    private TextView closeView;
    private TextView submitView;
    private RelativeLayout rootLayout;
    /**
     * Both fragments are created once per activity instance, and RouteSubmitListener reads their
     * fields directly when the user submits.
     */
    FragementRouteOrderDialog orderFragment =
            (FragementRouteOrderDialog) FragementRouteOrderDialog.newInstance();
    FragementRouteScreenDialog screenFragment =
            (FragementRouteScreenDialog) FragementRouteScreenDialog.newInstance();

    String city;

    private View.OnClickListener rootClickListener = new RouteRootClickListener(this);
    private View.OnClickListener closeClickListener = new RouteCloseListener(this);
    private View.OnClickListener submitClickListener = new RouteSubmitListener(this);


    public static void setCallback(RouteCallback callback) {
        PersonalityRouteDialog.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personality_route_dialog);
        // Stays null when the starter sends no city extra; it is only stored here.
        city = getIntent().getStringExtra("city");
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeView.setOnClickListener(closeClickListener);
        submitView.setOnClickListener(submitClickListener);
        this.rootLayout.setOnClickListener(rootClickListener);
    }

    private void initViews() {
        sortButton = (RadioButton) findViewById(R.id.sort);
        screenButton = (RadioButton) findViewById(R.id.screen);
        closeView = (TextView) findViewById(R.id.route_close);
        submitView = (TextView) findViewById(R.id.route_submit);
        rootLayout = (RelativeLayout) findViewById(R.id.rabbit_dialog);
        //显示排序Fragment
        getFragmentManager().beginTransaction().replace(R.id.pop_right, orderFragment).commit();
        // Marks the sort button so that the marker matches the panel being shown.
        setButtonIcon(sortButton, R.mipmap.biaoshi);
        // Must run after both buttons are found, because RouteCheckListener's constructor reads
        // sortButton and screenButton; building it earlier would pass nulls.
        initRadioGroup();
    }

    private void initRadioGroup() {
        radioGroup = (RadioGroup) findViewById(R.id.radioDialog);
        radioGroup.setOnCheckedChangeListener(new RouteCheckListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Puts the icon at the button's left with 5 px of padding, and 0 clears every compound
     * drawable. setBounds is required because setCompoundDrawables draws with the bounds as given.
     */
    public void setButtonIcon(RadioButton button, int icon) {
        if (icon != 0) {
            Drawable drawable = getResources().getDrawable(icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(drawable, null, null, null);
            button.setCompoundDrawablePadding(5);
        } else {
            button.setCompoundDrawables(null, null, null, null);
        }
    }

    public interface RouteCallback {
        void onSelected(String sortOption);
    }

    /** Close and a tap beside the panel leave without a result. */
    static class RouteCloseListener implements View.OnClickListener {
        final PersonalityRouteDialog activity;

        RouteCloseListener(PersonalityRouteDialog activity) { this.activity = activity; }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Inherits the finish-only click, so a click on the root layout dismisses the dialog just like
     * close.
     */
    static class RouteRootClickListener extends RouteCloseListener {
        RouteRootClickListener(PersonalityRouteDialog activity) { super(activity); }
    }

    /** Submit hands back the sort option and the chosen theme, days and price (" " for 不限); the callback hears the sort option. */
    static class RouteSubmitListener extends RouteCloseListener {
        RouteSubmitListener(PersonalityRouteDialog activity) { super(activity); }

        @Override
        public void onClick(View v) {
            FragementRouteScreenDialog pane = activity.screenFragment;
            // setResult comes before finish, so the extras reach a caller that used
            // startActivityForResult; each value is whatever the fragment holds at the moment of
            // the click.
            activity.setResult(RESULT_OK, new Intent().putExtra(totalKey, activity.orderFragment.selectedOption)
                    .putExtra(labelKey, pane.themeValue).putExtra(dayKey, pane.dayValue).putExtra(priceKey, pane.priceValue));
            // The callback is optional; with none registered, only the result Intent carries the
            // choice.
            if (callback != null) {
                callback.onSelected(activity.orderFragment.selectedOption);
            }
            activity.finish();
        }
    }

    static class RouteCheckListener extends PaneTabListener {
        RouteCheckListener(PersonalityRouteDialog activity) {
            // Hands both fragments, both buttons and setButtonIcon, as a method reference, to
            // PaneTabListener.
            super(activity, activity.orderFragment, activity.screenFragment, activity.sortButton, activity.screenButton, activity::setButtonIcon);
        }
    }

}
