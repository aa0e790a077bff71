/*
 * Activity presenting a sort panel and a screen panel switched by a radio group, returning the
 * chosen sort and filter values to its starter. onCreate sets the layout, shows the order
 * fragment, wires the radio group and marks the sort button, then binds close, submit and root
 * clicks. Switching tabs adds the screen fragment the first time and afterwards only shows and
 * hides the two. Submit parses the order fragment's sortType as an int and returns it with the
 * screen fragment's age, interest, sex and price.
 */
package com.garmeren.coonnet.dialog;

import android.app.Activity;
import android.app.Fragment;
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
import com.garmeren.coonnet.activity.tgj.RabbitButlerActivity;
import com.garmeren.coonnet.fragment.tgj.FragementTGJOrderDialog;
import com.garmeren.coonnet.fragment.tgj.FragmentTGJScreenDialog;

public class RabbitCustomizationDialog extends Activity {
    /**
     * Two sets of names map to the same strings, so either set reads the same extras.
     */
    public static String totalKey = "total";
    public static String ageKey = "age";
    public static String labelKey = "lable";
    public static String sexKey = "sex";
    public static String priceKey = "price";
    public static final String EXTRA_ORDER = "total", EXTRA_AGE = "age", EXTRA_GENDER = "sex",
            EXTRA_AMOUNT = "price", EXTRA_LABEL = "lable";
    RadioButton sortButton;
    RadioButton screenButton;

    private TextView closeView;
    private TextView submitView;
    private RelativeLayout rootLayout;
    private RadioGroup radioGroup;
    /**
     * Created once per activity; the submit listener reads their fields directly.
     */
    FragementTGJOrderDialog orderFragment = (FragementTGJOrderDialog) FragementTGJOrderDialog.newInstance();
    FragmentTGJScreenDialog screenFragment =
            (FragmentTGJScreenDialog) FragmentTGJScreenDialog.newInstance();
    private View.OnClickListener rootClickListener = new RabbitCustomRootListener(this);
    private View.OnClickListener closeClickListener = new RabbitCustomCloseListener(this);
    private View.OnClickListener submitClickListener = new RabbitCustomSubmitListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customization_dialog);
        initViews();
        bindListeners();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void bindListeners() {

        closeView.setOnClickListener(closeClickListener);
        submitView.setOnClickListener(submitClickListener);
        this.rootLayout.setOnClickListener(rootClickListener);
    }

    private void initViews() {
        sortButton =(RadioButton) findViewById(R.id.sort);
        screenButton =(RadioButton) findViewById(R.id.screen);
        rootLayout=(RelativeLayout)findViewById(R.id.rabbit_dialog);
        closeView=(TextView) findViewById(R.id.route_close);
        submitView = (TextView) findViewById(R.id.route_submit);
        rootLayout =(RelativeLayout) findViewById(R.id.rabbit_dialog);
        //显示排序Fragment
        getFragmentManager().beginTransaction().replace(R.id.pop_right, orderFragment).commit();
        initRadioGroup();
        setButtonIcon(sortButton,R.mipmap.biaoshi);

    }

    private void initRadioGroup() {
        radioGroup=(RadioGroup) findViewById(R.id.radioDialog);
        radioGroup.setOnCheckedChangeListener(new RabbitCustomCheckListener(this));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Closes with the push_bottom_out exit animation. Only touches that no child view
        // consumes reach here.
        finish();
        // Called right after finish, which is when overridePendingTransition applies to the
        // closing transition; 0 means no enter animation.
        overridePendingTransition(0,R.anim.push_bottom_out);
        return true;
    }
    /**
     * Puts the marker icon at the left with 5 px of padding, and 0 clears it. setBounds is needed
     * because setCompoundDrawables uses the bounds as given.
     */
    public void setButtonIcon(RadioButton button,int icon){
        if (icon != 0) {
            Drawable drawable = getResources().getDrawable(icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            button.setCompoundDrawables(drawable, null, null, null);
            button.setCompoundDrawablePadding(5);
        } else {
            button.setCompoundDrawables(null, null, null, null);
        }
    }

    /** A tap outside the panel (the root) or on close: no filter. */
    class RabbitCustomRootListener implements View.OnClickListener {
        /**
         * An inner class, so finish acts on the enclosing dialog; the act argument is ignored.
         */
        RabbitCustomRootListener(RabbitCustomizationDialog act) {
        }

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class RabbitCustomCloseListener extends RabbitCustomRootListener {
        RabbitCustomCloseListener(RabbitCustomizationDialog act) {
            super(act);
        }
    }

    /** 排序 or 筛选: shows its panel (each keeps its choices) and moves the marker to it. */
    class RabbitCustomCheckListener implements RadioGroup.OnCheckedChangeListener {
        RabbitCustomCheckListener(RabbitCustomizationDialog act) {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Any id other than R.id.sort is treated as the screen tab.
            boolean sort = checkedId == R.id.sort;
            Fragment shown = sort ? orderFragment : screenFragment;
            android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The order fragment was already added in initViews, so in practice only the screen
            // fragment gets added here, once; later switches reuse the same instance.
            if (!shown.isAdded()) {
                transaction.add(R.id.pop_right, shown);
            }
            // Hiding rather than replacing keeps the other fragment and its views alive.
            transaction.show(shown).hide(sort ? screenFragment : orderFragment).commit();
            // Exactly one button carries the marker, because 0 clears it from the other one.
            setButtonIcon(sortButton, sort ? R.mipmap.biaoshi : 0);
            setButtonIcon(screenButton, sort ? 0 : R.mipmap.biaoshi);
        }
    }

    /** Hands the sort (total: 1 人气, 2 好评, 3 价格低, 4 价格高) and the tags back as REQUEST_CUSTOMIZE. */
    class RabbitCustomSubmitListener implements View.OnClickListener {
        RabbitCustomSubmitListener(RabbitCustomizationDialog act) {
        }

        @Override
        public void onClick(View v) {
            // sortType must hold an integer string, for example "3" becomes 3; any other value
            // throws NumberFormatException before a result is set.
            Intent data = new Intent().putExtra(totalKey, Integer.parseInt(orderFragment.sortType))
                    .putExtra(ageKey, screenFragment.age).putExtra(labelKey, screenFragment.interest)
                    .putExtra(sexKey, screenFragment.sex).putExtra(priceKey, screenFragment.price);
            // The result code is REQUEST_CUSTOMIZE, not RESULT_OK, so the receiver must compare
            // against that constant.
            setResult(RabbitButlerActivity.REQUEST_CUSTOMIZE, data);
            finish();
        }
    }
}
