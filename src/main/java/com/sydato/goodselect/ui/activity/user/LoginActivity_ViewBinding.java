/*
 * Butter Knife binding for LoginActivity. It looks up views under a root, stores mNextTv and
 * mProtocolCb on the activity, and sends clicks from six views to onViewClick through debouncing
 * listeners. It keeps each clickable view in a field so unbind can detach the listeners and clear
 * the references.
 */
package com.sydato.goodselect.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The six views with listeners are held here only so unbind can remove their click handlers.
   */
  private View view7f080359;

  private View view7f08037a;

  private View view7f08037b;

  private View view7f08030e;

  private View view7f08015b;

  private View view7f0803bd;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist in the
    // activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing, so a layout without
    // this view breaks binding.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'onViewClick'");
    target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", TextView.class);
    view7f080359 = view;
    // Butter Knife's debouncing listener ignores a click that comes in straight after another, so
    // rapid double taps reach onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The protocol checkbox is only assigned; it gets no listener here.
    target.mProtocolCb = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mProtocolCb'", CheckBox.class);
    // From here on, the views only get a click handler and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_protocol01, "method 'onViewClick'");
    view7f08037a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol02, "method 'onViewClick'");
    view7f08037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClick'");
    view7f08030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_login, "method 'onViewClick'");
    view7f08015b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "method 'onViewClick'");
    view7f0803bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextTv = null;
    target.mProtocolCb = null;

    // Listeners are removed so the views no longer call into the released activity.
    view7f080359.setOnClickListener(null);
    view7f080359 = null;
    view7f08037a.setOnClickListener(null);
    view7f08037a = null;
    view7f08037b.setOnClickListener(null);
    view7f08037b = null;
    view7f08030e.setOnClickListener(null);
    view7f08030e = null;
    view7f08015b.setOnClickListener(null);
    view7f08015b = null;
    view7f0803bd.setOnClickListener(null);
    view7f0803bd = null;
  }
}
