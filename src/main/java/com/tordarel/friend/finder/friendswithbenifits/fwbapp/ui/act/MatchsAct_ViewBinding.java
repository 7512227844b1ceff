/*
 * Binds MatchsAct's back icon, title, list, refresh layout and no-data text from a root view. Only
 * the back icon gets a debouncing click listener that forwards to the activity's onClick. unbind
 * nulls all five fields, removes that one listener and can run only once.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;

public class MatchsAct_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, and a second unbind checks it and throws.
     */
    private MatchsAct target;

    /**
     * Only the back icon is kept, because it is the only view with a listener to remove.
     */
    private View ivBackView;

    public MatchsAct_ViewBinding(MatchsAct target) {
        // The decor view is the lookup root, so the activity's content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MatchsAct_ViewBinding(final MatchsAct target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        // The debounce drops a repeat tap that arrives before the previous one has been handled on
        // the main thread, so back runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views have no click handler, so each is looked up and cast in one call, which
        // throws if the id is missing or the type is wrong.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
        target.tv_nullData = Utils.findRequiredViewAsType(source, R.id.tv_nullData, "field 'tv_nullData'", TextView.class);
    }

    @Override
    public void unbind() {
        MatchsAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tv_nullData = null;

        // Removing the listener drops the view's reference back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
