/*
 * Binds SearchOrderActivity's search input, cancel text, close image and result list. Cancel and
 * close clicks go to the activity's onView method. unbind nulls the four fields and detaches both
 * listeners, and like the other binders here it can run only once.
 */
package com.sydato.goodselect.ui.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public final class SearchOrderActivity_ViewBinding implements Unbinder {
  private SearchOrderActivity target;

  /**
   * Kept for unbind along with mCloseImageView, because the activity's fields are nulled before
   * the listeners are detached.
   */
  private View mCancelView;

  private View mCloseImageView;

  @UiThread
  public SearchOrderActivity_ViewBinding(SearchOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOrderActivity_ViewBinding(final SearchOrderActivity target, View source) {
    this.target = target;

    target.mSearchKeyEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchKeyEt'", EditText.class);
    View view;
    // One lookup serves both the TextView field and the listener, and castView throws if this view
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_search_word_cancel, "field 'mBtnCancel' and method 'onView'");
    target.mBtnCancel = Utils.castView(view, R.id.tv_search_word_cancel, "field 'mBtnCancel'", TextView.class);
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel and close share onView, so the handler must tell them apart by the view passed
        // in.
        target.onView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_image, "field 'mCloseView' and method 'onView'");
    target.mCloseView = Utils.castView(view, R.id.close_image, "field 'mCloseView'", ImageView.class);
    mCloseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onView(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchKeyEt = null;
    target.mBtnCancel = null;
    target.mCloseView = null;
    target.mRecyclerView = null;

    mCancelView.setOnClickListener(null);
    mCancelView = null;
    mCloseImageView.setOnClickListener(null);
    mCloseImageView = null;
  }
}
