/*
 * Binds the profile screen's back image, title text, text input and button from the view tree into
 * PersonalProfileAct's fields, and sends clicks on the back image and the button to the activity's
 * onClick. The constructor does all lookups at once and fails if a required view is missing;
 * unbind undoes that work and may run only once.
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

public class PersonalProfileAct_ViewBinding implements Unbinder {
  private PersonalProfileAct target;

  private View ivBackView;
  private View tvBtnView;

  public PersonalProfileAct_ViewBinding(PersonalProfileAct target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalProfileAct_ViewBinding(PersonalProfileAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_txt = Utils.findRequiredViewAsType(source, R.id.et_txt, "field 'et_txt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
    target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalProfileAct target = this.target;
    // Because target is cleared before the views, a second unbind call fails at this check instead
    // of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.et_txt = null;
    target.tv_btn = null;

    // Removing the listeners means the detached views no longer hold a callback that reaches the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
  }
}
