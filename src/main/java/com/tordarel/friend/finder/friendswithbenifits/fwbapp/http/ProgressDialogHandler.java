/*
 * Handler that turns SHOW and DISMISS messages into calls on the static LoadingDialog methods. The
 * no-argument super constructor ties the handler to the looper of the thread that creates it. The
 * isShow flag gates both calls, so a handler built with false ignores both messages.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.LoadingDialog;

public class ProgressDialogHandler extends Handler {
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private Context context;
    private boolean cancelable;
    private String title;
    private boolean isShow;

    private ProgressCancelListener mProgressCancelListener;

    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener,
                                 boolean cancelable, String title, boolean isShow) {
        super();
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.title = title;
        this.isShow = isShow;
    }

    /**
     * The dialog is shown through LoadingDialog's static call, not through this handler's context
     * or title.
     */
    private void initProgressDialog() {
        if (isShow) {
            LoadingDialog.showLoading();
        }
    }

    private void dismissProgressDialog() {
        if (isShow) {
            LoadingDialog.closeDialog();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than 1 and 2 match no case and have no effect.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }
}
