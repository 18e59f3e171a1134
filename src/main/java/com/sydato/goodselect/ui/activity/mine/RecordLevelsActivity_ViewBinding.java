/*
 * Binds four views of RecordLevelsActivity by id: the top bar, a SmartRefreshLayout, a recycler
 * view and the text view held in mNoData. Every lookup is required, so any missing id fails the
 * constructor. unbind nulls all four and throws on a second call.
 */
package com.sydato.goodselect.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class RecordLevelsActivity_ViewBinding implements Unbinder {
  private RecordLevelsActivity target;

  @UiThread
  public RecordLevelsActivity_ViewBinding(RecordLevelsActivity target) {
    // Uses the decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordLevelsActivity_ViewBinding(RecordLevelsActivity target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar_record_levels, "field 'mTopbar'", Topbar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_record_levels, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Required lookups fail on a missing id or wrong class instead of leaving the field null.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_record_levels, "field 'mRecycler'", RecyclerView.class);
    target.mNoData = Utils.findRequiredViewAsType(source, R.id.tv_levels_no_data, "field 'mNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordLevelsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, the activity is no longer reachable from the binding.
    this.target = null;

    target.mTopbar = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;
    target.mNoData = null;
  }
}
