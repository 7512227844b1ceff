/*
 * Connects LikedSercetAct's five annotated fields to the views in its layout and sends clicks on
 * the back arrow to the activity's onClick. Only iv_back gets a listener, so only that view is
 * kept for unbind. unbind nulls the fields, detaches the listener, and throws
 * IllegalStateException if it is called twice.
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

public class LikedSercetAct_ViewBinding implements Unbinder {
  private LikedSercetAct target;

  private View viewIvBack;

  public LikedSercetAct_ViewBinding(LikedSercetAct target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LikedSercetAct_ViewBinding(final LikedSercetAct target, View source) {
    this.target = target;

    View view;
    // The back arrow is looked up, cast to ImageView and given a debounced click listener that
    // calls the activity's onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // findRequiredViewAsType fails when the id is absent or the view is not of the given class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The swiperefreshlayout id must hold a VerticalSwipeRefreshLayout for the cast to succeed.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    target.tv_nullData = Utils.findRequiredViewAsType(source, R.id.tv_nullData, "field 'tv_nullData'", TextView.class);
  }

  @Override
  public void unbind() {
    LikedSercetAct target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_nullData = null;

    // Detaching the only listener releases the activity reference held by the back arrow.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
