/*
 * Binds the logout button, phone text, version text and debug URL row of SetingActivity by id, and
 * nulls them in unbind. The top bar is not bound here; SetingActivity finds it by id itself.
 */
package com.sydato.goodselect.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public class SetingActivity_ViewBinding implements Unbinder {
  private SetingActivity target;

  @UiThread
  public SetingActivity_ViewBinding(SetingActivity target) {
    // Searches from the window's decor view, which needs the layout already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetingActivity_ViewBinding(SetingActivity target, View source) {
    this.target = target;

    target.mBtnLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_user_set_login_out, "field 'mBtnLoginOut'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_seting_phone, "field 'mTvPhone'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_seting_code, "field 'mTvCode'", TextView.class);
    // The row is held as a plain View, so only the id's presence is checked, not its class.
    target.mSwitchDebugV = Utils.findRequiredView(source, R.id.rl_switch_debug_url, "field 'mSwitchDebugV'");
  }

  /**
   * The class is not final, so a subclass that overrides unbind must call this one, as CallSuper
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    SetingActivity target = this.target;
    // Because target is nulled next, calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLoginOut = null;
    target.mTvPhone = null;
    target.mTvCode = null;
    target.mSwitchDebugV = null;
  }
}
