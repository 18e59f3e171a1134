/*
 * Wires the consultation-record screen's status layout, pull-to-refresh container and list into
 * the activity's fields, and releases them on unbind. Each lookup fails fast: a missing id or a
 * view of another type stops the constructor with an IllegalStateException that carries the field
 * description. The layout and the field types must therefore stay in step.
 */
package com.sydato.goodselect.ui.activity.refund;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ConsultationRecordActivity_ViewBinding implements Unbinder {
  private ConsultationRecordActivity target;

  @UiThread
  public ConsultationRecordActivity_ViewBinding(ConsultationRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationRecordActivity_ViewBinding(ConsultationRecordActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.pui_consultation_record, "field 'mLayout'", PUIMultiStatusLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_consultation_record, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_consultation_record, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConsultationRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    // Nulling the fields lets the views be collected even if the activity object lives on.
    target.mLayout = null;
    target.mRefresh = null;
    target.mRecyclerView = null;
  }
}
