/*
 * Binds the top bar and WebView of RightsInstructionsActivity by id, and releases both in unbind.
 * The one-argument constructor searches the decor view, and unbind throws if called a second time.
 */
package com.sydato.goodselect.ui.activity.mine;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;

public final class RightsInstructionsActivity_ViewBinding implements Unbinder {
  private RightsInstructionsActivity target;

  @UiThread
  public RightsInstructionsActivity_ViewBinding(RightsInstructionsActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RightsInstructionsActivity_ViewBinding(RightsInstructionsActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar_rights_instructions, "field 'mTopBar'", Topbar.class);
    // Fails here if the id is missing or is not a WebView.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web_rights_instructions_content, "field 'mWeb'", WebView.class);
  }

  @Override
  public void unbind() {
    RightsInstructionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A cleared target makes a second unbind throw.
    this.target = null;

    target.mTopBar = null;
    target.mWeb = null;
  }
}
