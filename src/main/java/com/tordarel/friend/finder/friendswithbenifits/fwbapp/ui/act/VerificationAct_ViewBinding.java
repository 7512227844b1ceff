/*
 * Binds VerificationAct's back icon, verify button, four round image slots and banner to its
 * fields. Clicks on the back icon and the verify button go to its onClick. The constructor looks
 * up each view by id under the given root and casts it to the field's type. unbind clears every
 * field and detaches both listeners, and it throws if called again.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.example.library.banner.BannerLayout;

public class VerificationAct_ViewBinding implements Unbinder {
  private VerificationAct target;

  private View ivBackView;

  private View tvVerBtnView;

  @UiThread
  public VerificationAct_ViewBinding(VerificationAct target) {
    // Roots the lookups at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationAct_ViewBinding(final VerificationAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // Each click passes through a debouncing listener that filters rapid repeats. The clicked view
    // is handed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verBtn, "field 'tv_verBtn' and method 'onClick'");
    target.tv_verBtn = Utils.castView(view, R.id.tv_verBtn, "field 'tv_verBtn'", TextView.class);
    tvVerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The image slots and the banner need only fields, not listeners, so they are found with a
    // typed lookup and not kept for unbind.
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", RoundImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", RoundImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", RoundImageView.class);
    target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", RoundImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", BannerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw above instead of touching the views
    // again.
    this.target = null;

    target.iv_back = null;
    target.tv_verBtn = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.iv_4 = null;
    target.recycler = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvVerBtnView.setOnClickListener(null);
    tvVerBtnView = null;
  }
}
