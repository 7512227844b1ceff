/*
 * Connects a Fragment1's views to its fields through Butter Knife, sends taps on nine of those
 * views to the fragment's single onClick method, and later undoes that wiring. The constructor
 * looks up each view by resource id inside the given source tree, casts it to the field's type and
 * stores it on the target. For each clickable view it also keeps its own reference, so that unbind
 * can remove the listener after the fragment's fields have been cleared. unbind may run only once
 * per instance; it clears the fourteen fragment fields, then detaches the nine listeners and drops
 * its own references.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.frag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;
import com.tordarel.friend.finder.friendswithbenifits.fwbapp.views.RoundImageView;

public class Fragment1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private Fragment1 target;

  /**
   * This and the other View fields below exist only so unbind can reach the clickable views after
   * the matching fragment fields are set to null.
   */
  private View iv1View;

  private View iv2View;

  private View searchHeadImgView;

  private View tvNullBtn1View;

  private View tvNullBtn2View;

  private View ivC1View;

  private View ivC2View;

  private View ivC3View;

  private View ivC4View;

  /**
   * source must already contain every listed id, because each lookup is required. A missing id
   * stops construction partway, leaving earlier fields assigned and later ones untouched.
   */
  public Fragment1_ViewBinding(final Fragment1 target, View source) {
    this.target = target;

    View view;
    // The description text is used only in the error raised when the id is absent or the view has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'onClick'");
    target.iv_1 = Utils.castView(view, R.id.iv_1, "field 'iv_1'", ImageView.class);
    iv1View = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled. A quick double tap, even across two of these views, therefore reaches
    // onClick once. The view itself is passed on, so onClick can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'onClick'");
    target.iv_2 = Utils.castView(view, R.id.iv_2, "field 'iv_2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in one call, and no extra reference is
    // kept because unbind only needs to null the fragment field.
    target.recyclerViewFileters = Utils.findRequiredViewAsType(source, R.id.recyclerViewFileters, "field 'recyclerViewFileters'", RecyclerView.class);
    target.ll_SearchData = Utils.findRequiredViewAsType(source, R.id.ll_SearchData, "field 'll_SearchData'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.searchHeadImg, "field 'searchHeadImg' and method 'onClick'");
    target.searchHeadImg = Utils.castView(view, R.id.searchHeadImg, "field 'searchHeadImg'", RoundImageView.class);
    searchHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_NullData = Utils.findRequiredViewAsType(source, R.id.ll_NullData, "field 'll_NullData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_nullBtn1, "field 'tv_nullBtn1' and method 'onClick'");
    target.tv_nullBtn1 = Utils.castView(view, R.id.tv_nullBtn1, "field 'tv_nullBtn1'", TextView.class);
    tvNullBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nullBtn2, "field 'tv_nullBtn2' and method 'onClick'");
    target.tv_nullBtn2 = Utils.castView(view, R.id.tv_nullBtn2, "field 'tv_nullBtn2'", TextView.class);
    tvNullBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_c_1, "field 'iv_c_1' and method 'onClick'");
    target.iv_c_1 = Utils.castView(view, R.id.iv_c_1, "field 'iv_c_1'", ImageView.class);
    ivC1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_c_2, "field 'iv_c_2' and method 'onClick'");
    target.iv_c_2 = Utils.castView(view, R.id.iv_c_2, "field 'iv_c_2'", ImageView.class);
    ivC2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_c_3, "field 'iv_c_3' and method 'onClick'");
    target.iv_c_3 = Utils.castView(view, R.id.iv_c_3, "field 'iv_c_3'", ImageView.class);
    ivC3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_c_4, "field 'iv_c_4' and method 'onClick'");
    target.iv_c_4 = Utils.castView(view, R.id.iv_c_4, "field 'iv_c_4'", ImageView.class);
    ivC4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last two lookups bind display-only views, so unbind clears their fields but has no
    // listener to remove.
    target.flirt_img_user = Utils.findRequiredViewAsType(source, R.id.flirt_img_user, "field 'flirt_img_user'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Fragment1 target = this.target;
    // Nulling target right after this check makes any second unbind fail here rather than calling
    // setOnClickListener on views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the fragment outlive its view hierarchy without holding destroyed
    // views.
    target.iv_1 = null;
    target.iv_2 = null;
    target.recyclerViewFileters = null;
    target.ll_SearchData = null;
    target.searchHeadImg = null;
    target.ll_NullData = null;
    target.tv_nullBtn1 = null;
    target.tv_nullBtn2 = null;
    target.iv_c_1 = null;
    target.iv_c_2 = null;
    target.iv_c_3 = null;
    target.iv_c_4 = null;
    target.flirt_img_user = null;
    target.recyclerView = null;

    // Each listener captures the fragment. Removing it breaks the reference from a view that may
    // still be alive back to the fragment. Every View field here was set in the constructor, so
    // none is null at this point.
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    searchHeadImgView.setOnClickListener(null);
    searchHeadImgView = null;
    tvNullBtn1View.setOnClickListener(null);
    tvNullBtn1View = null;
    tvNullBtn2View.setOnClickListener(null);
    tvNullBtn2View = null;
    ivC1View.setOnClickListener(null);
    ivC1View = null;
    ivC2View.setOnClickListener(null);
    ivC2View = null;
    ivC3View.setOnClickListener(null);
    ivC3View = null;
    ivC4View.setOnClickListener(null);
    ivC4View = null;
  }
}
