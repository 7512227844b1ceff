/*
 * Connects a SignUp2 screen's views to its fields and sends their clicks to its onClick, then
 * undoes all of it on unbind. The constructor looks up each required view by id in the source
 * tree, casts it to the field's type and, for clickable views, keeps a reference and attaches a
 * debounced listener. unbind is the reverse and may run only once: it nulls the target's fields,
 * then detaches the listeners through the kept references. The instance owns the target reference
 * until then, and its null value marks the binding as cleared.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

/**
 * The radio group and its three buttons get fields but no listeners, so only the six clickable
 * views below are kept for unbind.
 */
public class SignUp2_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null here is how a second unbind call
     * is detected.
     */
    private SignUp2 target;

    /**
     * Each field holds a view whose click listener must be removed in unbind. unbind nulls the
     * target's own fields before it detaches the listeners, so it reaches the views through these
     * fields.
     */
    private View view7f08012a;
    private View view7f0802cf;
    private View view7f0802d0;
    private View view7f0802d1;
    private View view7f0802d2;
    private View view7f0802bd;

    /**
     * Uses the window's decor view as the search root, so the target's content view must already
     * be set, or each required lookup fails.
     */
    public SignUp2_ViewBinding(SignUp2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignUp2_ViewBinding(final SignUp2 target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method for the error that ButterKnife raises
        // when the id is missing or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view7f08012a = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // reset on the main thread, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound by id and type in one call because these views need no listener.
        target.rgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rgHome'", RadioGroup.class);
        target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
        target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
        target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_text1, "field 'tv_text1' and method 'onClick'");
        target.tv_text1 = Utils.castView(view, R.id.tv_text1, "field 'tv_text1'", TextView.class);
        view7f0802cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_text2, "field 'tv_text2' and method 'onClick'");
        target.tv_text2 = Utils.castView(view, R.id.tv_text2, "field 'tv_text2'", TextView.class);
        view7f0802d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_text3, "field 'tv_text3' and method 'onClick'");
        target.tv_text3 = Utils.castView(view, R.id.tv_text3, "field 'tv_text3'", TextView.class);
        view7f0802d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_text4, "field 'tv_text4' and method 'onClick'");
        target.tv_text4 = Utils.castView(view, R.id.tv_text4, "field 'tv_text4'", TextView.class);
        view7f0802d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The next button follows the same find, cast, store and listen steps as the text views
        // above.
        view = Utils.findRequiredView(source, R.id.tv_nextBtn, "field 'tv_nextBtn' and method 'onClick'");
        target.tv_nextBtn = Utils.castView(view, R.id.tv_nextBtn, "field 'tv_nextBtn'", TextView.class);
        view7f0802bd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SignUp2 target = this.target;
        // Reading the field into a local and nulling it before any other work makes the binding
        // single-use; a second call throws instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the screen from holding on to views once its layout is gone.
        target.iv_back = null;
        target.rgHome = null;
        target.rb_1 = null;
        target.rb_2 = null;
        target.rb_3 = null;
        target.tv_text1 = null;
        target.tv_text2 = null;
        target.tv_text3 = null;
        target.tv_text4 = null;
        target.tv_nextBtn = null;

        // Removing each listener breaks the link from the view back to the target through the
        // anonymous listener.
        view7f08012a.setOnClickListener(null);
        view7f08012a = null;
        view7f0802cf.setOnClickListener(null);
        view7f0802cf = null;
        view7f0802d0.setOnClickListener(null);
        view7f0802d0 = null;
        view7f0802d1.setOnClickListener(null);
        view7f0802d1 = null;
        view7f0802d2.setOnClickListener(null);
        view7f0802d2 = null;
        view7f0802bd.setOnClickListener(null);
        view7f0802bd = null;
    }
}
