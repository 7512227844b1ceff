/*
 * Connects Fragment2's fields to views in its inflated layout by id, and sends taps on iv_1, iv_2
 * and iv_addCircle to Fragment2.onClick through debouncing listeners. unbind clears those fields
 * and listeners, and only one call to it is allowed.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;

public class Fragment2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private Fragment2 target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View iv1ClickView;

  private View iv2ClickView;

  private View addCircleClickView;

  public Fragment2_ViewBinding(final Fragment2 target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout, and the field description
    // goes into the message.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'onClick'");
    target.iv_1 = Utils.castView(view, R.id.iv_1, "field 'iv_1'", ImageView.class);
    iv1ClickView = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so one tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'onClick'");
    target.iv_2 = Utils.castView(view, R.id.iv_2, "field 'iv_2'", ImageView.class);
    iv2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The list and refresh layout are only looked up and cast; they have no click handler.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_addCircle, "field 'iv_addCircle' and method 'onClick'");
    target.iv_addCircle = Utils.castView(view, R.id.iv_addCircle, "field 'iv_addCircle'", ImageView.class);
    addCircleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Fragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_1 = null;
    target.iv_2 = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.iv_addCircle = null;

    // Listeners are detached so the views no longer point back to the fragment through this
    // binding.
    iv1ClickView.setOnClickListener(null);
    iv1ClickView = null;
    iv2ClickView.setOnClickListener(null);
    iv2ClickView = null;
    addCircleClickView.setOnClickListener(null);
    addCircleClickView = null;
  }
}
