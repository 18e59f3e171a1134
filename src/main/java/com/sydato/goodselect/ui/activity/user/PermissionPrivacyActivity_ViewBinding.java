/*
 * Butter Knife binding for PermissionPrivacyActivity that assigns its top bar and RecyclerView
 * from the layout and sets both fields back to null in unbind.
 */
package com.sydato.goodselect.ui.activity.user;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

public final class PermissionPrivacyActivity_ViewBinding implements Unbinder {
  private PermissionPrivacyActivity target;

  @UiThread
  public PermissionPrivacyActivity_ViewBinding(PermissionPrivacyActivity target) {
    // Searches from the window's decor view, so both ids must exist in the current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionPrivacyActivity_ViewBinding(PermissionPrivacyActivity target, View source) {
    this.target = target;

    // Each lookup fails with its quoted description if the id is missing or the view has the wrong
    // type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", Topbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PermissionPrivacyActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mRecyclerView = null;
  }
}
