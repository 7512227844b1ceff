/*
 * Shows a given view as a full-window dialog.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

public class MatchedDialog extends Dialog {

    public MatchedDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
    }

    /** The match view fills the whole window. */
    public void addDetailsView(View view) {
        // Each call replaces the previous content. The layout is set after the content so the
        // window fills the screen.
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
