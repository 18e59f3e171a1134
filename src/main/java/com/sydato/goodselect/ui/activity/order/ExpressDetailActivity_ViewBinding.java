/*
 * Binds an ExpressDetailActivity's views to its fields and sends clicks on the copy view to its
 * onViewClick handler, then undoes both in unbind. Each constructor looks views up by resource id
 * under a root view, so it must run after the activity's layout is set. unbind may run once, and
 * after it the activity's view fields are null again.
 */
package com.sydato.goodselect.ui.activity.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

public final class ExpressDetailActivity_ViewBinding implements Unbinder {
  private ExpressDetailActivity target;

  /**
   * Held only so unbind can remove the click listener, because no activity field points to this
   * view.
   */
  private View mExpressNoCopyView;

  @UiThread
  public ExpressDetailActivity_ViewBinding(ExpressDetailActivity target) {
    // Searches from the window's decor view, which contains the content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressDetailActivity_ViewBinding(final ExpressDetailActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", Topbar.class);
    target.mExpressStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_express_statue, "field 'mExpressStatusTv'", TextView.class);
    target.mExpressCompanyTv = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'mExpressCompanyTv'", TextView.class);
    target.mExpressSnTv = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'mExpressSnTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The description string only labels the IllegalStateException thrown when this id is absent,
    // and binding stops at that point.
    view = Utils.findRequiredView(source, R.id.tv_express_no_copy, "method 'onViewClick'");
    mExpressNoCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpressDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mExpressStatusTv = null;
    target.mExpressCompanyTv = null;
    target.mExpressSnTv = null;
    target.mRecyclerView = null;

    mExpressNoCopyView.setOnClickListener(null);
    mExpressNoCopyView = null;
  }
}
