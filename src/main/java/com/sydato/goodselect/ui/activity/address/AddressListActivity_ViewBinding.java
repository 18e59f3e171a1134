package com.sydato.goodselect.ui.activity.address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sydato.goodselect.R;
import com.velvafen.pui.widget.topbar.PUITopBar;

/**
 * Binds AddressListActivity's fields and routes six views' clicks to onViewClick.
 */
public final class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View mTvCancelView;

  private View mTvAddAddressView;

  private View mCbSelectAllView;

  private View mTvDeleteView;

  private View mTvSelectAllView;

  private View mLlSearchContainerView;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", PUITopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mSearchKeyTv = Utils.findRequiredViewAsType(source, R.id.tv_search_key, "field 'mSearchKeyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mResetTv' and method 'onViewClick'");
    target.mResetTv = Utils.castView(view, R.id.tv_cancel, "field 'mResetTv'", TextView.class);
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'mSubmitTv' and method 'onViewClick'");
    target.mSubmitTv = Utils.castView(view, R.id.tv_add_address, "field 'mSubmitTv'", TextView.class);
    mTvAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mDeleteContainerLl = Utils.findRequiredView(source, R.id.ll_delete_container, "field 'mDeleteContainerLl'");
    view = Utils.findRequiredView(source, R.id.cb_select_all, "field 'mSelectAllCb' and method 'onViewClick'");
    target.mSelectAllCb = Utils.castView(view, R.id.cb_select_all, "field 'mSelectAllCb'", CheckBox.class);
    mCbSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClick'");
    mTvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onViewClick'");
    mTvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_container, "method 'onViewClick'");
    mLlSearchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mSearchKeyTv = null;
    target.mResetTv = null;
    target.mSubmitTv = null;
    target.mDeleteContainerLl = null;
    target.mSelectAllCb = null;

    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
    mTvAddAddressView.setOnClickListener(null);
    mTvAddAddressView = null;
    mCbSelectAllView.setOnClickListener(null);
    mCbSelectAllView = null;
    mTvDeleteView.setOnClickListener(null);
    mTvDeleteView = null;
    mTvSelectAllView.setOnClickListener(null);
    mTvSelectAllView = null;
    mLlSearchContainerView.setOnClickListener(null);
    mLlSearchContainerView = null;
  }
}
