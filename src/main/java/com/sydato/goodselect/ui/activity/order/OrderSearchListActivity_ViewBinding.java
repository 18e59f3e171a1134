/*
 * Binds OrderSearchListActivity's search icon and input fields and routes clicks on the cancel
 * word to onViewClick. unbind reverses both.
 */
package com.sydato.goodselect.ui.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public final class OrderSearchListActivity_ViewBinding implements Unbinder {
  private OrderSearchListActivity target;

  private View mCancelView;

  @UiThread
  public OrderSearchListActivity_ViewBinding(OrderSearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchListActivity_ViewBinding(final OrderSearchListActivity target, View source) {
    this.target = target;

    target.mSearchIconIv = Utils.findRequiredViewAsType(source, R.id.iv_search_icon, "field 'mSearchIconIv'", ImageView.class);
    // SearchOrderActivity's binder uses the same search_input and tv_search_word_cancel ids, so
    // both screens depend on these layout ids.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_word_cancel, "method 'onViewClick'");
    // Held only for unbind, because the activity has no field for the cancel view.
    mCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSearchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchIconIv = null;
    target.mSearchEt = null;

    // Detaching the listener releases the anonymous class's captured reference to the activity.
    mCancelView.setOnClickListener(null);
    mCancelView = null;
  }
}
