package com.sydato.goodselect.ui.activity.refund;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.TopbarRefundDetailView;

/**
 * Binds RefundDetailActivity's top bar and list to its fields.
 */
public final class RefundDetailActivity_ViewBinding implements Unbinder {
  private RefundDetailActivity target;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // Call after setContentView; the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or not a TopbarRefundDetailView.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar_refund_detail, "field 'mTopbar'", TopbarRefundDetailView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refund_detail, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefundDetailActivity target = this.target;
    // Only the first unbind passes; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRecyclerView = null;
  }
}
