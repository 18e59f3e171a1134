/*
 * Binds the single RecyclerView of SelectCounierActivity into its mRecyclerView field and nulls it
 * on unbind.
 */
package com.sydato.goodselect.ui.activity.refund;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public final class SelectCounierActivity_ViewBinding implements Unbinder {
  private SelectCounierActivity target;

  @UiThread
  public SelectCounierActivity_ViewBinding(SelectCounierActivity target) {
    // Looks up views from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCounierActivity_ViewBinding(SelectCounierActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_select_counier, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectCounierActivity target = this.target;
    // Guards against unbinding twice; target is cleared first, so this check trips on any repeat
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
