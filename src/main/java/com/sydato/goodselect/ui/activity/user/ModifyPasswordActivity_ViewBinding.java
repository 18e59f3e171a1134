/*
 * Butter Knife binding for ModifyPasswordActivity. It assigns eleven views to the activity's
 * fields: the top bar, three password fields, their clear icons and checkboxes, and the next-step
 * button. It attaches no click listeners, so unbind only clears these fields.
 */
package com.sydato.goodselect.ui.activity.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

public final class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // Each lookup fails with its quoted description if the id is missing or the view is not of the
    // given class.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar_modify_pass, "field 'mTopbar'", Topbar.class);
    target.mPass = Utils.findRequiredViewAsType(source, R.id.et_user_modify_password, "field 'mPass'", EditText.class);
    target.mNewPass = Utils.findRequiredViewAsType(source, R.id.et_user_modify_newpass, "field 'mNewPass'", EditText.class);
    target.mAgainPass = Utils.findRequiredViewAsType(source, R.id.et_user_modify_again_pass, "field 'mAgainPass'", EditText.class);
    target.mPassClear = Utils.findRequiredViewAsType(source, R.id.iv_user_modify_pass_clear, "field 'mPassClear'", ImageView.class);
    target.mNewPassClear = Utils.findRequiredViewAsType(source, R.id.iv_user_modify_newpass_clear, "field 'mNewPassClear'", ImageView.class);
    target.mAgainPassClear = Utils.findRequiredViewAsType(source, R.id.iv_user_modify_again_clear, "field 'mAgainPassClear'", ImageView.class);
    target.mCbPass = Utils.findRequiredViewAsType(source, R.id.cb_uesr_modify_password, "field 'mCbPass'", CheckBox.class);
    target.mNewCbPass = Utils.findRequiredViewAsType(source, R.id.cb_uesr_modify_newpass, "field 'mNewCbPass'", CheckBox.class);
    target.mAgainCbPass = Utils.findRequiredViewAsType(source, R.id.cb_uesr_modify_again_pass, "field 'mAgainCbPass'", CheckBox.class);
    target.mNextStep = Utils.findRequiredViewAsType(source, R.id.btn_user_modify_next_step, "field 'mNextStep'", TextView.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws, because the first call nulls target before clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs after unbind must not use
    // them.
    target.mTopbar = null;
    target.mPass = null;
    target.mNewPass = null;
    target.mAgainPass = null;
    target.mPassClear = null;
    target.mNewPassClear = null;
    target.mAgainPassClear = null;
    target.mCbPass = null;
    target.mNewCbPass = null;
    target.mAgainCbPass = null;
    target.mNextStep = null;
  }
}
