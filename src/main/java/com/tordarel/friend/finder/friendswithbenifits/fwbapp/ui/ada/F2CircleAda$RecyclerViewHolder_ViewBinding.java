/*
 * Fills the fourteen view fields of a RecyclerViewHolder for one list row by looking each one up
 * by id under the row's root view, and nulls them all again on unbind. The constructor runs when
 * the holder binds itself, so every listed id must exist in the row layout with a matching view
 * type. The stored target also works as a guard: unbind clears it first, so a second call throws
 * instead of touching the holder.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.FriendsCircleImageLayout;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.roundimage.PileLayout;

public class F2CircleAda$RecyclerViewHolder_ViewBinding implements Unbinder {
  private F2CircleAda.RecyclerViewHolder target;

  @UiThread
  public F2CircleAda$RecyclerViewHolder_ViewBinding(F2CircleAda.RecyclerViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, stops the lookup with an exception whose message
    // includes the quoted field description. A layout change that drops or retypes any of these
    // views therefore fails when the holder is created rather than later.
    target.ic_img = Utils.findRequiredViewAsType(source, R.id.ic_img, "field 'ic_img'", RoundImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_rz = Utils.findRequiredViewAsType(source, R.id.iv_rz, "field 'iv_rz'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.friends_circle_item_image_layout = Utils.findRequiredViewAsType(source, R.id.friends_circle_item_image_layout, "field 'friends_circle_item_image_layout'", FriendsCircleImageLayout.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.pile_layout = Utils.findRequiredViewAsType(source, R.id.pile_layout, "field 'pile_layout'", PileLayout.class);
    target.ll_subBtn = Utils.findRequiredViewAsType(source, R.id.ll_subBtn, "field 'll_subBtn'", LinearLayout.class);
    target.ll_likeView = Utils.findRequiredViewAsType(source, R.id.ll_likeView, "field 'll_likeView'", LinearLayout.class);
    target.tv_likeNum = Utils.findRequiredViewAsType(source, R.id.tv_likeNum, "field 'tv_likeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    F2CircleAda.RecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that the null check above catches any repeated
    // call.
    this.target = null;

    // Dropping the view references stops the holder from keeping the row's views reachable once
    // its bindings are cleared.
    target.ic_img = null;
    target.tv_name = null;
    target.tv_content = null;
    target.iv_rz = null;
    target.iv_vip = null;
    target.tv_desc = null;
    target.friends_circle_item_image_layout = null;
    target.tv_like = null;
    target.tv_comment = null;
    target.tv_more = null;
    target.pile_layout = null;
    target.ll_subBtn = null;
    target.ll_likeView = null;
    target.tv_likeNum = null;
  }
}
