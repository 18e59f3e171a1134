/*
 * Connects the home page fragment to its layout. The refresh layout and recycler view are assigned
 * to fields, and the search text plus the category and message icons each get a debounced click
 * listener that calls onViewClick, which dispatches on view id. The three clickable views are also
 * stored here so unbind can remove their listeners after the fragment's fields are cleared; unbind
 * throws if called twice.
 */
package com.sydato.goodselect.ui.fragment.store;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MainPageFragment_ViewBinding implements Unbinder {
  private MainPageFragment target;

  private View mSearchView;

  private View mCategoryView;

  private View mMessageView;

  @UiThread
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // The search view is both a field and a click target, so one lookup serves the cast, the
    // stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_topbar_search, "field 'mTvSearch' and method 'onViewClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_topbar_search, "field 'mTvSearch'", TextView.class);
    mSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The category and message icons have no fragment field; this binding holds the only reference
    // used to detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_topbar_category, "method 'onViewClick'");
    mCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topbar_message, "method 'onViewClick'");
    mMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvSearch = null;

    // Uses the stored views, since target's fields are already null at this point.
    mSearchView.setOnClickListener(null);
    mSearchView = null;
    mCategoryView.setOnClickListener(null);
    mCategoryView = null;
    mMessageView.setOnClickListener(null);
    mMessageView = null;
  }
}
