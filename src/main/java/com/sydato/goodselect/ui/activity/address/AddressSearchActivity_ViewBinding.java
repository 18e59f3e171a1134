package com.sydato.goodselect.ui.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

/**
 * Binds AddressSearchActivity's fields and routes four views' clicks to onViewClick.
 */
public final class AddressSearchActivity_ViewBinding implements Unbinder {
  private AddressSearchActivity target;

  private View mTvSearchByPhoneView;

  private View mTvSearchByAddressView;

  private View mIvClearView;

  private View mTvCancelView;

  @UiThread
  public AddressSearchActivity_ViewBinding(AddressSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressSearchActivity_ViewBinding(final AddressSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_search_by_phone, "field 'mSearchByPhone' and method 'onViewClick'");
    target.mSearchByPhone = Utils.castView(view, R.id.tv_search_by_phone, "field 'mSearchByPhone'", TextView.class);
    mTvSearchByPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_by_address, "field 'mSearchByAddress' and method 'onViewClick'");
    target.mSearchByAddress = Utils.castView(view, R.id.tv_search_by_address, "field 'mSearchByAddress'", TextView.class);
    mTvSearchByAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mClearTv' and method 'onViewClick'");
    target.mClearTv = Utils.castView(view, R.id.iv_clear, "field 'mClearTv'", ImageView.class);
    mIvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mLineV01 = Utils.findRequiredView(source, R.id.v_line01, "field 'mLineV01'");
    target.mLineV02 = Utils.findRequiredView(source, R.id.v_line02, "field 'mLineV02'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    mTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
    target.mSearchByPhone = null;
    target.mSearchByAddress = null;
    target.mClearTv = null;
    target.mLineV01 = null;
    target.mLineV02 = null;

    mTvSearchByPhoneView.setOnClickListener(null);
    mTvSearchByPhoneView = null;
    mTvSearchByAddressView.setOnClickListener(null);
    mTvSearchByAddressView = null;
    mIvClearView.setOnClickListener(null);
    mIvClearView = null;
    mTvCancelView.setOnClickListener(null);
    mTvCancelView = null;
  }
}
