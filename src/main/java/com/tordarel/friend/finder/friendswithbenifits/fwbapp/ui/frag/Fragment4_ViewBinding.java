/*
 * Binds the views of a Fragment4 layout to the fragment's fields and routes clicks on eleven of
 * them to the fragment's single onClick method, then undoes both in unbind. The constructor looks
 * up each id inside the given source view, casts it to the field's type and stores it in the
 * target. For clickable views it also keeps the raw view in a private field so unbind can later
 * detach the listener. unbind clears the target's fields and those listeners, and it can run only
 * once per binding.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomGridView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomScrollView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;

public class Fragment4_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared,
   * which is what makes a second unbind throw.
   */
  private Fragment4 target;

  /**
   * Only views that received a click listener are kept here, because unbind needs them to remove
   * the listener; views bound without a listener are reached only through the target's own fields.
   */
  private View iv1View;
  private View iv2View;
  private View ivRzView;
  private View ivVipView;
  private View tvContentView;
  private View imgHead2View;
  private View tvDescView;
  private View llUserBtn1View;
  private View llUserBtn2View;
  private View llUserBtn3View;
  private View ivNoHeadBtnView;

  /**
   * Precondition: every id below must exist under source and must be an instance of the class
   * passed with it, otherwise the lookup or cast fails and the binding stops at that view.
   */
  public Fragment4_ViewBinding(final Fragment4 target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split into two calls for clickable views so the untyped view can be
    // saved in iv1View and given a listener; the description string is used only in the failure
    // message.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'onClick'");
    target.iv_1 = Utils.castView(view, R.id.iv_1, "field 'iv_1'", ImageView.class);
    iv1View = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has re-enabled clicks after the previous one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view forwards to the same target.onClick, so that method must tell the
        // views apart by the id of clickedView.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'onClick'");
    target.iv_2 = Utils.castView(view, R.id.iv_2, "field 'iv_2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call; it is used for views that
    // get no listener, so the view is not kept here.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_rz, "field 'iv_rz' and method 'onClick'");
    target.iv_rz = Utils.castView(view, R.id.iv_rz, "field 'iv_rz'", ImageView.class);
    ivRzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip, "field 'iv_vip' and method 'onClick'");
    target.iv_vip = Utils.castView(view, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    ivVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content' and method 'onClick'");
    target.tv_content = Utils.castView(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    tvContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHead2, "field 'imgHead2' and method 'onClick'");
    target.imgHead2 = Utils.castView(view, R.id.imgHead2, "field 'imgHead2'", RoundImageView.class);
    imgHead2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_viewed = Utils.findRequiredViewAsType(source, R.id.tv_viewed, "field 'tv_viewed'", TextView.class);
    target.tv_liked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'tv_liked'", TextView.class);
    target.tv_flirted = Utils.findRequiredViewAsType(source, R.id.tv_flirted, "field 'tv_flirted'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tv_desc' and method 'onClick'");
    target.tv_desc = Utils.castView(view, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    tvDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.customScrollView = Utils.findRequiredViewAsType(source, R.id.customScrollView, "field 'customScrollView'", CustomScrollView.class);
    // The view under this id must be a TextView, because the cast is checked against that class
    // and not against what the field's name suggests.
    target.iv_imgType = Utils.findRequiredViewAsType(source, R.id.iv_imgType, "field 'iv_imgType'", TextView.class);
    target.rgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rgHome'", RadioGroup.class);
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", CustomGridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The layout id is written in lowercase and the field name in camel case; the id is what must
    // match the layout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_userBtn1, "field 'll_userBtn1' and method 'onClick'");
    target.ll_userBtn1 = Utils.castView(view, R.id.ll_userBtn1, "field 'll_userBtn1'", LinearLayout.class);
    llUserBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userBtn2, "field 'll_userBtn2' and method 'onClick'");
    target.ll_userBtn2 = Utils.castView(view, R.id.ll_userBtn2, "field 'll_userBtn2'", LinearLayout.class);
    llUserBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userBtn3, "field 'll_userBtn3' and method 'onClick'");
    target.ll_userBtn3 = Utils.castView(view, R.id.ll_userBtn3, "field 'll_userBtn3'", LinearLayout.class);
    llUserBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_noHeadBtn, "field 'iv_noHeadBtn' and method 'onClick'");
    target.iv_noHeadBtn = Utils.castView(view, R.id.iv_noHeadBtn, "field 'iv_noHeadBtn'", ImageView.class);
    ivNoHeadBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last binding, so a failure on any earlier id leaves this field and every later
    // field unset.
    target.ltv_txt = Utils.findRequiredViewAsType(source, R.id.ltv_txt, "field 'ltv_txt'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before any other work, so even if a later step
    // throws, a repeated call still reports that the bindings are already cleared.
    Fragment4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the fragment with no references into the view hierarchy, so
    // the views can be collected while the fragment instance lives on.
    target.iv_1 = null;
    target.iv_2 = null;
    target.tv_name = null;
    target.iv_rz = null;
    target.iv_vip = null;
    target.tv_content = null;
    target.imgHead2 = null;
    target.tv_viewed = null;
    target.tv_liked = null;
    target.tv_flirted = null;
    target.tv_desc = null;
    target.customScrollView = null;
    target.iv_imgType = null;
    target.rgHome = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.gridView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ll_userBtn1 = null;
    target.ll_userBtn2 = null;
    target.ll_userBtn3 = null;
    target.iv_noHeadBtn = null;
    target.ltv_txt = null;

    // Each anonymous listener holds the target, so it is removed before the view reference is
    // dropped; otherwise a view that outlives the binding would keep the fragment reachable and
    // could still call onClick.
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    ivRzView.setOnClickListener(null);
    ivRzView = null;
    ivVipView.setOnClickListener(null);
    ivVipView = null;
    tvContentView.setOnClickListener(null);
    tvContentView = null;
    imgHead2View.setOnClickListener(null);
    imgHead2View = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    llUserBtn1View.setOnClickListener(null);
    llUserBtn1View = null;
    llUserBtn2View.setOnClickListener(null);
    llUserBtn2View = null;
    llUserBtn3View.setOnClickListener(null);
    llUserBtn3View = null;
    ivNoHeadBtnView.setOnClickListener(null);
    ivNoHeadBtnView = null;
  }
}
