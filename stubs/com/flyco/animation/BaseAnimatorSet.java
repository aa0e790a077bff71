// Stand-in for FlycoAnimation's BaseAnimatorSet: an animation a dialog plays on its view.
package com.flyco.animation;

import android.animation.Animator;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected abstract Animator create(View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        Animator animator = create(view);
        if (listener != null) animator.addListener(listener);
        animator.start();
    }
}
