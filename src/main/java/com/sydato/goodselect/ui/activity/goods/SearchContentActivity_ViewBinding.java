/*
 * Binds SearchContentActivity's tab strip, pager and input field, and routes clicks on the input
 * field and on the cancel text to the activity's onViewClick. The two click views are kept in
 * fields because unbind must remove their listeners as well as null the activity's fields. unbind
 * works once and throws on a repeat call.
 */
package com.sydato.goodselect.ui.activity.goods;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.goodselect.R;
import com.sydato.goodselect.view.NoScrollViewPager;
import com.sydato.utils.view.PagerSlidingTabStrip;

public final class SearchContentActivity_ViewBinding implements Unbinder {
  private SearchContentActivity target;

  /**
   * Kept only so unbind can detach the listener from the search input.
   */
  private View view7f080254;

  private View view7f08039f;

  @UiThread
  public SearchContentActivity_ViewBinding(SearchContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchContentActivity_ViewBinding(final SearchContentActivity target, View source) {
    this.target = target;

    View view;
    target.mTabSearch = Utils.findRequiredViewAsType(source, R.id.tabstrip_search_content, "field 'mTabSearch'", PagerSlidingTabStrip.class);
    target.mVpCearch = Utils.findRequiredViewAsType(source, R.id.vp_search_content, "field 'mVpCearch'", NoScrollViewPager.class);
    // The search input is both stored and made clickable, so one required lookup serves both, and
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.search_input, "field 'mSearchInput' and method 'onViewClick'");
    target.mSearchInput = Utils.castView(view, R.id.search_input, "field 'mSearchInput'", EditText.class);
    view7f080254 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so rapid taps reach onViewClick once. onViewClick receives the clicked view, which
    // lets it tell the two sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Only a click target, so no activity field is assigned and the view is kept solely for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_search_word_cancel, "method 'onViewClick'");
    view7f08039f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSearch = null;
    target.mVpCearch = null;
    target.mSearchInput = null;

    // Removing the listeners breaks the views' references back to the activity through the
    // anonymous listener classes.
    view7f080254.setOnClickListener(null);
    view7f080254 = null;
    view7f08039f.setOnClickListener(null);
    view7f08039f = null;
  }
}
