/*
 * Shows short toasts through one shared instance; the private constructor leaves INSTANCE as the
 * only object.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts, used as CustomToast.INSTANCE.showToast(context, msg). */
public final class CustomToast {
    public static final CustomToast INSTANCE = new CustomToast();

    private CustomToast() {
    }

    public void showToast(Context context, String msg) {
        // The application context means the toast does not hold the caller's context, such as an
        // activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
