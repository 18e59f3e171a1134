/*
 * Launcher activity that holds four tab fragments under a bottom navigation bar. Fragments are
 * created only on a tab's first click and kept in mTabs by the flag's ordinal, after which a click
 * just shows the stored one. Intents received at creation or later through onNewIntent both go
 * through handleIntent, which records a category to preselect and selects the requested tab by
 * index. Because the category fragment may not exist yet, the category value is kept in
 * mButtonType and handed to CateFragment.newInstance when that tab is first opened.
 */
package com.sydato.goodselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydato.goodselect.base.BaseActivity;
import com.sydato.goodselect.ui.fragment.cate.CateFragment;
import com.sydato.goodselect.ui.fragment.mine.MineFragment;
import com.sydato.goodselect.ui.fragment.shopcar.ShopCartFragment;
import com.sydato.goodselect.ui.fragment.store.MainPageFragment;
import com.sydato.goodselect.view.nav.HomeBtmNavView;

/**
 * The launcher: the four tabs under the bottom bar. INTENT_TYPE picks a tab (1 category, with
 * INTENT_BUTTON_TYPE as the category to select, 2 cart, 3 mine; none: home).
 */
public class MainActivity extends BaseActivity implements HomeBtmNavView.Callback {

    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_BUTTON_TYPE = "intent_button_type";

    private HomeBtmNavView mNavView;
    /**
     * One slot per HomeBtmNavFlag ordinal, filled on first click and reused afterwards.
     */
    private final Fragment[] mTabs = new Fragment[4];
    /**
     * Category to preselect; used when the category fragment is created, or pushed into it
     * directly if it already exists.
     */
    private String mButtonType = "";

    @Override
    public int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNavView = findViewById(R.id.home_btm_nav);
        mNavView.setHomeBtmNavCallback(this);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest intent, not the one the activity started
        // with.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * The bar selects the home tab when it is attached, so the tab asked for is selected after that.
     */
    private void handleIntent(Intent intent) {
        // A missing extra gives 0, which opens the home tab.
        int type = intent.getIntExtra(INTENT_TYPE, 0);
        if (type == 1 && intent.getStringExtra(INTENT_BUTTON_TYPE) != null) {
            mButtonType = intent.getStringExtra(INTENT_BUTTON_TYPE);
            // Only an existing fragment needs the direct call; otherwise the value reaches it
            // through newInstance.
            if (mTabs[1] != null) {
                ((CateFragment) mTabs[1]).setSeleted(mButtonType);
            }
        }
        mNavView.post(() -> setSelectedTabItem(type));
    }

    public void setSelectedTabItem(int index) {
        // index must lie within the flag values, or the array lookup throws; intent types 0 to 3
        // fit the four tabs.
        mNavView.setSelectedItem(HomeBtmNavView.HomeBtmNavFlag.values()[index]);
    }

    @Override
    public boolean onPreClick(HomeBtmNavView.HomeBtmNavFlag flag, View view) {
        return false;
    }

    @Override
    public void onClick(HomeBtmNavView.HomeBtmNavFlag flag) {
        int index = flag.ordinal();
        // An already created tab is only shown again, so its state survives switching tabs.
        if (mTabs[index] != null) {
            showFragment(mTabs[index]);
            return;
        }
        switch (flag) {
            case TAB_HOME:
                mTabs[index] = new MainPageFragment();
                break;
            case TAB_CATEGORY:
                mTabs[index] = CateFragment.newInstance(mButtonType);
                break;
            case TAB_CART:
                mTabs[index] = new ShopCartFragment();
                break;
            // Covers the last tab and any flag without its own case.
            default:
                mTabs[index] = new MineFragment();
                break;
        }
        // Added into the content container only once per tab; later clicks take the showFragment
        // path above.
        addFragment(R.id.fl_main_content, mTabs[index]);
    }
}
