/*
 * ButterKnife binding for ChagePassword1. It finds four views in the given root and assigns them
 * to the activity's fields, and it wires the back, submit and eye views to the activity's onClick.
 * unbind undoes all of this and works only once.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

public class ChagePassword1_ViewBinding implements Unbinder {
  private ChagePassword1 target;

  /**
   * These three hold the clickable views so that unbind can remove their listeners; the text field
   * has no listener and needs no such reference.
   */
  private View view7f08012a;

  private View view7f08029b;

  private View view7f080138;

  public ChagePassword1_ViewBinding(ChagePassword1 target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChagePassword1_ViewBinding(final ChagePassword1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the description text, if the id is absent from the layout,
    // and castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f08012a = view;
    // The debouncing listener drops a repeat tap that comes before it re-enables itself, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_text = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'et_text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tv_btn1' and method 'onClick'");
    target.tv_btn1 = Utils.castView(view, R.id.tv_btn1, "field 'tv_btn1'", TextView.class);
    view7f08029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look, "field 'iv_look' and method 'onClick'");
    target.iv_look = Utils.castView(view, R.id.iv_look, "field 'iv_look'", ImageView.class);
    view7f080138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChagePassword1 target = this.target;
    // A second call fails here instead of working on fields that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.et_text = null;
    target.tv_btn1 = null;
    target.iv_look = null;

    // The listeners are removed along with the fields, so the views no longer lead back to the
    // activity.
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f08029b.setOnClickListener(null);
    view7f08029b = null;
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
  }
}
