/*
 * Binds the top bar, tab strip and view pager of SynchronousRecordActivity by id. It searches the
 * decor view unless a source view is given. unbind drops the activity reference, nulls the three
 * fields, and throws if called again.
 */
package com.sydato.goodselect.ui.activity.goods;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.topbar.view.Topbar;
import com.sydato.utils.view.PagerSlidingTabStrip;

public final class SynchronousRecordActivity_ViewBinding implements Unbinder {
  private SynchronousRecordActivity target;

  @UiThread
  public SynchronousRecordActivity_ViewBinding(SynchronousRecordActivity target) {
    // Delegates with the decor view, which holds the content only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SynchronousRecordActivity_ViewBinding(SynchronousRecordActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail here rather than later at
    // first use.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar_good_synchronous_record, "field 'mTopBar'", Topbar.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_good_synchronous_record, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager_good_synchronous_record, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SynchronousRecordActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTabStrip = null;
    target.mViewPager = null;
  }
}
