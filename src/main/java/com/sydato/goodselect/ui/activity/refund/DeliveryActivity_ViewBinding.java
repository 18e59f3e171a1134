/*
 * Binds the delivery screen's courier label, submit button, address text, express-number input and
 * copy control into the activity, and nulls all five on unbind. The views are taken from the
 * window's decor view, so the activity's layout must already be set. The fields hold views only
 * between construction and unbind; after that, reading them gives null.
 */
package com.sydato.goodselect.ui.activity.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.pui.widget.roundwidget.PUIRoundButton;
import com.velvafen.pui.widget.roundwidget.PUIRoundTextView;
import com.sydato.goodselect.R;

public final class DeliveryActivity_ViewBinding implements Unbinder {
  private DeliveryActivity target;

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target, View source) {
    this.target = target;

    target.mSelectCourier = Utils.findRequiredViewAsType(source, R.id.tv_select_courier, "field 'mSelectCourier'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.pui_button_delivery_submit, "field 'mSubmit'", PUIRoundButton.class);
    target.mAddrea = Utils.findRequiredViewAsType(source, R.id.tv_refund_delivery_addrea, "field 'mAddrea'", TextView.class);
    // The class argument here is EditText, so the view with this id must be an EditText or a
    // subclass, or binding throws.
    target.mExpressSn = Utils.findRequiredViewAsType(source, R.id.et_expressSn, "field 'mExpressSn'", EditText.class);
    target.mCopyText = Utils.findRequiredViewAsType(source, R.id.pui_text_copy, "field 'mCopyText'", PUIRoundTextView.class);
  }

  @Override
  public void unbind() {
    DeliveryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectCourier = null;
    target.mSubmit = null;
    target.mAddrea = null;
    target.mExpressSn = null;
    target.mCopyText = null;
  }
}
