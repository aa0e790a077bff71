// Stand-in for FlycoAnimation's BounceTopEnter: the view drops in from above and settles with a bounce.
package com.flyco.animation.BounceEnter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    protected Animator create(View view) {
        float from = -250 * view.getResources().getDisplayMetrics().density;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", from, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
        set.setInterpolator(new OvershootInterpolator());
        set.setDuration(500);
        return set;
    }
}
