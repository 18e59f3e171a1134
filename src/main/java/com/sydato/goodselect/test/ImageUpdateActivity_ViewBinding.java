/*
 * Connects the views of ImageUpdateActivity's layout to its fields and click handler, and undoes
 * that in unbind. The constructor looks up each required view by id, casts the image and text
 * views into the activity's fields, and routes both buttons to onViewClick. The button views are
 * kept so that unbind can detach their listeners.
 */
package com.sydato.goodselect.test;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;

public final class ImageUpdateActivity_ViewBinding implements Unbinder {
  private ImageUpdateActivity target;

  private View btnSelect01;

  private View btnSelect02;

  @UiThread
  public ImageUpdateActivity_ViewBinding(ImageUpdateActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageUpdateActivity_ViewBinding(final ImageUpdateActivity target, View source) {
    this.target = target;

    target.mTestIv01 = Utils.findRequiredViewAsType(source, R.id.iv_test01, "field 'mTestIv01'", ImageView.class);
    target.mTestIv02 = Utils.findRequiredViewAsType(source, R.id.iv_test02, "field 'mTestIv02'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_select01, "method 'onViewClick'");
    btnSelect01 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before they
    // reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select02, "method 'onViewClick'");
    btnSelect02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ImageUpdateActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTestIv01 = null;
    target.mTestIv02 = null;
    target.mContentTv = null;

    btnSelect01.setOnClickListener(null);
    btnSelect01 = null;
    btnSelect02.setOnClickListener(null);
    btnSelect02 = null;
  }
}
