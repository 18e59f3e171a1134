/*
 * Binds OrderListActivity's top bar, view pager and tab strip fields from its layout and nulls
 * them in unbind, with no click handling wired.
 */
package com.sydato.goodselect.ui.activity.order;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.pui.widget.topbar.PUITopBar;
import com.sydato.goodselect.R;
import com.sydato.utils.view.PagerSlidingTabStrip;

public final class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Uses the decor view as the search root. Call it after setContentView, or
    // findRequiredViewAsType throws for the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", PUITopBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabView'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // unbind works once, and a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.viewPager = null;
    target.mTabView = null;
  }
}
