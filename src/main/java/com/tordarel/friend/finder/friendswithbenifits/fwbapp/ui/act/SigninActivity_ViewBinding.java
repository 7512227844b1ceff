/*
 * Wires a SigninActivity's views to its fields and sends clicks on six of them to its onClick,
 * then reverses this once on unbind. The constructor finds each view by id, casts it, and for the
 * clickable ones stores the view and sets a debounced listener. The two EditText fields are bound
 * without listeners. unbind nulls the activity's fields, then removes each listener through the
 * stored views. The target reference is cleared first, which makes a repeated unbind fail.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

/**
 * The views are looked up in the order they are declared here. The first missing or mistyped id
 * raises an error and stops the constructor.
 */
public class SigninActivity_ViewBinding implements Unbinder {
    private SigninActivity target;

    /**
     * These fields keep the six clickable views so unbind can detach their listeners after the
     * activity's fields have been nulled.
     */
    private View view7f08012a;
    private View view7f0802cc;
    private View view7f080076;
    private View view7f08029a;
    private View view7f080298;
    private View view7f080138;

    /**
     * The decor view is the search root, so this constructor works only after the activity has set
     * its layout.
     */
    public SigninActivity_ViewBinding(SigninActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A source view other than the decor view can be passed, for example a container that holds
     * the same ids.
     */
    public SigninActivity_ViewBinding(final SigninActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view7f08012a = view;
        // The debounced listener ignores a second click that comes before the first one's reset is
        // posted, so a double tap on back sends one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_signup, "field 'tv_signup' and method 'onClick'");
        target.tv_signup = Utils.castView(view, R.id.tv_signup, "field 'tv_signup'", TextView.class);
        view7f0802cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The checkbox gets a click listener, not a checked-change listener, so only user clicks
        // reach onClick and changes made in code through setChecked do not.
        view = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onClick'");
        target.checkBox = Utils.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        view7f080076 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
        target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
        view7f08029a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The input fields need no listener, so they are found and cast in one step and left out
        // of the unbind listener list.
        target.et_text1 = Utils.findRequiredViewAsType(source, R.id.et_text1, "field 'et_text1'", EditText.class);
        target.et_text2 = Utils.findRequiredViewAsType(source, R.id.et_text2, "field 'et_text2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_Signbtn, "field 'tv_Signbtn' and method 'onClick'");
        target.tv_Signbtn = Utils.castView(view, R.id.tv_Signbtn, "field 'tv_Signbtn'", TextView.class);
        view7f080298 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_look, "field 'iv_look' and method 'onClick'");
        target.iv_look = Utils.castView(view, R.id.iv_look, "field 'iv_look'", ImageView.class);
        view7f080138 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SigninActivity target = this.target;
        // The local copy taken before nulling the field makes the method single-use; the check
        // throws on a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_signup = null;
        target.checkBox = null;
        target.tv_btn = null;
        target.et_text1 = null;
        target.et_text2 = null;
        target.tv_Signbtn = null;
        target.iv_look = null;

        // Each listener is removed before its reference is dropped, so a view that outlives the
        // binding no longer calls into the activity.
        view7f08012a.setOnClickListener(null);
        view7f08012a = null;
        view7f0802cc.setOnClickListener(null);
        view7f0802cc = null;
        view7f080076.setOnClickListener(null);
        view7f080076 = null;
        view7f08029a.setOnClickListener(null);
        view7f08029a = null;
        view7f080298.setOnClickListener(null);
        view7f080298 = null;
        view7f080138.setOnClickListener(null);
        view7f080138 = null;
    }
}
