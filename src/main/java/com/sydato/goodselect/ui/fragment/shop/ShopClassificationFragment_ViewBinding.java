/*
 * Binds the two category RecyclerViews and the parent-name TextView into a
 * ShopClassificationFragment and releases them in unbind. Lookups are by id with a cast, so a
 * missing or wrongly typed view fails at bind time. The class is not final and unbind is
 * @CallSuper, so a subclass that overrides unbind must call this one.
 */
package com.sydato.goodselect.ui.fragment.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public class ShopClassificationFragment_ViewBinding implements Unbinder {
  private ShopClassificationFragment target;

  @UiThread
  public ShopClassificationFragment_ViewBinding(ShopClassificationFragment target, View source) {
    this.target = target;

    target.rcFirstLevel = Utils.findRequiredViewAsType(source, R.id.rc_shop_group_first_level, "field 'rcFirstLevel'", RecyclerView.class);
    target.rcSecondLevel = Utils.findRequiredViewAsType(source, R.id.rc_shop_group_second_level, "field 'rcSecondLevel'", RecyclerView.class);
    target.tvParentName = Utils.findRequiredViewAsType(source, R.id.tv_parent_cate, "field 'tvParentName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopClassificationFragment target = this.target;
    // A null target means the bindings were already cleared. A second unbind call throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcFirstLevel = null;
    target.rcSecondLevel = null;
    target.tvParentName = null;
  }
}
