/*
 * Returns the width in pixels of the default display that the activity's window uses, read from a
 * fresh DisplayMetrics.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DensityUtil {

    /** Width of the activity's window in pixels. */
    public static int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
