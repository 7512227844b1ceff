/*
 * Connects BlockedActivity's annotated fields to views in its layout and routes back-button clicks
 * to the activity's onClick. The constructor looks up each required view by id, and unbind clears
 * those fields and the click listener. unbind may run only once, because a second call throws
 * after the target has been cleared.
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

public class BlockedActivity_ViewBinding implements Unbinder {
  private BlockedActivity target;

  private View ivBackView;

  public BlockedActivity_ViewBinding(BlockedActivity target) {
    // With only an activity given, the window's decor view is the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public BlockedActivity_ViewBinding(final BlockedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener forwards clicks on iv_back to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.tv_nullData = Utils.findRequiredViewAsType(source, R.id.tv_nullData, "field 'tv_nullData'", TextView.class);
  }

  @Override
  public void unbind() {
    BlockedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_nullData = null;

    // ivBackView is kept only so that the listener set in the constructor can be removed here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
