/*
 * Binds SearchStoreFragmemt's refresh layout, list and status layout from the inflated layout by
 * id, checking each one's type and failing with the field name if one is missing. unbind clears
 * those three fields and the stored target. A second unbind throws, because target is already
 * null.
 */
package com.sydato.goodselect.ui.fragment.goods.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchStoreFragmemt_ViewBinding implements Unbinder {
  private SearchStoreFragmemt target;

  @UiThread
  public SearchStoreFragmemt_ViewBinding(SearchStoreFragmemt target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_fragment_srarch_store, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_fragment_srarch_store, "field 'mRecyclerView'", RecyclerView.class);
    target.mUiStateLayout = Utils.findRequiredViewAsType(source, R.id.pui_layout_search_shop, "field 'mUiStateLayout'", PUIMultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStoreFragmemt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerView = null;
    target.mUiStateLayout = null;
  }
}
