/*
 * Builds a dialog from the dialog_custom layout, with a title and one body slot that callers fill.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

public class CustomDialog extends Dialog {
    /**
     * Protected so subclasses can restyle the frame, as NullCustomDialog does with its background.
     */
    protected View rootView;
    private TextView tvTitle;
    private FrameLayout flContent;

    public CustomDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
        tvTitle = rootView.findViewById(R.id.tv_title);
        flContent = rootView.findViewById(R.id.fl_subView);
        setContentView(rootView);
        // The width is 85% of the screen: on a 1080-pixel-wide screen, (int)(1080 × 0.85f) gives
        // 918. The height follows the content. This runs after setContentView so it applies to the
        // window already holding the view.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addDetailsView(View view) {
        // Any earlier body is removed first, so the slot holds only one view.
        flContent.removeAllViews();
        flContent.addView(view);
    }

    public void setTitleText(String title, boolean showTitle) {
        tvTitle.setText(title);
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }
}
