/*
 * Binds the top bar, view pager and tab strip of the arbitration list screen into the activity's
 * fields and releases them in unbind. Each lookup fails if its id is absent or the view is of
 * another type.
 */
package com.sydato.goodselect.ui.activity.arbitration;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvafen.pui.widget.topbar.PUITopBar;
import com.sydato.goodselect.R;
import com.sydato.utils.view.PagerSlidingTabStrip;

public final class ArbitrationListActivity_ViewBinding implements Unbinder {
  private ArbitrationListActivity target;

  @UiThread
  public ArbitrationListActivity_ViewBinding(ArbitrationListActivity target) {
    // Uses the decor view as the lookup root, which is valid only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArbitrationListActivity_ViewBinding(ArbitrationListActivity target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", PUITopBar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabView'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    ArbitrationListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws rather than silently passing.
    this.target = null;

    target.mTopBar = null;
    target.viewPager = null;
    target.mTabView = null;
  }
}
