/*
 * Connects the settings screen's layout views to fields on a SettingAct instance and sends every
 * click on them to that activity's single onClick method. The constructor finds each view by id
 * under a root view, casts it, and stores it in the matching target field. Eleven of the thirteen
 * views also get a click listener, and those views are kept in this object's own fields. unbind()
 * reverses all of this once: it nulls the target's fields and detaches each stored listener.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

public class SettingAct_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. It is set to null by unbind(), and that null is how a second
   * unbind() call is caught.
   */
  private SettingAct target;

  /**
   * This field and the ten *ClickView fields below hold the views that received listeners, so
   * unbind() can remove those listeners later.
   */
  private View ivBackClickView;

  private View llBtn1ClickView;

  private View llBtn2ClickView;

  private View llBtn3ClickView;

  private View llBtn4ClickView;

  private View loginoutBtnClickView;

  private View delClickView;

  private View cb1ClickView;

  private View cb2ClickView;

  private View cb3ClickView;

  private View cb4ClickView;

  /**
   * Uses the activity window's decor view as the root. The layout must already be in the window,
   * or the first required lookup fails.
   */
  public SettingAct_ViewBinding(SettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up thirteen views and assigns them to the target's fields. Eleven of them get a listener
   * that calls target.onClick(v), so the activity must tell them apart by v's id.
   */
  public SettingAct_ViewBinding(final SettingAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source. The quoted description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title is only displayed and gets no listener, so the lookup and the cast happen in one
    // call.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn1, "field 'll_btn1' and method 'onClick'");
    target.ll_btn1 = Utils.castView(view, R.id.ll_btn1, "field 'll_btn1'", LinearLayout.class);
    llBtn1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn2, "field 'll_btn2' and method 'onClick'");
    target.ll_btn2 = Utils.castView(view, R.id.ll_btn2, "field 'll_btn2'", LinearLayout.class);
    llBtn2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn3, "field 'll_btn3' and method 'onClick'");
    target.ll_btn3 = Utils.castView(view, R.id.ll_btn3, "field 'll_btn3'", LinearLayout.class);
    llBtn3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn4, "field 'll_btn4' and method 'onClick'");
    target.ll_btn4 = Utils.castView(view, R.id.ll_btn4, "field 'll_btn4'", LinearLayout.class);
    llBtn4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginoutBtn, "field 'tv_loginoutBtn' and method 'onClick'");
    target.tv_loginoutBtn = Utils.castView(view, R.id.tv_loginoutBtn, "field 'tv_loginoutBtn'", TextView.class);
    loginoutBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del, "field 'tv_del' and method 'onClick'");
    target.tv_del = Utils.castView(view, R.id.tv_del, "field 'tv_del'", TextView.class);
    delClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A checkbox toggles itself before its click listener runs, so onClick sees the new checked
    // state of cb1 to cb4.
    view = Utils.findRequiredView(source, R.id.cb1, "field 'cb1' and method 'onClick'");
    target.cb1 = Utils.castView(view, R.id.cb1, "field 'cb1'", CheckBox.class);
    cb1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb2, "field 'cb2' and method 'onClick'");
    target.cb2 = Utils.castView(view, R.id.cb2, "field 'cb2'", CheckBox.class);
    cb2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb3, "field 'cb3' and method 'onClick'");
    target.cb3 = Utils.castView(view, R.id.cb3, "field 'cb3'", CheckBox.class);
    cb3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb4, "field 'cb4' and method 'onClick'");
    target.cb4 = Utils.castView(view, R.id.cb4, "field 'cb4'", CheckBox.class);
    cb4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The version text is display-only, like the title, and has no listener.
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingAct target = this.target;
    // A second unbind() fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other step, so an exception later in the method still leaves
    // the bindings marked as cleared.
    this.target = null;

    // Nulling the activity's fields keeps it from holding on to views after the binding ends.
    target.iv_back = null;
    target.tv_title = null;
    target.ll_btn1 = null;
    target.ll_btn2 = null;
    target.ll_btn3 = null;
    target.ll_btn4 = null;
    target.tv_loginoutBtn = null;
    target.tv_del = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.tv_version = null;

    // Each listener is an anonymous object that captures target, so removing it from the view
    // breaks the view's reference to the activity.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    llBtn1ClickView.setOnClickListener(null);
    llBtn1ClickView = null;
    llBtn2ClickView.setOnClickListener(null);
    llBtn2ClickView = null;
    llBtn3ClickView.setOnClickListener(null);
    llBtn3ClickView = null;
    llBtn4ClickView.setOnClickListener(null);
    llBtn4ClickView = null;
    loginoutBtnClickView.setOnClickListener(null);
    loginoutBtnClickView = null;
    delClickView.setOnClickListener(null);
    delClickView = null;
    cb1ClickView.setOnClickListener(null);
    cb1ClickView = null;
    cb2ClickView.setOnClickListener(null);
    cb2ClickView = null;
    cb3ClickView.setOnClickListener(null);
    cb3ClickView = null;
    cb4ClickView.setOnClickListener(null);
    cb4ClickView = null;
  }
}
