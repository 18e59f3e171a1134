/*
 * Binds three views of SynchronousRecordFragment by id, a SmartRefreshLayout, a RecyclerView and a
 * PUIMultiStatusLayout, and sets those fields back to null in unbind. Unlike the other bindings
 * here, the class is final and its unbind has no @CallSuper.
 */
package com.sydato.goodselect.ui.fragment.goods;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class SynchronousRecordFragment_ViewBinding implements Unbinder {
  private SynchronousRecordFragment target;

  @UiThread
  public SynchronousRecordFragment_ViewBinding(SynchronousRecordFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when its id is missing from the layout or the view
    // has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_good_synchronous_record, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_good_synchronous_record, "field 'mRecycler'", RecyclerView.class);
    target.mPullLoad = Utils.findRequiredViewAsType(source, R.id.pulayout_good_synchronous_record, "field 'mPullLoad'", PUIMultiStatusLayout.class);
  }

  @Override
  public void unbind() {
    SynchronousRecordFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mPullLoad = null;
  }
}
