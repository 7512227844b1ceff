package com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils;

import android.content.Context;
import android.widget.Toast;

/** Short toasts, used as CustomToast.INSTANCE.showToast(context, msg). */
public final class CustomToast {
    public static final CustomToast INSTANCE = new CustomToast();
    private Toast toast;

    private CustomToast() {
    }

    public void showToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
