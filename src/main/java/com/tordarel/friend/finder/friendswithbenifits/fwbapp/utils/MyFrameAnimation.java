/*
 * A frame animation drawable that calls its listener's onStart as it starts, and onEnd once the
 * summed frame durations have passed, timed on the main thread. The end is found by elapsed time,
 * not by watching frames. So onEnd comes after one full pass, whether or not the animation loops.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/** A frame animation that reports its start and, after the last frame, its end. */
public class MyFrameAnimation extends AnimationDrawable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFrameAnimationListener listener;

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }

    public void setOnFrameAnimationListener(OnFrameAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (listener != null) {
            listener.onStart();
        }
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            // The frame durations add up in ms: three frames of 100 ms give 300, so onEnd runs 300
            // ms after start.
            total += getDuration(i);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // listener is read only when the delay ends, so whatever listener is set at that
                // moment gets onEnd.
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }, total);
    }
}
