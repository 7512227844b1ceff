/*
 * Binds UserInfoAct's views from a layout root into the activity's fields and sends clicks on nine
 * of them to the activity's single onClick. unbind undoes both steps. Each clickable view is also
 * kept in a field of this class, so its listener can still be removed after the activity's fields
 * are nulled. The one-argument constructor uses the window's decor view as the root, so it must
 * run after the activity's content view is set. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomGridView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.CustomScrollView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.VerticalSwipeRefreshLayout;

public class UserInfoAct_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private UserInfoAct target;

  /**
   * Each of the nine m…View fields holds a view only so unbind can remove the click listener set
   * on it.
   */
  private View mIvBackView;

  private View mTitleMoreView;

  private View mImgHead2View;

  private View mLlUserBtn1View;

  private View mLlUserBtn2View;

  private View mLlUserBtn3View;

  private View mIbBtn1View;

  private View mIbBtn2View;

  private View mIbBtn3View;

  /**
   * Looks views up under the activity window's decor view. If the layout is not inflated yet, the
   * required lookups throw.
   */
  public UserInfoAct_ViewBinding(UserInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if the id is absent under source, and castView throws if the view has
   * another type. The quoted field name goes into the message, so a layout change fails here
   * rather than as a null later.
   */
  public UserInfoAct_ViewBinding(final UserInfoAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    mIvBackView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread has run its
    // posted reset, so a fast double tap reaches onClick once. All nine views share that onClick,
    // which must switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use the single-step findRequiredViewAsType, since no raw view
    // needs to be kept for unbind.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_more, "field 'title_more' and method 'onClick'");
    target.title_more = Utils.castView(view, R.id.title_more, "field 'title_more'", ImageView.class);
    mTitleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_rz = Utils.findRequiredViewAsType(source, R.id.iv_rz, "field 'iv_rz'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgHead2, "field 'imgHead2' and method 'onClick'");
    target.imgHead2 = Utils.castView(view, R.id.imgHead2, "field 'imgHead2'", RoundImageView.class);
    mImgHead2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_viewed = Utils.findRequiredViewAsType(source, R.id.tv_viewed, "field 'tv_viewed'", TextView.class);
    target.tv_liked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'tv_liked'", TextView.class);
    target.tv_flirted = Utils.findRequiredViewAsType(source, R.id.tv_flirted, "field 'tv_flirted'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.customScrollView = Utils.findRequiredViewAsType(source, R.id.customScrollView, "field 'customScrollView'", CustomScrollView.class);
    // Bound as a TextView, so the layout element with this id must be a TextView or a subclass, or
    // the cast check throws.
    target.iv_imgType = Utils.findRequiredViewAsType(source, R.id.iv_imgType, "field 'iv_imgType'", TextView.class);
    target.rgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rgHome'", RadioGroup.class);
    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", CustomGridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'", VerticalSwipeRefreshLayout.class);
    // The three button rows are clickable layouts whose clicks go to the same onClick as the image
    // buttons below.
    view = Utils.findRequiredView(source, R.id.ll_userBtn1, "field 'll_userBtn1' and method 'onClick'");
    target.ll_userBtn1 = Utils.castView(view, R.id.ll_userBtn1, "field 'll_userBtn1'", LinearLayout.class);
    mLlUserBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userBtn2, "field 'll_userBtn2' and method 'onClick'");
    target.ll_userBtn2 = Utils.castView(view, R.id.ll_userBtn2, "field 'll_userBtn2'", LinearLayout.class);
    mLlUserBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_userBtn3, "field 'll_userBtn3' and method 'onClick'");
    target.ll_userBtn3 = Utils.castView(view, R.id.ll_userBtn3, "field 'll_userBtn3'", LinearLayout.class);
    mLlUserBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_btn1, "field 'ib_btn1' and method 'onClick'");
    target.ib_btn1 = Utils.castView(view, R.id.ib_btn1, "field 'ib_btn1'", ImageView.class);
    mIbBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_btn2, "field 'ib_btn2' and method 'onClick'");
    target.ib_btn2 = Utils.castView(view, R.id.ib_btn2, "field 'ib_btn2'", ImageView.class);
    mIbBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_btn3, "field 'ib_btn3' and method 'onClick'");
    target.ib_btn3 = Utils.castView(view, R.id.ib_btn3, "field 'ib_btn3'", ImageView.class);
    mIbBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are bound without listeners; the activity only reads or updates them.
    target.flirt_img_user = Utils.findRequiredViewAsType(source, R.id.flirt_img_user, "field 'flirt_img_user'", ImageView.class);
    target.like_img_user = Utils.findRequiredViewAsType(source, R.id.like_img_user, "field 'like_img_user'", ImageView.class);
    target.ll_btnView = Utils.findRequiredViewAsType(source, R.id.ll_btnView, "field 'll_btnView'", LinearLayout.class);
    target.flirt_img_user2 = Utils.findRequiredViewAsType(source, R.id.flirt_img_user2, "field 'flirt_img_user2'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserInfoAct target = this.target;
    // Reading target into a local first lets the method keep using the activity after the field is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that a later call always hits the check above, even if this
    // call fails partway.
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.title_more = null;
    target.tv_name = null;
    target.iv_rz = null;
    target.iv_vip = null;
    target.tv_content = null;
    target.imgHead2 = null;
    target.tv_viewed = null;
    target.tv_liked = null;
    target.tv_flirted = null;
    target.tv_desc = null;
    target.customScrollView = null;
    target.iv_imgType = null;
    target.rgHome = null;
    target.rb_1 = null;
    target.rb_2 = null;
    target.gridView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ll_userBtn1 = null;
    target.ll_userBtn2 = null;
    target.ll_userBtn3 = null;
    target.ib_btn1 = null;
    target.ib_btn2 = null;
    target.ib_btn3 = null;
    target.flirt_img_user = null;
    target.like_img_user = null;
    target.ll_btnView = null;
    target.flirt_img_user2 = null;

    // Listener removal uses the views kept in this class, because the activity's matching fields
    // were already set to null just above.
    mIvBackView.setOnClickListener(null);
    mIvBackView = null;
    mTitleMoreView.setOnClickListener(null);
    mTitleMoreView = null;
    mImgHead2View.setOnClickListener(null);
    mImgHead2View = null;
    mLlUserBtn1View.setOnClickListener(null);
    mLlUserBtn1View = null;
    mLlUserBtn2View.setOnClickListener(null);
    mLlUserBtn2View = null;
    mLlUserBtn3View.setOnClickListener(null);
    mLlUserBtn3View = null;
    mIbBtn1View.setOnClickListener(null);
    mIbBtn1View = null;
    mIbBtn2View.setOnClickListener(null);
    mIbBtn2View = null;
    mIbBtn3View.setOnClickListener(null);
    mIbBtn3View = null;
  }
}
