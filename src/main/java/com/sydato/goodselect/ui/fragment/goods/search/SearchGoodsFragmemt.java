/*
 * Shows a paged, two-column grid of goods found by a keyword plus merchant and category filters,
 * with four sort tabs, pull-to-refresh and load-more. onCreate injects the routed arguments and
 * asks ShopGoodsPresenter for page 1. The presenter answers through loadSuccess or showNetError,
 * which fold each result into the adapter according to the current page. Tab clicks go through
 * switchType, which restyles the tabs, updates sort and sortType, and reloads from page 1. Every
 * loadShopGoods call reads the shared fields page, sort and sortType, so each handler sets them
 * before it calls.
 */
package com.sydato.goodselect.ui.fragment.goods.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseMvpFragment;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.presenter.contract.goods.ShopGoodsContract;
import com.sydato.goodselect.presenter.goods.ShopGoodsPresenter;
import com.sydato.goodselect.ui.adapter.goods.ShopGoodsAdapter;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sydato.goodselect.utils.sensors.USensorsDataUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class SearchGoodsFragmemt extends BaseMvpFragment<ShopGoodsPresenter> implements ShopGoodsContract.View, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.refresh_recycler_search_goods)        SmartRefreshLayout mRefresh;
    @BindView(R.id.pull_recycler_search_goods)           RecyclerView       mRecycler;
    @BindView(R.id.pui_layout_search_goods)              PUIMultiStatusLayout mUiStateLayout;
    @BindView(R.id.tv_filter_earn) TextView mFilterEarnTv;
    @BindView(R.id.tv_filter_new)  TextView mFilterNewTv;
    @BindView(R.id.v_filter_new)   View     mFilterNewBtmV;
    @BindView(R.id.v_filter_earn)  View     mFilterEarnBtmV;
    @BindView(R.id.tv_filter_price) TextView mFilterPriceTv;
    @BindView(R.id.v_filter_price)  View     mFilterPriceBtmV;
    @BindView(R.id.iv_filter_price_sort_type) ImageView mFilterSortTypeIv;
    @BindView(R.id.tv_filter_sale)  TextView mFilterSaleTv;
    @BindView(R.id.v_filter_sale)   View     mFilterSaleBtmV;
    /**
     * onViewCreated fills both arrays in the same tab order: 0 new, 1 earn, 2 price, 3 sale. That
     * index is also the sort code switchType receives.
     */
    private View[]     mBtmLineViews;
    private TextView[] mTextViews;

    /**
     * page is the 1-based page last requested. onLoadMore raises it before the request and
     * showNetError lowers it again on failure. This lets loadSuccess tell a first page from an
     * appended one.
     */
    private int                  page            = 1;
    private int                  pageNum         = 10;
    /**
     * sort is the selected tab index, 0 to 3, sent as the sort code. sortType is the price
     * direction, 0 or 1, and only repeated price taps flip it.
     */
    private int                  sort            = 0;
    private int                  sortType        = 0;
    private ShopGoodsAdapter     adapter;
    private ShopGoodsPresenter   presenter;

    /**
     * inject fills this field from the argument Bundle in onCreate. Only type 0 reports page 1
     * searches to analytics in loadSuccess.
     */
    @Autowired(name = "key_type")
    int    type;
    @Autowired(name = "key_boolean")
    boolean   fromHistory    = false;
    @Autowired(name = "key_keyword")
    String    keyword;
    @Autowired(name = "key_system_cateId")
    String    systemCateId;
    @Autowired(name = "key_mchId")
    String    mchId;
    @Autowired(name = "key_mch_cateId")
    String    mchCateId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before the first load, so that keyword and the ids hold the routed
        // values rather than defaults.
        ARouterProxy.get().inject(this);
        presenter = new ShopGoodsPresenter();
        presenter.attachView(this);
        if (presenter != null) {
            presenter.loadShopGoods(keyword, mchId, systemCateId, mchCateId, page, pageNum, sort, sortType);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are bound by now, so both arrays hold real views. switchType indexes both
        // arrays with the sort code.
        mTextViews = new TextView[]{mFilterNewTv, mFilterEarnTv, mFilterPriceTv, mFilterSaleTv};
        mBtmLineViews = new View[]{mFilterNewBtmV, mFilterEarnBtmV, mFilterPriceBtmV, mFilterSaleBtmV};
    }

    /**
     * The bundle becomes the arguments that inject reads in onCreate, so it should carry the key_
     * entries the fragment expects.
     */
    public static SearchGoodsFragmemt newInstance(Bundle bundle){
        SearchGoodsFragmemt fragmemt = new SearchGoodsFragmemt();
        fragmemt.setArguments(bundle);
        return fragmemt;
    }

    @Override
    protected void initViews() {
        mRefresh.setOnRefreshListener(this).setOnLoadMoreListener(this);
        // The grid is two columns, scrolling vertically. The adapter starts with no data and
        // loadSuccess fills it.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        adapter = new ShopGoodsAdapter(getActivity(), null);
        mRecycler.setAdapter(adapter);
    }

    /**
     * Each filter row maps to its tab index: new 0, earn 1, price 2, sale 3.
     */
    @OnClick({R.id.ll_filter_new, R.id.ll_filter_earn, R.id.ll_filter_price, R.id.ll_filter_sale})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_filter_new:
                switchType(0);
                break;
            case R.id.ll_filter_earn:
                switchType(1);
                break;
            case R.id.ll_filter_price:
                switchType(2);
                break;
            case R.id.ll_filter_sale:
                switchType(3);
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the active tab does nothing, except on price, where a repeat tap flips the
     * direction. Example: on price with sortType 0, tapping price again makes sortType 1 and shows
     * the down arrow. Moving to price from another tab resets sortType to 0 and shows the up
     * arrow. Any other tab shows the neutral arrow but keeps sortType and still sends it.
     */
    private void switchType(int sort) {
        if (this.sort == sort && sort != 2) return;
        for (int i = 0; i < mTextViews.length; i++) {
            if (i == sort) {
                mTextViews[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF0000));
                mBtmLineViews[i].setVisibility(View.VISIBLE);
            } else {
                mTextViews[i].setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                mBtmLineViews[i].setVisibility(View.INVISIBLE);
            }
        }
        // this.sort still holds the previous tab here, so this test has to come before the
        // assignment below.
        if (sort == 2 && this.sort == sort) {
            sortType = (sortType + 1) % 2;
            if (sortType == 0) {
                mFilterSortTypeIv.setImageResource(R.mipmap.ic_goods_filter_up);
            } else {
                mFilterSortTypeIv.setImageResource(R.mipmap.ic_goods_filter_down);
            }
        } else if (sort == 2) {
            sortType = 0;
            mFilterSortTypeIv.setImageResource(R.mipmap.ic_goods_filter_up);
        } else {
            mFilterSortTypeIv.setImageResource(R.mipmap.ic_goods_filter_normal);
        }
        this.sort = sort;
        if (presenter != null) {
            // Any sort change restarts paging, so loadSuccess takes its page 1 branch and replaces
            // the list.
            page = 1;
            showLoadingDialog("加载中，请稍候", true, true);
            presenter.loadShopGoods(keyword, mchId, systemCateId, mchCateId, page, pageNum, sort, sortType);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Null or empty data clears the adapter on page 1 and leaves it untouched otherwise. The empty
     * layout appears only when the adapter holds no items at all.
     */
    @Override
    public void loadSuccess(ArrayList<Goods> data) {
        dismissLoadingDialog();
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (!ArrayUtils.isEmpty(data)) {
            mUiStateLayout.showContentLayout();
            if (page == 1) {
                // On page 1 the new data replaces everything the adapter held. Later pages append.
                adapter.setNewData(data);
            } else {
                adapter.addData(data);
                adapter.notifyDataSetChanged();
            }
        } else if (page == 1) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        // This report runs for every page 1 response, refreshes and sort changes included, but
        // only when type is 0. The third argument says whether this page returned any goods.
        if (page == 1 && type == 0) {
            //神策上报
            USensorsDataUtils.trackSearch(keyword, fromHistory, data != null && data.size() > 0, "goods");
        }

        // The content or empty layout is chosen from the adapter's total, not from this page. For
        // example, an empty page 3 after 20 goods keeps the content shown.
        if (adapter.getData().size() > 0) {
            mUiStateLayout.showContentLayout();
        } else {
            mUiStateLayout.showEmptyLayout();
        }
    }

    @Override
    public void showNetError(String msg) {
        dismissLoadingDialog();
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // This undoes onLoadMore's increment, so the next load-more asks for the same page again.
        // For example, if page 3 fails, page drops to 2 and the next scroll requests 3. Page 1 is
        // never lowered.
        if (page > 1) {
            page--;
        }
        ToastUtils.show(msg);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_search_goods;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page is incremented before the request. If the request fails, showNetError steps it
        // back.
        page++;
        if (presenter != null) {
            presenter.loadShopGoods(keyword, mchId, systemCateId, mchCateId, page, pageNum, sort, sortType);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The list is emptied at once, before the page 1 response arrives.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        page = 1;
        if (presenter != null) {
            presenter.loadShopGoods(keyword, mchId, systemCateId, mchCateId, page, pageNum, sort, sortType);
        }
    }
}
