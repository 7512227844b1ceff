/*
 * Binds Fragment3's annotated view fields to views found under the given root, and routes clicks
 * on iv_2, ll_moreBtn and tv_nullData to Fragment3.onClick through debouncing listeners. unbind
 * undoes all of this by nulling the fields and detaching the listeners. It can run only once per
 * binding.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag;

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
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class Fragment3_ViewBinding implements Unbinder {
  private Fragment3 target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View iv2ClickedView;

  private View llMoreBtnClickedView;

  private View tvNullDataClickedView;

  public Fragment3_ViewBinding(final Fragment3 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'onClick'");
    target.iv_2 = Utils.castView(view, R.id.iv_2, "field 'iv_2'", ImageView.class);
    iv2ClickedView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", SwipeRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_moreBtn, "field 'll_moreBtn' and method 'onClick'");
    target.ll_moreBtn = Utils.castView(view, R.id.ll_moreBtn, "field 'll_moreBtn'", LinearLayout.class);
    llMoreBtnClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nullData, "field 'tv_nullData' and method 'onClick'");
    target.tv_nullData = Utils.castView(view, R.id.tv_nullData, "field 'tv_nullData'", TextView.class);
    tvNullDataClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Fragment3 target = this.target;
    // A second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_2 = null;
    target.recyclerView1 = null;
    target.recyclerView2 = null;
    target.swipeRefreshLayout = null;
    target.ll_moreBtn = null;
    target.ll_view = null;
    target.tv_num = null;
    target.tv_nullData = null;

    // Detaching the listeners stops the views from holding references back to the fragment.
    iv2ClickedView.setOnClickListener(null);
    iv2ClickedView = null;
    llMoreBtnClickedView.setOnClickListener(null);
    llMoreBtnClickedView = null;
    tvNullDataClickedView.setOnClickListener(null);
    tvNullDataClickedView = null;
  }
}
