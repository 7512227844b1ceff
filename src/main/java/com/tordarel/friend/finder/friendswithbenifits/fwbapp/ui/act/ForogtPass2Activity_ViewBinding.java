/*
 * Wires ForogtPass2Activity's three view fields to views found under source and sends taps on
 * iv_back and tv_btn1 to its onClick. The two private View fields keep the clickable views so
 * unbind can detach their listeners after nulling the activity's fields. unbind clears target
 * first, so a second call throws IllegalStateException.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

public class ForogtPass2Activity_ViewBinding implements Unbinder {
    private ForogtPass2Activity target;

    private View view7f08012a;
    private View view7f08029b;

    public ForogtPass2Activity_ViewBinding(ForogtPass2Activity target) {
        // Searches the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ForogtPass2Activity_ViewBinding(final ForogtPass2Activity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view7f08012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The code field only gets its reference; it has no listener for unbind to remove.
        target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tv_btn1' and method 'onClick'");
        target.tv_btn1 = Utils.castView(view, R.id.tv_btn1, "field 'tv_btn1'", TextView.class);
        view7f08029b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before the other steps, which is
        // what makes a repeated unbind throw.
        ForogtPass2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.et_text = null;
        target.tv_btn1 = null;

        // Clearing each listener drops the anonymous listener that captured target, then the
        // reference itself is released.
        view7f08012a.setOnClickListener(null);
        view7f08012a = null;
        view7f08029b.setOnClickListener(null);
        view7f08029b = null;
    }
}
