/*
 * Stores the refund-process screen's list and multi-status layout in the activity's fields and
 * clears them when unbound. Lookups throw IllegalStateException if either id is missing or refers
 * to another view type, so the layout must declare both.
 */
package com.sydato.goodselect.ui.activity.refund;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;

public final class RefundProcessActivity_ViewBinding implements Unbinder {
  private RefundProcessActivity target;

  @UiThread
  public RefundProcessActivity_ViewBinding(RefundProcessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundProcessActivity_ViewBinding(RefundProcessActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_process, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.pui_refund_process, "field 'mLayout'", PUIMultiStatusLayout.class);
  }

  @Override
  public void unbind() {
    RefundProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, the binding is spent, and a second unbind throws above.
    this.target = null;

    target.mRecyclerView = null;
    target.mLayout = null;
  }
}
