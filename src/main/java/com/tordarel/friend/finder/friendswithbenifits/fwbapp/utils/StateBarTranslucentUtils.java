package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StateBarTranslucentUtils {

    /**
     * mode 0: white status bar with dark icons; 1: transparent status bar over the content with light
     * icons; 2: transparent status bar over the content with dark icons.
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, int mode) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        if (mode == 0) {
            window.setStatusBarColor(Color.WHITE);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decor.setSystemUiVisibility(mode == 2 ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        }
    }

    /** Tap feedback: the view shrinks a little and springs back. */
    public static void animatorSetsuofang(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1f));
        set.setDuration(300);
        set.start();
    }

    /** Like effect: the view pops up, grows and fades out (it stays VISIBLE at alpha 0). */
    public static void animatorflirtSetsuofang(View view) {
        view.setVisibility(View.VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.2f, 1.5f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.2f, 1.5f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f));
        set.setDuration(1000);
        set.start();
    }
}
