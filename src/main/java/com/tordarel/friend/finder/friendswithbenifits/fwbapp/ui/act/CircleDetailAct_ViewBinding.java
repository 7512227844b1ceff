/*
 * ButterKnife binding for CircleDetailAct. It looks up seventeen views in the given root and
 * assigns each one to the activity field of the same name. Six of them also get a debounced click
 * listener that forwards to CircleDetailAct.onClick: the back button, ic_img, the like, comment
 * and more texts, and pile_layout. That one method must therefore tell them apart by view id. The
 * other eleven are bound for display only. unbind clears every field and listener and may be
 * called only once.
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomScrollView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.FriendsCircleImageLayout;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.roundimage.PileLayout;

public class CircleDetailAct_ViewBinding implements Unbinder {
  private CircleDetailAct target;

  /**
   * One reference per clickable view, kept so unbind can strip its listener; the eleven
   * display-only views need none.
   */
  private View view7f08012a;

  private View view7f080107;

  private View view7f0802ae;

  private View view7f08029d;

  private View view7f0802b5;

  private View view7f0801de;

  public CircleDetailAct_ViewBinding(CircleDetailAct target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public CircleDetailAct_ViewBinding(final CircleDetailAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when its id is
    // missing. A layout that lacks any of these ids therefore fails here at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ic_img, "field 'ic_img' and method 'onClick'");
    // castView checks that the view is a RoundImageView; any other widget under ic_img throws
    // here.
    target.ic_img = Utils.castView(view, R.id.ic_img, "field 'ic_img'", RoundImageView.class);
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // findRequiredViewAsType does the lookup and the cast in one call, for views that get no
    // listener.
    target.friends_circle_item_image_layout = Utils.findRequiredViewAsType(source, R.id.friends_circle_item_image_layout, "field 'friends_circle_item_image_layout'", FriendsCircleImageLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tv_like' and method 'onClick'");
    target.tv_like = Utils.castView(view, R.id.tv_like, "field 'tv_like'", TextView.class);
    view7f0802ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'onClick'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    view7f08029d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    view7f0802b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pile_layout, "field 'pile_layout' and method 'onClick'");
    // The container itself takes clicks and reports them to onClick under the pile_layout id.
    target.pile_layout = Utils.castView(view, R.id.pile_layout, "field 'pile_layout'", PileLayout.class);
    view7f0801de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_subBtn = Utils.findRequiredViewAsType(source, R.id.ll_subBtn, "field 'll_subBtn'", LinearLayout.class);
    target.ll_likeView = Utils.findRequiredViewAsType(source, R.id.ll_likeView, "field 'll_likeView'", LinearLayout.class);
    target.tv_likeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'tv_likeNum'", TextView.class);
    target.customScrollView = Utils.findRequiredViewAsType(source, R.id.customScrollView, "field 'customScrollView'", CustomScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The id swiperefreshlayout is all lowercase while the field name is camel case; the lookup
    // goes by the id alone.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CircleDetailAct target = this.target;
    // target is nulled by the first call, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields are nulled so the activity stops pointing at views after unbinding.
    target.iv_back = null;
    target.tv_title = null;
    target.ic_img = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_desc = null;
    target.friends_circle_item_image_layout = null;
    target.tv_like = null;
    target.tv_comment = null;
    target.tv_more = null;
    target.pile_layout = null;
    target.ll_subBtn = null;
    target.ll_likeView = null;
    target.tv_likeNum = null;
    target.customScrollView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;

    // Each of the six stored views loses its listener before its reference is dropped, which cuts
    // the listener's link back to target.
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f080107.setOnClickListener(null);
    view7f080107 = null;
    view7f0802ae.setOnClickListener(null);
    view7f0802ae = null;
    view7f08029d.setOnClickListener(null);
    view7f08029d = null;
    view7f0802b5.setOnClickListener(null);
    view7f0802b5 = null;
    view7f0801de.setOnClickListener(null);
    view7f0801de = null;
  }
}
