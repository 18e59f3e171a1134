/*
 * Binds three views from an inflated layout into an OrderListFragment's fields and clears them
 * again. The constructor looks each view up by id and casts it to the field's type, so a missing
 * id or wrong view class fails at bind time. unbind drops the fragment reference first, which
 * makes a second call throw.
 */
package com.sydato.goodselect.ui.fragment.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public final class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  @UiThread
  public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
    this.target = target;

    target.mMultiStatusLayout = Utils.findRequiredViewAsType(source, R.id.multistatuslayout, "field 'mMultiStatusLayout'", PUIMultiStatusLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    // The fragment reference doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultiStatusLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
