/*
 * Binds the views of the SignUp1 screen to its fields and routes their clicks to it, then undoes
 * all of it in unbind. The constructor looks up each view id under a root view and stores the view
 * in the matching SignUp1 field. Seven of those views also get a debouncing click listener that
 * forwards to SignUp1.onClick, and each of them is kept in a private field. unbind is a one-shot
 * teardown: it nulls the target's fields and removes the listeners that the constructor installed.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

public class SignUp1_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind, which uses null as its "already
   * cleared" marker.
   */
  private SignUp1 target;

  /**
   * The views that got a click listener are kept here because unbind nulls the target's fields
   * before it detaches the listeners.
   */
  private View ivBackClick;
  private View etText4Click;
  private View etText5Click;
  private View ivLookClick;
  private View tvTetx1Click;
  private View tvTetx2Click;
  private View tvNextBtnClick;

  public SignUp1_ViewBinding(SignUp1 target) {
    // The window's decor view is used as the lookup root, so the activity's content must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SignUp1_ViewBinding(final SignUp1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is not in the hierarchy, so
    // each listed view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClick = view;
    // A DebouncingOnClickListener drops a click that arrives right after a previous one. The
    // anonymous class captures target, which keeps the activity reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views only need a field and have no click handler, so they are looked up and cast in
    // one step.
    target.et_text1 = Utils.findRequiredViewAsType(source, R.id.et_text1, "field 'et_text1'", EditText.class);
    target.et_text2 = Utils.findRequiredViewAsType(source, R.id.et_text2, "field 'et_text2'", EditText.class);
    target.et_text3 = Utils.findRequiredViewAsType(source, R.id.et_text3, "field 'et_text3'", EditText.class);
    // et_text4 and et_text5 are bound as TextView and get a click handler, unlike et_text1 to
    // et_text3.
    view = Utils.findRequiredView(source, R.id.et_text4, "field 'et_text4' and method 'onClick'");
    target.et_text4 = Utils.castView(view, R.id.et_text4, "field 'et_text4'", TextView.class);
    etText4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_text5, "field 'et_text5' and method 'onClick'");
    target.et_text5 = Utils.castView(view, R.id.et_text5, "field 'et_text5'", TextView.class);
    etText5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_nameType = Utils.findRequiredViewAsType(source, R.id.tv_nameType, "field 'tv_nameType'", TextView.class);
    target.tv_emailType = Utils.findRequiredViewAsType(source, R.id.tv_emailType, "field 'tv_emailType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_look, "field 'iv_look' and method 'onClick'");
    target.iv_look = Utils.castView(view, R.id.iv_look, "field 'iv_look'", ImageView.class);
    ivLookClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_passwordType = Utils.findRequiredViewAsType(source, R.id.tv_passwordType, "field 'tv_passwordType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tetx1, "field 'tv_tetx1' and method 'onClick'");
    target.tv_tetx1 = Utils.castView(view, R.id.tv_tetx1, "field 'tv_tetx1'", TextView.class);
    tvTetx1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tetx2, "field 'tv_tetx2' and method 'onClick'");
    target.tv_tetx2 = Utils.castView(view, R.id.tv_tetx2, "field 'tv_tetx2'", TextView.class);
    tvTetx2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_nextBtn, "field 'tv_nextBtn' and method 'onClick'");
    target.tv_nextBtn = Utils.castView(view, R.id.tv_nextBtn, "field 'tv_nextBtn'", TextView.class);
    tvNextBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignUp1 target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor filled, so the activity no longer holds these views.
    target.iv_back = null;
    target.et_text1 = null;
    target.et_text2 = null;
    target.et_text3 = null;
    target.et_text4 = null;
    target.et_text5 = null;
    target.tv_nameType = null;
    target.tv_emailType = null;
    target.iv_look = null;
    target.tv_passwordType = null;
    target.tv_tetx1 = null;
    target.tv_tetx2 = null;
    target.checkBox = null;
    target.tv_nextBtn = null;

    // Removing each listener drops the listener's captured reference to the old target; the saved
    // view is then nulled as well.
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    etText4Click.setOnClickListener(null);
    etText4Click = null;
    etText5Click.setOnClickListener(null);
    etText5Click = null;
    ivLookClick.setOnClickListener(null);
    ivLookClick = null;
    tvTetx1Click.setOnClickListener(null);
    tvTetx1Click = null;
    tvTetx2Click.setOnClickListener(null);
    tvTetx2Click = null;
    tvNextBtnClick.setOnClickListener(null);
    tvNextBtnClick = null;
  }
}
