/*
 * Binds the top bar and WebView of ThematWebActivity by id, and nulls them again in unbind. The
 * one-argument constructor searches the decor view, and a second unbind throws.
 */
package com.sydato.goodselect.ui.activity.mainpage;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.pui.widget.topbar.PUITopBar;
import com.sydato.goodselect.R;

public final class ThematWebActivity_ViewBinding implements Unbinder {
  private ThematWebActivity target;

  @UiThread
  public ThematWebActivity_ViewBinding(ThematWebActivity target) {
    // Uses the decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThematWebActivity_ViewBinding(ThematWebActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", PUITopBar.class);
    // Fails here if the webview id is missing or is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    ThematWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released for any later call.
    this.target = null;

    target.mTopBar = null;
    target.mWebView = null;
  }
}
