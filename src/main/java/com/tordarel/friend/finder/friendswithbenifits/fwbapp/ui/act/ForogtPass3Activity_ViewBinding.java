/*
 * Connects ForogtPass3Activity's annotated fields to the views in its layout and sends clicks on
 * the back arrow, the submit button and both show/hide icons to the activity's onClick. The
 * constructor looks up each id, casts the view, assigns it to the field and keeps the clickable
 * views so unbind can detach their listeners. unbind nulls every field and listener, and throws
 * IllegalStateException if it is called a second time.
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

public class ForogtPass3Activity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is what lets unbind detect a second
   * call.
   */
  private ForogtPass3Activity target;

  private View viewIvBack;

  private View viewTvBtn1;

  private View viewIvLook1;

  private View viewIvLook2;

  public ForogtPass3Activity_ViewBinding(ForogtPass3Activity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ForogtPass3Activity_ViewBinding(final ForogtPass3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a fast
    // double tap on submit does not start getkeys twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn1, "field 'tv_btn1' and method 'onClick'");
    target.tv_btn1 = Utils.castView(view, R.id.tv_btn1, "field 'tv_btn1'", TextView.class);
    viewTvBtn1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The two text fields are only bound; no listeners are attached.
    target.et_text1 = Utils.findRequiredViewAsType(source, R.id.et_text1, "field 'et_text1'", EditText.class);
    target.et_text2 = Utils.findRequiredViewAsType(source, R.id.et_text2, "field 'et_text2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_look1, "field 'iv_look1' and method 'onClick'");
    target.iv_look1 = Utils.castView(view, R.id.iv_look1, "field 'iv_look1'", ImageView.class);
    viewIvLook1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_look2, "field 'iv_look2' and method 'onClick'");
    target.iv_look2 = Utils.castView(view, R.id.iv_look2, "field 'iv_look2'", ImageView.class);
    viewIvLook2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForogtPass3Activity target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_btn1 = null;
    target.et_text1 = null;
    target.et_text2 = null;
    target.iv_look1 = null;
    target.iv_look2 = null;

    // Listeners are removed so the views stop holding a reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvBtn1.setOnClickListener(null);
    viewTvBtn1 = null;
    viewIvLook1.setOnClickListener(null);
    viewIvLook1 = null;
    viewIvLook2.setOnClickListener(null);
    viewIvLook2 = null;
  }
}
