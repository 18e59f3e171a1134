/*
 * Binds AddressEdtActivity's views in Butter Knife style. The constructor looks up each required
 * view under the source view, casts it and assigns it to the activity's field. Four views get a
 * DebouncingOnClickListener that forwards the click to the activity's onViewClick. Those four
 * views are also kept here so that unbind can remove their listeners after clearing the activity's
 * fields. unbind may run only once.
 */
package com.sydato.goodselect.ui.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.velvafen.pui.widget.topbar.PUITopBar;

/**
 * Binds AddressEdtActivity's fields and routes four views' clicks to onViewClick.
 */
public final class AddressEdtActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private AddressEdtActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three fields
   * below.
   */
  private View mTvAddressRegionView;

  private View mTvSubmitView;

  private View mTvTmpSaveView;

  private View mTvAnalysisSubmitView;

  @UiThread
  public AddressEdtActivity_ViewBinding(AddressEdtActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEdtActivity_ViewBinding(final AddressEdtActivity target, View source) {
    this.target = target;

    View view;
    // A view missing from the layout makes the lookup throw, and the quoted text names the field
    // in that error.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", PUITopBar.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mNameEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEt'", EditText.class);
    // The text names both the field and the method so the error shows every binding that depends
    // on this view.
    view = Utils.findRequiredView(source, R.id.tv_address_region, "field 'mAddressRegionTv' and method 'onViewClick'");
    target.mAddressRegionTv = Utils.castView(view, R.id.tv_address_region, "field 'mAddressRegionTv'", TextView.class);
    mTvAddressRegionView = view;
    // The debouncing listener ignores a tap that comes too soon after the previous one, so a quick
    // double tap triggers onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mDetailsEt = Utils.findRequiredViewAsType(source, R.id.et_details_address, "field 'mDetailsEt'", EditText.class);
    target.mAnalyzeContentEt = Utils.findRequiredViewAsType(source, R.id.et_analysis_content, "field 'mAnalyzeContentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmitTv' and method 'onViewClick'");
    target.mSubmitTv = Utils.castView(view, R.id.tv_submit, "field 'mSubmitTv'", TextView.class);
    mTvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tmp_save, "field 'mTmpSaveTv' and method 'onViewClick'");
    target.mTmpSaveTv = Utils.castView(view, R.id.tv_tmp_save, "field 'mTmpSaveTv'", TextView.class);
    mTvTmpSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This view is looked up only for its click; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_analysis_submit, "method 'onViewClick'");
    mTvAnalysisSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressEdtActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mAddressRegionTv = null;
    target.mDetailsEt = null;
    target.mAnalyzeContentEt = null;
    target.mSubmitTv = null;
    target.mTmpSaveTv = null;

    // Listeners are removed so the views no longer hold the activity, then the stored views are
    // dropped.
    mTvAddressRegionView.setOnClickListener(null);
    mTvAddressRegionView = null;
    mTvSubmitView.setOnClickListener(null);
    mTvSubmitView = null;
    mTvTmpSaveView.setOnClickListener(null);
    mTvTmpSaveView = null;
    mTvAnalysisSubmitView.setOnClickListener(null);
    mTvAnalysisSubmitView = null;
  }
}
