/*
 * Wraps a handler on the main looper, so runnables posted with a delay run on the UI thread from
 * whatever thread calls postDelayed.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.os.Handler;
import android.os.Looper;

/** Posts runnables to the main thread. */
public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        // Gives false when the runnable could not be put in the queue.
        return handler.postDelayed(runnable, delayMillis);
    }
}
