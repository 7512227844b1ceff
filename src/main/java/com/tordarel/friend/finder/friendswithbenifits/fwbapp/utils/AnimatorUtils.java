package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AnimatorUtils {

    /** Slides the view in from the right edge, moving left into its place. */
    public static void animatorMobileLeft(View view, long duration) {
        slide(view, view.getResources().getDisplayMetrics().widthPixels, duration);
    }

    /** Slides the view in from the left edge, moving right into its place. */
    public static void animatorMobileRight(View view, long duration) {
        slide(view, -view.getResources().getDisplayMetrics().widthPixels, duration);
    }

    private static void slide(View view, float from, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, 0f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
