// Stand-in for FlycoAnimation's SlideBottomExit: the view slides down and fades out.
package com.flyco.animation.SlideExit;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {
    @Override
    protected Animator create(View view) {
        float to = 250 * view.getResources().getDisplayMetrics().density;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, to),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
        set.setDuration(300);
        return set;
    }
}
