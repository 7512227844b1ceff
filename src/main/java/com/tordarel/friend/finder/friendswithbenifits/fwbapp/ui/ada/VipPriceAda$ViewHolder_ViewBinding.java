/*
 * Connects a VipPriceAda.ViewHolder to its five row views. The constructor looks each one up by id
 * in the row's root view and stores it in the holder. unbind clears them once, and a second unbind
 * throws.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

public class VipPriceAda$ViewHolder_ViewBinding implements Unbinder {
  private VipPriceAda.ViewHolder target;

  public VipPriceAda$ViewHolder_ViewBinding(VipPriceAda.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws an IllegalStateException naming the field
    // when the holder is created.
    target.ll_bg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'll_bg'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_zk = Utils.findRequiredViewAsType(source, R.id.iv_zk, "field 'iv_zk'", ImageView.class);
  }

  @Override
  public void unbind() {
    VipPriceAda.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails the null check above.
    this.target = null;

    target.ll_bg = null;
    target.tv_time = null;
    target.tv_type = null;
    target.tv_price = null;
    target.iv_zk = null;
  }
}
