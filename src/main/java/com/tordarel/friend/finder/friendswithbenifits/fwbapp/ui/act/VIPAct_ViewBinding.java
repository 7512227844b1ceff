/*
 * Binds the VIP screen's views to the fields of a VIPAct and sends clicks on the back icon and the
 * two text views to its single onClick method. The constructor looks up each view by id under the
 * given root, casts it to the field's type and stores it. unbind then clears those fields and
 * detaches the click listeners. One binding serves one bind and one unbind, and a second unbind
 * throws.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;
import com.example.library.banner.BannerLayout;

public class VIPAct_ViewBinding implements Unbinder {
  private VIPAct target;

  /**
   * Kept only so unbind can detach this view's listener. The target's own field is cleared
   * separately.
   */
  private View ivBackView;

  private View tvTetx1View;

  private View tvTetx2View;

  @UiThread
  public VIPAct_ViewBinding(VIPAct target) {
    // Uses the window's decor view as the root, so the activity must already have set its content
    // view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VIPAct_ViewBinding(final VIPAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeated clicks and passes the clicked view on, so
    // onClick tells the three click sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", BannerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tetx1, "field 'tv_tetx1' and method 'onClick'");
    target.tv_tetx1 = Utils.castView(view, R.id.tv_tetx1, "field 'tv_tetx1'", TextView.class);
    tvTetx1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tetx2, "field 'tv_tetx2' and method 'onClick'");
    target.tv_tetx2 = Utils.castView(view, R.id.tv_tetx2, "field 'tv_tetx2'", TextView.class);
    tvTetx2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPAct target = this.target;
    // A null target means unbind already ran, so this stops here instead of detaching the
    // listeners a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.recycler = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.tv_tetx1 = null;
    target.tv_tetx2 = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTetx1View.setOnClickListener(null);
    tvTetx1View = null;
    tvTetx2View.setOnClickListener(null);
    tvTetx2View = null;
  }
}
