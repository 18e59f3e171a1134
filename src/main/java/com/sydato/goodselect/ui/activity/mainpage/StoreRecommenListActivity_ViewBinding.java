/*
 * Binds the top bar and recycler view of StoreRecommenListActivity from the ids topbar and
 * recyclerview. The binding may be released once through unbind, which nulls both fields.
 */
package com.sydato.goodselect.ui.activity.mainpage;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.pui.widget.topbar.PUITopBar;
import com.sydato.goodselect.R;

public final class StoreRecommenListActivity_ViewBinding implements Unbinder {
  private StoreRecommenListActivity target;

  @UiThread
  public StoreRecommenListActivity_ViewBinding(StoreRecommenListActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreRecommenListActivity_ViewBinding(StoreRecommenListActivity target, View source) {
    this.target = target;

    // The field is a PUITopBar, so a topbar id of another class in the layout fails this lookup.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", PUITopBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreRecommenListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw.
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
