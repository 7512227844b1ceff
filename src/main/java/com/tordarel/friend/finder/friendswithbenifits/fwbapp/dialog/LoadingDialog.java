package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.AppManager;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.utils.WeakHandler;

import java.util.Timer;

public class LoadingDialog extends Dialog {
    private static Boolean isLoading = false;
    private static LoadingDialog dialog;
    private static Timer recordTimeTimer;
    public static WeakHandler handler;
    public static Long MAX_SHOW_TIME = 10000L;

    /**
     * Constructor.
     *
     * @param context
     * @param style   unused
     */
    public LoadingDialog(Context context, View style) {
        super(context, R.style.LoadingDialogTheme);

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        setContentView(v);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(false);
        dialogWindow.setAttributes(lp);
    }

    public LoadingDialog(Context context) {
        this(context, null);
    }

    /**
     * Reuses the one static dialog while it is showing, so a repeat call shows the same instance.
     * Otherwise a new one is created from the current activity, since a closed one may belong to
     * a finished activity. Exceptions are swallowed.
     */
    public static void showLoading() {
        try {
            createDialog();
            dialog.show();
        } catch (Exception e) {
        }
    }

    public static void showLoading(Long loadingTime) {
        try {
            if (handler == null) {
                handler = new WeakHandler();
            }
            showLoading();
            closeDialogByTime(loadingTime);
        } catch (Exception e) {
        }
    }

    /**
     * The reference is cleared only if the dialog was showing. Otherwise the old instance is kept
     * until the next showLoading replaces it.
     */
    public static void closeDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {

        }
    }

    private static void closeDialogByTime(Long loadingTime) {
        // The timed close acts on whatever dialog is shared when it fires, so it also closes one
        // shown by a later call.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeDialog();
                closeTimer();
            }
        }, loadingTime);
    }

    private static void closeTimer() {
        if (recordTimeTimer != null) {
            recordTimeTimer.cancel();
            recordTimeTimer = null;
        }
    }

    private static void createDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new LoadingDialog(AppManager.getInstance().currentActivity());
        }
    }

}
