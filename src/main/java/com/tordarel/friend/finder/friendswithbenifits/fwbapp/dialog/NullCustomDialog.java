package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog;

import android.content.Context;

/** A CustomDialog without its white frame: the body view draws its own background. */
public class NullCustomDialog extends CustomDialog {

    public NullCustomDialog(Context context) {
        super(context);
        rootView.setBackground(null);
    }
}
