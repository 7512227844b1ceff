/*
 * Attaches LoginRegsingnActivity's back icon and two buttons to its fields, looking each up by id
 * under a root view. It gives each one a debouncing click listener that forwards to the activity's
 * onClick. unbind reverses this by nulling the fields, removing the listeners and dropping the
 * target. It may run only once.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

public class LoginRegsingnActivity_ViewBinding implements Unbinder {
    /**
     * This is set to null by unbind and also serves as the marker that the bindings are already
     * cleared.
     */
    private LoginRegsingnActivity target;

    /**
     * The bound views are kept so that unbind can remove the click listeners it added.
     */
    private View ivBackView;
    private View tvBtn1View;
    private View tvBtn2View;

    public LoginRegsingnActivity_ViewBinding(LoginRegsingnActivity target) {
        // The decor view is used as the root, so this constructor only works after the activity's
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginRegsingnActivity_ViewBinding(final LoginRegsingnActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, findRequiredView throws, and this description names the field and
        // method in the error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled on the main thread, so a double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tv_btn1' and method 'onClick'");
        target.tv_btn1 = Utils.castView(view, R.id.tv_btn1, "field 'tv_btn1'", TextView.class);
        tvBtn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn2, "field 'tv_btn2' and method 'onClick'");
        target.tv_btn2 = Utils.castView(view, R.id.tv_btn2, "field 'tv_btn2'", TextView.class);
        tvBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginRegsingnActivity target = this.target;
        // A second unbind fails here instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_btn1 = null;
        target.tv_btn2 = null;

        // The listeners are cleared so the views no longer hold references back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvBtn1View.setOnClickListener(null);
        tvBtn1View = null;
        tvBtn2View.setOnClickListener(null);
        tvBtn2View = null;
    }
}
