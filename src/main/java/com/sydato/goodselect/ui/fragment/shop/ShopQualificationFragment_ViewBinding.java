/*
 * Looks up seven views of a qualification screen in a source view and assigns them to the
 * fragment's fields (three ImageViews, three RelativeLayouts and a PUIMultiStatusLayout), then
 * clears those fields again on unbind. The constructor must run before the fragment touches the
 * fields, and unbind may run only once per binding.
 */
package com.sydato.goodselect.ui.fragment.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;

public class ShopQualificationFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fragment's fields; it is set to null on unbind, which is how a
   * second unbind is detected.
   */
  private ShopQualificationFragment target;

  @UiThread
  public ShopQualificationFragment_ViewBinding(ShopQualificationFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.mIvlicense = Utils.findRequiredViewAsType(source, R.id.iv_qualification_license, "field 'mIvlicense'", ImageView.class);
    target.mIvauthorization = Utils.findRequiredViewAsType(source, R.id.iv_qualification_authorization, "field 'mIvauthorization'", ImageView.class);
    target.mIvreport = Utils.findRequiredViewAsType(source, R.id.iv_qualification_report, "field 'mIvreport'", ImageView.class);
    target.mRllicense = Utils.findRequiredViewAsType(source, R.id.rl_qualification_license, "field 'mRllicense'", RelativeLayout.class);
    target.mRlauthorization = Utils.findRequiredViewAsType(source, R.id.rl_qualification_authorization, "field 'mRlauthorization'", RelativeLayout.class);
    target.mRlreport = Utils.findRequiredViewAsType(source, R.id.rl_qualification_report, "field 'mRlreport'", RelativeLayout.class);
    target.mPullLayout = Utils.findRequiredViewAsType(source, R.id.pull_layout_qualification, "field 'mPullLayout'", PUIMultiStatusLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopQualificationFragment target = this.target;
    // A second call lands here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvlicense = null;
    target.mIvauthorization = null;
    target.mIvreport = null;
    target.mRllicense = null;
    target.mRlauthorization = null;
    target.mRlreport = null;
    target.mPullLayout = null;
  }
}
