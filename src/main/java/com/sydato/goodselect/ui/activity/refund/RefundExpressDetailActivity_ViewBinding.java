/*
 * Binds the express-tracking screen's top bar, status, company and number labels and list, and
 * routes clicks on the copy control to the activity's onViewClick. Unlike the field-only bindings,
 * it keeps the clicked view so that unbind can detach its listener. Because that listener holds
 * the activity, skipping unbind would keep the activity reachable from the view.
 */
package com.sydato.goodselect.ui.activity.refund;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

public final class RefundExpressDetailActivity_ViewBinding implements Unbinder {
  private RefundExpressDetailActivity target;

  /**
   * Holds the copy control only so unbind can remove its click listener; it is null after unbind.
   */
  private View view7f080304;

  @UiThread
  public RefundExpressDetailActivity_ViewBinding(RefundExpressDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundExpressDetailActivity_ViewBinding(final RefundExpressDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", Topbar.class);
    target.mExpressStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_express_statue, "field 'mExpressStatusTv'", TextView.class);
    target.mExpressCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'mExpressCompanyTv'", TextView.class);
    target.mExpressSnTv = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'mExpressSnTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // Found without a type check, because only a View is needed to attach the listener; the
    // description names the handler method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_express_no_copy, "method 'onViewClick'");
    view7f080304 = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it
    // after the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RefundExpressDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mExpressStatusTv = null;
    target.mExpressCompanyTv = null;
    target.mExpressSnTv = null;
    target.mRecyclerView = null;

    view7f080304.setOnClickListener(null);
    view7f080304 = null;
  }
}
