/*
 * Binds the refresh layout, list and multi-status layout of the arbitration list fragment from a
 * root view the caller supplies. unbind nulls them again.
 */
package com.sydato.goodselect.ui.activity.arbitration;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ArbitrationListFragment_ViewBinding implements Unbinder {
  private ArbitrationListFragment target;

  /**
   * There is no one-argument form here, since a fragment has no window of its own; the caller must
   * pass the fragment's inflated root view.
   */
  @UiThread
  public ArbitrationListFragment_ViewBinding(ArbitrationListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mMultistatuslayout = Utils.findRequiredViewAsType(source, R.id.multistatuslayout, "field 'mMultistatuslayout'", PUIMultiStatusLayout.class);
  }

  @Override
  public void unbind() {
    ArbitrationListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target already null and throws.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mMultistatuslayout = null;
  }
}
