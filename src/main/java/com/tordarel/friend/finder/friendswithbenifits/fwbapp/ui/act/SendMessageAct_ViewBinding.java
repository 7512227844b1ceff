/*
 * Connects SendMessageAct's fields to views found under a root view. Clicks on four of them, the
 * back image, ic_img_ic_img, the image button and the voice check box, go to the activity's single
 * onClick. The text field, recordButton, recyclerView and v_viewBG are only assigned. Each lookup
 * fails with the quoted description when a view is missing or not of the stated type, and unbind
 * clears every field and listener and may be called only once.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.dialog.voice.AudioRecordButton;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

public class SendMessageAct_ViewBinding implements Unbinder {
  private SendMessageAct target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners after the
   * activity's fields are nulled.
   */
  private View ivBackView;

  private View ic_img_ic_imgView;

  private View iv_imgBtnView;

  private View iv_voiceBtnView;

  public SendMessageAct_ViewBinding(SendMessageAct target) {
    // Searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public SendMessageAct_ViewBinding(final SendMessageAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the class, so a layout
    // that changes a view's type fails here at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_img_ic_img, "field 'ic_img_ic_img' and method 'onClick'");
    target.ic_img_ic_img = Utils.castView(view, R.id.ic_img_ic_img, "field 'ic_img_ic_img'", RoundImageView.class);
    ic_img_ic_imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_imgBtn, "field 'iv_imgBtn' and method 'onClick'");
    target.iv_imgBtn = Utils.castView(view, R.id.iv_imgBtn, "field 'iv_imgBtn'", ImageView.class);
    iv_imgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voiceBtn, "field 'iv_voiceBtn' and method 'onClick'");
    // The voice toggle is a CheckBox, so its checked state has already flipped by the time onClick
    // receives the click.
    target.iv_voiceBtn = Utils.castView(view, R.id.iv_voiceBtn, "field 'iv_voiceBtn'", CheckBox.class);
    iv_voiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_textView = Utils.findRequiredViewAsType(source, R.id.iv_textView, "field 'iv_textView'", EditText.class);
    target.recordButton = Utils.findRequiredViewAsType(source, R.id.recordButton, "field 'recordButton'", AudioRecordButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // v_viewBG is kept as a plain View, with no cast and no click handler.
    target.v_viewBG = Utils.findRequiredView(source, R.id.v_viewBG, "field 'v_viewBG'");
  }

  @Override
  public void unbind() {
    SendMessageAct target = this.target;
    // A second unbind finds target null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.ic_img_ic_img = null;
    target.iv_imgBtn = null;
    target.iv_voiceBtn = null;
    target.iv_textView = null;
    target.recordButton = null;
    target.recyclerView = null;
    target.v_viewBG = null;

    // Only the four views that got listeners in the constructor are detached here.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ic_img_ic_imgView.setOnClickListener(null);
    ic_img_ic_imgView = null;
    iv_imgBtnView.setOnClickListener(null);
    iv_imgBtnView = null;
    iv_voiceBtnView.setOnClickListener(null);
    iv_voiceBtnView = null;
  }
}
