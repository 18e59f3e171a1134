/*
 * Connects a PhoneInputActivityBackup to its layout with ButterKnife helpers. The constructor
 * finds the next, phone-input and clear views by id under a root view, stores them in the
 * activity's fields, and sends clicks on the next and clear views to the activity's onViewClick.
 * The two clickable views are also kept here so that unbind can remove their listeners and release
 * them, along with the activity's fields.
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

public final class PhoneInputActivityBackup_ViewBinding implements Unbinder {
  private PhoneInputActivityBackup target;

  private View tvNextView;

  private View ivClearView;

  @UiThread
  public PhoneInputActivityBackup_ViewBinding(PhoneInputActivityBackup target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneInputActivityBackup_ViewBinding(final PhoneInputActivityBackup target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string only
    // labels that error.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mNextTv' and method 'onViewClick'");
    target.mNextTv = Utils.castView(view, R.id.tv_next, "field 'mNextTv'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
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
    PhoneInputActivityBackup target = this.target;
    // Bindings can be cleared only once; a second call finds target null and throws.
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
