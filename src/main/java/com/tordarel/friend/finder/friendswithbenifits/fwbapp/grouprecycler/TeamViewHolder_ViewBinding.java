/*
 * Binds and releases TeamViewHolder's view fields. The constructor looks up each required view in
 * the source view by id and casts it to the field's type. unbind clears those same fields. The
 * stored target reference also marks whether the bindings are still live.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.grouprecycler;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

public class TeamViewHolder_ViewBinding implements Unbinder {
    private TeamViewHolder target;

    /**
     * Each lookup throws if the id is missing or the view has a different type, and the error
     * message includes the quoted field name.
     */
    public TeamViewHolder_ViewBinding(TeamViewHolder target, View source) {
        this.target = target;

        target.ll_subBtn = Utils.findRequiredViewAsType(source, R.id.ll_subBtn, "field 'll_subBtn'", LinearLayout.class);
        target.ic_img = Utils.findRequiredViewAsType(source, R.id.ic_img, "field 'ic_img'", RoundImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TeamViewHolder target = this.target;
        // A second call finds target already null and throws, so the fields are not cleared twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ll_subBtn = null;
        target.ic_img = null;
        target.tv_name = null;
        target.tv_content = null;

        target.time = null;
        target.recyclerView = null;
    }
}
