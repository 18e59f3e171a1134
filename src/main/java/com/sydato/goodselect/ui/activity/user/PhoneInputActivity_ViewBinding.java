/*
 * Does the same wiring for PhoneInputActivity: it looks up the next button, the phone EditText and
 * the clear icon under a root view and assigns them to the activity. Taps on the next and clear
 * views go through debounced listeners to onViewClick. unbind, allowed once, nulls those activity
 * fields, detaches both listeners and drops every view reference this object holds.
 */
package com.sydato.goodselect.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public final class PhoneInputActivity_ViewBinding implements Unbinder {
  private PhoneInputActivity target;

  private View tvNextView;

  private View ivClearView;

  @UiThread
  public PhoneInputActivity_ViewBinding(PhoneInputActivity target) {
    // Using the decor view as the root means the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneInputActivity_ViewBinding(final PhoneInputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'onViewClick'");
    target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", TextView.class);
    tvNextView = view;
    // The debouncing listener skips repeat clicks that arrive too quickly, so a double tap does
    // not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The phone field gets no listener, so it is not kept here, and unbind only nulls the
    // activity's reference to it.
    target.mPhoneInputEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneInputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClearIv' and method 'onViewClick'");
    target.mClearIv = Utils.castView(view, R.id.iv_clear, "field 'mClearIv'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneInputActivity target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextTv = null;
    target.mPhoneInputEt = null;
    target.mClearIv = null;

    tvNextView.setOnClickListener(null);
    tvNextView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
