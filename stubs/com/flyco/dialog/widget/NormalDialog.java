// Stand-in for FlycoDialog's NormalDialog: a content text over two buttons, left 取消 and right 确定.
package com.flyco.dialog.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    private final LinearLayout root;
    private final TextView contentView;
    private BaseAnimatorSet showAnim, dismissAnim;
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private boolean leaving;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        String[] texts = {"取消", "确定"};
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setText(texts[i]);
            button.setTextColor(i == 0 ? Color.rgb(0xFF, 0xA5, 0x00) : Color.GRAY);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad / 2, 0, pad / 2);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) listeners[index].onBtnClick();
                    else dismiss();
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);
    }

    public NormalDialog content(String content) {
        contentView.setText(content);
        return this;
    }

    /** 1 centres the content, any other value aligns it to the start. */
    public NormalDialog style(int style) {
        contentView.setGravity(style == 1 ? Gravity.CENTER : Gravity.START);
        return this;
    }

    /** This stand-in shows no title row, so the size has nothing to apply to. */
    public NormalDialog titleTextSize(float size) {
        return this;
    }

    public NormalDialog showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return this;
    }

    public NormalDialog dismissAnim(BaseAnimatorSet anim) {
        dismissAnim = anim;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.listeners = listeners;
    }

    @Override
    public void show() {
        leaving = false;
        root.setTranslationY(0);
        root.setAlpha(1);
        super.show();
        if (showAnim != null) showAnim.playOn(root, null);
    }

    /** With a dismiss animation the dialog closes when the animation ends. */
    @Override
    public void dismiss() {
        if (dismissAnim == null || !isShowing()) {
            super.dismiss();
        } else if (!leaving) {
            leaving = true;
            dismissAnim.playOn(root, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    NormalDialog.super.dismiss();
                }
            });
        }
    }
}
