/*
 * Binds a FootViewHolder to the three views of its footer layout. The constructor looks each view
 * up by id under the given root view and stores it in the holder, and unbind clears them again. A
 * second call to unbind throws, because the first call drops the stored holder.
 */
package com.tordarel.friend.finder.friendswithbenifits.fwbapp.ui.ada;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tordarel.friend.finder.friendswithbenifits.fwbapp.R;

public class F2CircleAda$FootViewHolder_ViewBinding implements Unbinder {
  private F2CircleAda.FootViewHolder target;

  @UiThread
  public F2CircleAda$FootViewHolder_ViewBinding(F2CircleAda.FootViewHolder target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    F2CircleAda.FootViewHolder target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.tvLoading = null;
    target.llEnd = null;
  }
}
