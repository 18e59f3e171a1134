/*
 * Binds the web view and top bar from the activity's layout into the activity's mWeb and mTopbar
 * fields, and unbind() clears them. A binding can be cleared only once.
 */
package com.sydato.goodselect.ui.activity.web;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.pui.widget.topbar.PUITopBar;
import com.sydato.goodselect.R;

public final class PublicWebActivity_ViewBinding implements Unbinder {
  private PublicWebActivity target;

  @UiThread
  public PublicWebActivity_ViewBinding(PublicWebActivity target) {
    // The whole window's decor view is the search root, so both ids may sit anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicWebActivity_ViewBinding(PublicWebActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails if the id is missing or the view has another type, and
    // its message names the field given here.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWeb'", WebView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", PUITopBar.class);
  }

  @Override
  public void unbind() {
    PublicWebActivity target = this.target;
    // A second unbind() fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mTopbar = null;
  }
}
