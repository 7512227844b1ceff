/*
 * Wires the EditProfileAct screen's views into its fields and sends clicks on seven of them
 * (iv_back, tv_text2 to tv_text6 and tv_saveBtn) to its onClick. The two-argument constructor
 * looks up each view under source, casts it, stores it in the activity's field and, for the
 * clickable ones, also keeps it in a private field here. unbind nulls the activity's fields, then
 * uses those private references to detach every click listener. unbind works once per binding; a
 * second call throws IllegalStateException because target has already been cleared.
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

public class EditProfileAct_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private EditProfileAct target;
    /**
     * Each of these View fields holds one clickable view so unbind can remove its listener after
     * target's own fields have already been nulled.
     */
    private View view7f08012a;
    private View view7f0802d0;
    private View view7f0802d1;
    private View view7f0802d2;
    private View view7f0802d3;
    private View view7f0802d4;
    private View view7f0802ca;

    public EditProfileAct_ViewBinding(EditProfileAct target) {
        // Searches from the window's decor view, so the layout must already be set on the activity
        // or every findRequiredView lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public EditProfileAct_ViewBinding(final EditProfileAct target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting this description when the id is
        // absent under source; castView then throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view7f08012a = view;
        // DebouncingOnClickListener ignores rapid repeat taps and forwards the tapped view to
        // target.onClick, which receives the view itself and can tell the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler use findRequiredViewAsType, which finds and casts in one
        // step and keeps no extra reference, since unbind has no listener to remove from them.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The radio group and its three buttons are only bound here; no listener is attached to
        // them in this class.
        target.rgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rgHome'", RadioGroup.class);
        target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
        target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
        target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
        target.tv_text1 = Utils.findRequiredViewAsType(source, R.id.tv_text1, "field 'tv_text1'", TextView.class);
        // tv_text2 through tv_text6 follow the same pattern as iv_back: bound, remembered for
        // unbind, and routed to the same target.onClick.
        view = Utils.findRequiredView(source, R.id.tv_text2,
                "field 'tv_text2' and method 'onClick'");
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
        view = Utils.findRequiredView(source, R.id.tv_text5, "field 'tv_text5' and method 'onClick'");
        target.tv_text5 = Utils.castView(view, R.id.tv_text5, "field 'tv_text5'", TextView.class);
        view7f0802d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_text6, "field 'tv_text6' and method 'onClick'");
        target.tv_text6 = Utils.castView(view, R.id.tv_text6, "field 'tv_text6'", TextView.class);
        view7f0802d4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The save button is routed to target.onClick like the other clickable views.
        view = Utils.findRequiredView(source, R.id.tv_saveBtn, "field 'tv_saveBtn' and method 'onClick'");
        target.tv_saveBtn = Utils.castView(view, R.id.tv_saveBtn, "field 'tv_saveBtn'", TextView.class);
        view7f0802ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied and then cleared before any other work, so even if a later step
        // throws, a second unbind still reports "Bindings already cleared."
        EditProfileAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets it drop its references to the views.
        target.iv_back = null;
        target.tv_title = null;
        target.rgHome = null;
        target.rb_1 = null;
        target.rb_2 = null;
        target.rb_3 = null;
        target.tv_text1 = null;
        target.tv_text2 = null;
        target.tv_text3 = null;
        target.tv_text4 = null;
        target.tv_text5 = null;
        target.tv_text6 = null;
        target.tv_saveBtn = null;

        // Clearing each listener releases the anonymous listener that captured target; the
        // reference is then nulled as well.
        view7f08012a.setOnClickListener(null);
        view7f08012a = null;
        view7f0802d0.setOnClickListener(null);
        view7f0802d0 = null;
        view7f0802d1.setOnClickListener(null);
        view7f0802d1 = null;
        view7f0802d2.setOnClickListener(null);
        view7f0802d2 = null;
        view7f0802d3.setOnClickListener(null);
        view7f0802d3 = null;
        view7f0802d4.setOnClickListener(null);
        view7f0802d4 = null;
        view7f0802ca.setOnClickListener(null);
        view7f0802ca = null;
    }
}
