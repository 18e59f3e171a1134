/*
 * Connects the five view fields of SynchronousGoodsActivity to their layout views by id, and
 * releases them again. The one-argument constructor searches the activity's decor view. unbind may
 * run only once, and it clears every field.
 */
package com.sydato.goodselect.ui.activity.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

public class SynchronousGoodsActivity_ViewBinding implements Unbinder {
  private SynchronousGoodsActivity target;

  @UiThread
  public SynchronousGoodsActivity_ViewBinding(SynchronousGoodsActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SynchronousGoodsActivity_ViewBinding(SynchronousGoodsActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view is of another class,
    // instead of leaving a null field.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar_synchronous_goods, "field 'mTopbar'", Topbar.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_synchronous_goods_title, "field 'mEtTitle'", EditText.class);
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_synchronous_goods_price, "field 'mEtPrice'", EditText.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_synchronous_parice, "field 'mTvPrice'", TextView.class);
    target.mBtnsynchronous = Utils.findRequiredViewAsType(source, R.id.btn_synchronous_goods, "field 'mBtnsynchronous'", TextView.class);
  }

  /**
   * The class is not final and unbind is marked CallSuper, so a subclass that overrides unbind
   * must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    SynchronousGoodsActivity target = this.target;
    // Because target is cleared below, a second unbind reaches this throw instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mEtTitle = null;
    target.mEtPrice = null;
    target.mTvPrice = null;
    target.mBtnsynchronous = null;
  }
}
