/*
 * Wires the EditPhoto screen's views into its fields and sends clicks on the back icon and the
 * verify text to target.onClick through debouncing listeners; unbind later clears those same
 * fields and listeners. The one-argument constructor binds against the activity window's decor
 * view. unbind can succeed only once, because it nulls target and a second call finds it null and
 * throws.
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
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

public class EditPhoto_ViewBinding implements Unbinder {
  private EditPhoto target;

  /**
   * Kept so unbind can detach the back icon's click listener after target is gone; view7f0802da
   * does the same for the verify text.
   */
  private View view7f08012a;

  private View view7f0802da;

  public EditPhoto_ViewBinding(EditPhoto target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPhoto_ViewBinding(final EditPhoto target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, using the description string in
    // its message, so a layout without iv_back fails here rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f08012a = view;
    // Both clickable views share target.onClick, which must tell them apart by the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verBtn, "field 'tv_verBtn' and method 'onClick'");
    target.tv_verBtn = Utils.castView(view, R.id.tv_verBtn, "field 'tv_verBtn'", TextView.class);
    view7f0802da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views are bound as fields only, with no listener, so unbind has nothing to detach
    // for them.
    target.riv_img = Utils.findRequiredViewAsType(source, R.id.riv_img, "field 'riv_img'", RoundImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditPhoto target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_verBtn = null;
    target.riv_img = null;
    target.recyclerView = null;

    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f0802da.setOnClickListener(null);
    view7f0802da = null;
  }
}
