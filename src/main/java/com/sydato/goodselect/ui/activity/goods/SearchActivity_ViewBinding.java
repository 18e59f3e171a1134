/*
 * Binds SearchActivity's five @BindView fields to views found by id under a layout root, and
 * clears them on unbind. Each lookup is required, so a missing id or a mismatched view class
 * throws during construction. unbind nulls the same fields, and it throws if called twice, since
 * it clears its target first. The clear-input image is not part of this binding; SearchActivity
 * looks it up itself.
 */
package com.sydato.goodselect.ui.activity.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.ui.view.flowlayout.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Searches the whole window from the decor view, so the activity's content must be set before
   * this runs.
   */
  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mOptionLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'mOptionLayout'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.search_history_word_list, "field 'flowLayout'", FlowLayout.class);
    target.mSearchInputView = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearchInputView'", EditText.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.tv_search_word_cancel, "field 'mBtnCancel'", TextView.class);
    target.mBtnSearchClear = Utils.findRequiredViewAsType(source, R.id.iv_search_word_clear, "field 'mBtnSearchClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionLayout = null;
    target.flowLayout = null;
    target.mSearchInputView = null;
    target.mBtnCancel = null;
    target.mBtnSearchClear = null;
  }
}
