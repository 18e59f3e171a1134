/*
 * Binds six views of the arbitration detail screen into the activity's fields: its list, four text
 * fields and a commit button. unbind nulls them again. A missing id or a mismatched type stops
 * construction, and any later fields are then left unset.
 */
package com.sydato.goodselect.ui.activity.arbitration;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.pui.widget.roundwidget.PUIRoundButton;
import com.sydato.goodselect.R;

public final class ArbitrationDetailActivity_ViewBinding implements Unbinder {
  private ArbitrationDetailActivity target;

  @UiThread
  public ArbitrationDetailActivity_ViewBinding(ArbitrationDetailActivity target) {
    // The decor view holds the layout only after the activity has set its content, so this form
    // must not run earlier.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArbitrationDetailActivity_ViewBinding(ArbitrationDetailActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_arbitration_detail_ordernum, "field 'mTvOrdernum'", TextView.class);
    target.mTvBuyerName = Utils.findRequiredViewAsType(source, R.id.tv_arbitration_detail_buyer, "field 'mTvBuyerName'", TextView.class);
    target.mTvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_arbitration_detail_seller, "field 'mTvSellerName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_arbitration_detail_time, "field 'mTvTime'", TextView.class);
    target.mButCommit = Utils.findRequiredViewAsType(source, R.id.pui_refund_commit, "field 'mButCommit'", PUIRoundButton.class);
  }

  @Override
  public void unbind() {
    ArbitrationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes unbind a one-shot call: a repeat sees null above and throws
    // "Bindings already cleared."
    this.target = null;

    target.mRecyclerView = null;
    target.mTvOrdernum = null;
    target.mTvBuyerName = null;
    target.mTvSellerName = null;
    target.mTvTime = null;
    target.mButCommit = null;
  }
}
