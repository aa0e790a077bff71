/*
 * Shows a dialog-styled activity where the user picks a sort option and filter tags, then returns
 * them as extras of a RESULT_OK intent. onCreate inflates the layout, finds the views, puts the
 * sort pane into the pop_right container, wires the radio group, and only then binds the close,
 * submit and background click handlers. Both panes are created along with the activity, so submit
 * can read their public fields even if a pane was never opened. Close, a tap on the background
 * layout and any touch no view consumes all finish the activity without setting a result.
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
import com.garmeren.coonnet.fragment.custom.myorder.FragmentDetailsRightOrder;
import com.garmeren.coonnet.fragment.custom.myorder.FragmentDetalisRight;

public class ShareBottomDialogActivity extends Activity{
    private RadioGroup radioGroup;
    private RelativeLayout dialogLayout;
    private TextView closeView,submitView;

    RadioButton sortButton,
                screenButton;
    /**
     * If neither pane is touched, submit returns their initial values: "1" for the sort option and
     * a single space each for theme, days and price.
     */
    FragmentDetailsRightOrder rightOrderFragment = (FragmentDetailsRightOrder) FragmentDetailsRightOrder.newInstance();
    FragmentDetalisRight rightDetailsFragment = (FragmentDetalisRight) FragmentDetalisRight.newInstance();

    /**
     * Submit puts the four values into the result intent under these names, so whoever reads the
     * result must use the same keys.
     */
    public static String KEY_TOTAL = "total";
    public static String KEY_LABEL = "lable";
    public static String KEY_DAY = "day";
    public static String KEY_PRICE = "price";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindowlayout);
        // initViews must run before bindListeners, because bindListeners sets listeners on the
        // views that initViews finds; in the reverse order closeView would still be null.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeView.setOnClickListener(closeClickListener);
        submitView.setOnClickListener(submitClickListener);
        dialogLayout.setOnClickListener(rootClickListener);
    }

    private void initViews() {
        sortButton = (RadioButton) findViewById(R.id.sort);
        screenButton = (RadioButton) findViewById(R.id.screen);
        setButtonIcon(sortButton,R.mipmap.biaoshi);

        closeView = (TextView) findViewById(R.id.route_close);
        submitView = (TextView) findViewById(R.id.route_submit);
        dialogLayout = (RelativeLayout) findViewById(R.id.rabbit_dialog);


       // The commit is asynchronous, so the pane's views are created after this returns; replace
       // also removes whatever fragment was in pop_right before.
       getFragmentManager().beginTransaction().replace(R.id.pop_right, rightOrderFragment).commit();
        // This call must stay after both radio buttons are found, because RadioCheckListener reads
        // sortButton and screenButton while it is being constructed.
        initRadioGroup();
    }

    private void initRadioGroup() {
        radioGroup = (RadioGroup) findViewById(R.id.radioDialog);
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs only for touches that no view inside the window consumed; returning true marks
        // the event as handled.
        finish();
        return true;
    }
    //为Button设置左侧图标
    public void setButtonIcon(RadioButton button,int drawableId){
        // A resource id of 0 means no icon, and every compound drawable of the button is cleared.
        if (drawableId!=0){
            Drawable selectDrawable = getResources().getDrawable(drawableId);
            // setCompoundDrawables draws with the drawable's current bounds, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so the bounds are set here to the
            // drawable's minimum size.
            selectDrawable.setBounds(0,0,
                    selectDrawable.getMinimumWidth(),
                    selectDrawable.getMinimumHeight());
            button.setCompoundDrawables(selectDrawable,null,null,null);
            // The gap is 5 pixels, the unit setCompoundDrawablePadding takes.
            button.setCompoundDrawablePadding(5);
        }else {
            button.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * These listener fields are built while the activity is constructed; they hold only the
     * activity reference, so they need no views yet.
     */
    private View.OnClickListener closeClickListener = new CloseClickListener(this);

    private View.OnClickListener submitClickListener = new SubmitClickListener(this);

    private View.OnClickListener rootClickListener = new RootClickListener(this);

    /** Close and a tap beside the panel leave without a result. */
    static class CloseClickListener implements View.OnClickListener {
        final ShareBottomDialogActivity activity;

        CloseClickListener(ShareBottomDialogActivity activity) { this.activity = activity; }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Adds nothing to CloseClickListener, so a tap on the dialog's root layout finishes the
     * activity in the same way.
     */
    static class RootClickListener extends CloseClickListener {
        RootClickListener(ShareBottomDialogActivity activity) { super(activity); }
    }

    /** Submit hands back the sort option and the chosen theme, days and price (" " for 不限). */
    static class SubmitClickListener extends CloseClickListener {
        SubmitClickListener(ShareBottomDialogActivity activity) { super(activity); }

        @Override
        public void onClick(View v) {
            FragmentDetalisRight pane = activity.rightDetailsFragment;
            // setResult has to come before finish for this intent to reach the caller.
            activity.setResult(RESULT_OK, new Intent().putExtra(KEY_TOTAL, activity.rightOrderFragment.selectedOption)
                    .putExtra(KEY_LABEL, pane.themeValue).putExtra(KEY_DAY, pane.dayValue).putExtra(KEY_PRICE, pane.priceValue));
            activity.finish();
        }
    }

    static class RadioCheckListener extends PaneTabListener {
        RadioCheckListener(ShareBottomDialogActivity activity) {
            // Hands both panes, both tab buttons and setButtonIcon, as a callback, to
            // PaneTabListener; the buttons are read at this moment, not later.
            super(activity, activity.rightOrderFragment, activity.rightDetailsFragment, activity.sortButton, activity.screenButton, activity::setButtonIcon);
        }
    }
}
