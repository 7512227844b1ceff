/*
 * Connects NotificationAct's view fields to the views under a root view and routes clicks on
 * iv_back to the activity's onClick; unbind() reverses this once, clearing every field and the
 * click listener.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;

public class NotificationAct_ViewBinding implements Unbinder {
    private NotificationAct target;

    private View ivBackView;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set when
     * this runs.
     */
    public NotificationAct_ViewBinding(NotificationAct act) {
        this(act, act.getWindow().getDecorView());
    }

    public NotificationAct_ViewBinding(final NotificationAct target, View view) {
        this.target = target;

        // iv_back is looked up as a plain View first because it serves both as a field and as the
        // click source; it is kept in ivBackView so unbind() can detach the listener.
        View view1 = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view1, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view1;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before forwarding
        // to onClick.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.recyclerView1 = Utils.findRequiredViewAsType(view, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
        target.recyclerView2 = Utils.findRequiredViewAsType(view, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
        target.tv_nullData = Utils.findRequiredViewAsType(view, R.id.tv_nullData, "field 'tv_nullData'", TextView.class);
        target.ll_flietedView = Utils.findRequiredViewAsType(view, R.id.ll_flietedView, "field 'll_flietedView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NotificationAct target = this.target;
        // A second unbind() throws, because target is set to null before the fields are cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.recyclerView1 = null;
        target.recyclerView2 = null;
        target.swipeRefreshLayout = null;
        target.tv_nullData = null;
        target.ll_flietedView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
