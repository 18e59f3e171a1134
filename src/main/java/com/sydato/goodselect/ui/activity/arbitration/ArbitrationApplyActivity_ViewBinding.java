/*
 * Looks up seven views of the arbitration apply screen in a given root view and stores each in the
 * matching field of the activity, then clears those fields again in unbind. Each lookup fails
 * during construction if its id is missing or the view has another type, so the layout and the
 * field types must agree.
 */
package com.sydato.goodselect.ui.activity.arbitration;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.pui.widget.topbar.PUITopBar;
import com.sydato.goodselect.R;

public final class ArbitrationApplyActivity_ViewBinding implements Unbinder {
  private ArbitrationApplyActivity target;

  @UiThread
  public ArbitrationApplyActivity_ViewBinding(ArbitrationApplyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArbitrationApplyActivity_ViewBinding(ArbitrationApplyActivity target, View source) {
    this.target = target;

    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_arbitration_apply_content, "field 'mEtContent'", EditText.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar_apply_arbitration, "field 'mTopBar'", PUITopBar.class);
    target.mIvAddImg = Utils.findRequiredViewAsType(source, R.id.iv_arbitration_apply_add_img, "field 'mIvAddImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_arbitration_apply, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_arbitration_apply_submit, "field 'mTvSubmit'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_arbitration_apply_textnum, "field 'mTvNum'", TextView.class);
    target.mTvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'mTvImgNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ArbitrationApplyActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call finds null here and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTopBar = null;
    target.mIvAddImg = null;
    target.mRecyclerView = null;
    target.mTvSubmit = null;
    target.mTvNum = null;
    target.mTvImgNum = null;
  }
}
