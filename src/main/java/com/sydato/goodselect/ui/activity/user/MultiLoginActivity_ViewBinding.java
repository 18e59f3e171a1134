/*
 * Butter Knife binding for MultiLoginActivity. It assigns the code-login and password-login
 * containers, the input fields, the visibility checkbox and several text views to the activity.
 * Clicks on the change-type, login, get-code and forgot-password views go to onViewClick through
 * debouncing listeners. Those four views are kept here so unbind can remove the listeners after
 * clearing the activity's fields.
 */
package com.sydato.goodselect.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public final class MultiLoginActivity_ViewBinding implements Unbinder {
  private MultiLoginActivity target;

  /**
   * The four clickable views, held so unbind can detach their listeners.
   */
  private View view7f0802f3;

  private View view7f080350;

  private View view7f08031e;

  private View view7f08030e;

  @UiThread
  public MultiLoginActivity_ViewBinding(MultiLoginActivity target) {
    // Uses the decor view as the lookup root, so all ids must be in the activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiLoginActivity_ViewBinding(final MultiLoginActivity target, View source) {
    this.target = target;

    View view;
    // The two containers are bound as plain View with no cast, since only their generic View
    // behaviour is needed.
    target.mCodeLoginContainerV = Utils.findRequiredView(source, R.id.ll_code_login_container, "field 'mCodeLoginContainerV'");
    target.mPasswordLoginContainerV = Utils.findRequiredView(source, R.id.ll_password_login_container, "field 'mPasswordLoginContainerV'");
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEt'", EditText.class);
    target.mVisiblePwdCb = Utils.findRequiredViewAsType(source, R.id.cb_visible_pwd, "field 'mVisiblePwdCb'", CheckBox.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEt'", EditText.class);
    // This view is both stored as a field and given a click handler, so it is cast once and
    // reused.
    view = Utils.findRequiredView(source, R.id.tv_change_login_type, "field 'mChangeLoginTypeTv' and method 'onViewClick'");
    target.mChangeLoginTypeTv = Utils.castView(view, R.id.tv_change_login_type, "field 'mChangeLoginTypeTv'", TextView.class);
    view7f0802f3 = view;
    // The debouncing listener drops a click that follows another at once, so onViewClick sees one
    // of them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mLoginTv' and method 'onViewClick'");
    target.mLoginTv = Utils.castView(view, R.id.tv_login, "field 'mLoginTv'", TextView.class);
    view7f080350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mGetCodeTv' and method 'onViewClick'");
    target.mGetCodeTv = Utils.castView(view, R.id.tv_get_code, "field 'mGetCodeTv'", TextView.class);
    view7f08031e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The prompt text is only assigned; it has no listener.
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mPromptTv'", TextView.class);
    // Forgot-password has a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClick'");
    view7f08030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MultiLoginActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine activity fields are nulled, including the containers.
    target.mCodeLoginContainerV = null;
    target.mPasswordLoginContainerV = null;
    target.mPasswordEt = null;
    target.mVisiblePwdCb = null;
    target.mCodeEt = null;
    target.mChangeLoginTypeTv = null;
    target.mLoginTv = null;
    target.mGetCodeTv = null;
    target.mPromptTv = null;

    // Clearing the listeners stops the views from calling onViewClick on the released activity.
    view7f0802f3.setOnClickListener(null);
    view7f0802f3 = null;
    view7f080350.setOnClickListener(null);
    view7f080350 = null;
    view7f08031e.setOnClickListener(null);
    view7f08031e = null;
    view7f08030e.setOnClickListener(null);
    view7f08030e = null;
  }
}
