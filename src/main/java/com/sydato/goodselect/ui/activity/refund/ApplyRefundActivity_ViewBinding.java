/*
 * Looks up the top bar, list and commit control of the refund-application screen and stores them
 * in the activity's fields, then drops those references on unbind. The constructor needs the
 * layout already in the window, and unbind may run only once per binding.
 */
package com.sydato.goodselect.ui.activity.refund;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.pui.widget.roundwidget.PUIRoundTextView;
import com.velvafen.pui.widget.topbar.PUITopBar;
import com.sydato.goodselect.R;

public final class ApplyRefundActivity_ViewBinding implements Unbinder {
  private ApplyRefundActivity target;

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target) {
    // Searches from the decor view, so the ids resolve anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyRefundActivity_ViewBinding(ApplyRefundActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar_apply_refund, "field 'mTopBar'", PUITopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_apply_refund, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCommint = Utils.findRequiredViewAsType(source, R.id.pui_apply_refund_commit, "field 'mTvCommint'", PUIRoundTextView.class);
  }

  @Override
  public void unbind() {
    ApplyRefundActivity target = this.target;
    // A second call throws here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mTvCommint = null;
  }
}
