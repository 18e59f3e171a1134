/*
 * Binds four views of PreferentialActivity by id: the top bar, a SmartRefreshLayout, a recycler
 * view and the text view held in mNoData. All four lookups run in the constructor, so a single
 * missing id stops the whole binding. unbind nulls them and may run only once.
 */
package com.sydato.goodselect.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PreferentialActivity_ViewBinding implements Unbinder {
  private PreferentialActivity target;

  @UiThread
  public PreferentialActivity_ViewBinding(PreferentialActivity target) {
    // Searches from the window's decor view, which needs the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferentialActivity_ViewBinding(PreferentialActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar_preferential, "field 'mTopBar'", Topbar.class);
    // Each lookup also checks the class, so a layout swap that changes the refresh view's type
    // fails here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_preferential, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_preferential, "field 'mRecycler'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.tv_preferential_no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    PreferentialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind throws.
    this.target = null;

    target.mTopBar = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mNoData = null;
  }
}
