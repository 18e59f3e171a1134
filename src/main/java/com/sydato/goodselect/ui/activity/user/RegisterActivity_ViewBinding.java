/*
 * Attaches RegisterActivity to its layout. Under a root view it finds the get-code and register
 * buttons, the code EditText and the prompt TextView, and stores each one in the activity. Clicks
 * on the two buttons call the activity's onViewClick, which must tell them apart by the clicked
 * view's id. Only the two clickable views are remembered here; unbind nulls all four activity
 * fields, removes both listeners and rejects a second call.
 */
package com.sydato.goodselect.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public final class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View tvGetCodeView;

  private View tvRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Delegates with the decor view, which contains the content view once the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // If any required id cannot be found, the lookup throws, naming the field and the method in
    // the message.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mGetCodeTv' and method 'onViewClick'");
    target.mGetCodeTv = Utils.castView(view, R.id.tv_get_code, "field 'mGetCodeTv'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The code input and the prompt text are bound by type only and get no click handling.
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEt'", EditText.class);
    target.mPromptTv = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'mPromptTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mRegisterTv' and method 'onViewClick'");
    target.mRegisterTv = Utils.castView(view, R.id.tv_register, "field 'mRegisterTv'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Target is cleared before the fields, so calling unbind again throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGetCodeTv = null;
    target.mCodeEt = null;
    target.mPromptTv = null;
    target.mRegisterTv = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
