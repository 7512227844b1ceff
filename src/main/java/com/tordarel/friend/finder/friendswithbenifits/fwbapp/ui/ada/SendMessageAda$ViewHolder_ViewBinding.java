/*
 * Connects a SendMessageAda.ViewHolder to the fourteen views of one chat row. The constructor
 * looks up each view by id inside the row's root view and stores it in the matching holder field.
 * unbind later clears all of those fields. ButterKnife.bind in the holder's constructor finds this
 * class by its name and runs its constructor. unbind may be called only once.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

public class SendMessageAda$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, and a repeated unbind is detected
   * through that null.
   */
  private SendMessageAda.ViewHolder target;

  public SendMessageAda$ViewHolder_ViewBinding(SendMessageAda.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from source or the view is not of the given class. A row layout lacking any of these
    // ids therefore fails when the holder is created, not later when it is bound.
    target.ll_leftView = Utils.findRequiredViewAsType(source, R.id.ll_leftView, "field 'll_leftView'", LinearLayout.class);
    target.tv_leftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTime, "field 'tv_leftTime'", TextView.class);
    target.tv_leftTxt = Utils.findRequiredViewAsType(source, R.id.tv_leftTxt, "field 'tv_leftTxt'", TextView.class);
    target.riv_leftImg = Utils.findRequiredViewAsType(source, R.id.riv_leftImg, "field 'riv_leftImg'", RoundImageView.class);
    target.ll_leftVioce = Utils.findRequiredViewAsType(source, R.id.ll_leftVioce, "field 'll_leftVioce'", LinearLayout.class);
    target.tv_leftVioceTime = Utils.findRequiredViewAsType(source, R.id.tv_leftVioceTime, "field 'tv_leftVioceTime'", TextView.class);
    target.iv_leftVioceImg = Utils.findRequiredViewAsType(source, R.id.iv_leftVioceImg, "field 'iv_leftVioceImg'", ImageView.class);
    target.ll_rightView = Utils.findRequiredViewAsType(source, R.id.ll_rightView, "field 'll_rightView'", LinearLayout.class);
    target.tv_rightTime = Utils.findRequiredViewAsType(source, R.id.tv_rightTime, "field 'tv_rightTime'", TextView.class);
    target.tv_rightTxt = Utils.findRequiredViewAsType(source, R.id.tv_rightTxt, "field 'tv_rightTxt'", TextView.class);
    target.riv_rightImg = Utils.findRequiredViewAsType(source, R.id.riv_rightImg, "field 'riv_rightImg'", RoundImageView.class);
    target.ll_rightVioce = Utils.findRequiredViewAsType(source, R.id.ll_rightVioce, "field 'll_rightVioce'", LinearLayout.class);
    target.tv_rightVioceTime = Utils.findRequiredViewAsType(source, R.id.tv_rightVioceTime, "field 'tv_rightVioceTime'", TextView.class);
    target.iv_rightVioceImg = Utils.findRequiredViewAsType(source, R.id.iv_rightVioceImg, "field 'iv_rightVioceImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SendMessageAda.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call reaches the check above and throws instead of
    // running again.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.ll_leftView = null;
    target.tv_leftTime = null;
    target.tv_leftTxt = null;
    target.riv_leftImg = null;
    target.ll_leftVioce = null;
    target.tv_leftVioceTime = null;
    target.iv_leftVioceImg = null;
    target.ll_rightView = null;
    target.tv_rightTime = null;
    target.tv_rightTxt = null;
    target.riv_rightImg = null;
    target.ll_rightVioce = null;
    target.tv_rightVioceTime = null;
    target.iv_rightVioceImg = null;
  }
}
