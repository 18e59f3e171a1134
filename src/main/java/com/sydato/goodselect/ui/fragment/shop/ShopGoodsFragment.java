/*
 * Lists the shop's goods in a two-column grid with pull-to-refresh, paging and four sort tabs. The
 * query state is held in page, sort and sortType. Every request sends these with mchId, sysCatId,
 * catId and a page size of 20. sysCatId and catId are never assigned in this class, so they stay
 * null. Tab clicks and setPrice go back to page 1 and reload, and onLoadMore moves to the next
 * page. loadSuccess replaces the data on page 1 and appends on later pages. showNetError steps the
 * page back so a failed load-more asks for the same page again.
 */
package com.sydato.goodselect.ui.fragment.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.sydato.goodselect.R;
import com.sydato.goodselect.base.BaseMvpFragment;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.presenter.contract.goods.ShopGoodsContract;
import com.sydato.goodselect.presenter.goods.ShopGoodsPresenter;
import com.sydato.goodselect.ui.activity.shop.ShopGoodsActivity;
import com.sydato.goodselect.ui.adapter.goods.ShopGoodsAdapter;
import com.sydato.goodselect.utils.ArrayUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ShopGoodsFragment extends BaseMvpFragment implements ShopGoodsContract.View, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.ll_fragment_shop_goods_screening)
    LinearLayout mLLScreening;
    @BindView(R.id.tv_fragment_shop_goods_new)
    TextView mTvNew;
    @BindView(R.id.tv_fragment_shop_goods_difference)
    TextView mTvDifference;
    @BindView(R.id.tv_fragment_shop_goods_price)
    TextView mTvPrice;
    @BindView(R.id.tv_fragment_shop_goods_sales)
    TextView mTvSales;
    @BindView(R.id.pull_recycler_shop_goods)
    RecyclerView mRecycler;
    @BindView(R.id.refresh_recycler_shop_goods)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.pulayout_recycler_shop_goods)
    PUIMultiStatusLayout mLyout;
    /**
     * Handed to the adapter at creation. It is cleared before each full reload.
     */
    private ArrayList<Goods> goodsDateillist = new ArrayList<>();
    private ShopGoodsAdapter adapter;
    private String mchId;
    private String sysCatId;

    /**
     * One-based page number. Only page 1 replaces the adapter data.
     */
    private int page = 1;
    private int PAGE_SIZE = 20;
    private ShopGoodsPresenter shopGoodsPresenter;
    /**
     * The tab clicks also set the values 1 and 4.
     */
    private int sort = 0;//0新品 2价格
    /**
     * Either 0 or 1. Only setPrice sets it to 1, and every tab click resets it to 0.
     */
    private int sortType = 0;
    private String catId;


    @Override
    protected void initViews() {


        // This fragment handles both the pull-to-refresh and the load-more gestures.
        mRefresh.setOnRefreshListener(this).setOnLoadMoreListener(this);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        adapter = new ShopGoodsAdapter(getActivity(),goodsDateillist);
        mRecycler.setAdapter(adapter);


        // Copied once at startup, so a later change to the activity's static field does not affect
        // this fragment's requests.
        mchId = ShopGoodsActivity.mchId;

        shopGoodsPresenter = new ShopGoodsPresenter();
        if (shopGoodsPresenter != null) {
            showLoading();
            shopGoodsPresenter.attachView(this);
            // page is 1 on this first request, so loadSuccess goes to the setNewData branch.
            shopGoodsPresenter.loadShopGoods("", mchId, sysCatId, catId, page, PAGE_SIZE, sort, sortType);
        }

        mTvNew.setOnClickListener(this);
        mTvDifference.setOnClickListener(this);
        mTvPrice.setOnClickListener(this);
        mTvSales.setOnClickListener(this);

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shop_goods;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void loadSuccess(ArrayList<Goods> list) {
        // Both indicators are finished because the callback does not say whether a refresh, a
        // load-more or a tab reload started the request.
        dismissLoadingDialog();
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // With page 1 and no results, the grid is emptied so goods from the previous sort do not
        // stay on screen.
        if (page == 1 && ArrayUtils.isEmpty(list)) {
            adapter.setNewData(new ArrayList<Goods>());
        }
        if (!ArrayUtils.isEmpty(list)) {
            // Page 1 replaces the adapter data and scrolls back to the top, while other pages
            // append. An empty or null later page leaves the current data untouched.
            if (page == 1) {
                adapter.setNewData(list);
                //加载到顶部
                mRecycler.smoothScrollToPosition(0);
            } else {
                adapter.addData(list);
            }

            adapter.notifyDataSetChanged();
        }

        // The empty view depends on the adapter's total data, not on this page. An empty page 3
        // after two full pages still shows the content.
        if (adapter.getData().size()>0) {
            mLyout.showContentLayout();
        }else {
            mLyout.showEmptyLayout();
        }

    }

    @Override
    public void showNetError(String msg) {
        dismissLoadingDialog();
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        // Undoes the increment done in onLoadMore. If page 3 fails, page returns to 2 and the next
        // load-more asks for page 3 again. Page 1 is never decremented.
        if (page > 1) {
            page--;
        }
    }


    @Override
    public void onClick(View v) {

        // Each tab highlights itself, sets its sort code (new 0, difference 1, price 2, sales 4),
        // resets sortType to 0 and page to 1, and reloads. It then tells the activity whether the
        // price tab is the selected one.
        switch (v.getId()) {

            case R.id.tv_fragment_shop_goods_new:
                setTextViewType(mTvNew, mTvDifference, mTvPrice, mTvSales);
                sort = 0;
                sortType = 0;
                page = 1;
                loadShopGoods();
                ((ShopGoodsActivity)getActivity()).setmIvPrice(false);
                break;
            case R.id.tv_fragment_shop_goods_difference:
                setTextViewType(mTvDifference,mTvNew, mTvPrice, mTvSales);
                sort = 1;
                sortType = 0;
                page = 1;
                loadShopGoods();
                ((ShopGoodsActivity)getActivity()).setmIvPrice(false);
                break;
            case R.id.tv_fragment_shop_goods_price:
                setTextViewType(mTvPrice, mTvNew,mTvDifference, mTvSales);
                sort = 2;
                sortType = 0;
                page = 1;
                loadShopGoods();
                ((ShopGoodsActivity)getActivity()).setmIvPrice(true);
                break;
            case R.id.tv_fragment_shop_goods_sales:
                setTextViewType(mTvSales, mTvNew, mTvPrice,mTvDifference);
                sort = 4;
                sortType = 0;
                page = 1;
                loadShopGoods();
                ((ShopGoodsActivity)getActivity()).setmIvPrice(false);
                break;
        }
    }

    /**
     * Selects the price tab and flips sortType on each call. The first call after a tab click
     * sends 1, and the next call sends 0. Unlike a tab click, it does not call setmIvPrice.
     */
    public void setPrice() {
        setTextViewType(mTvPrice, mTvNew, mTvDifference, mTvSales);
        sort = 2;
        if (sortType == 0) {
            sortType = 1;
        } else {
            sortType = 0;
        }

        page = 1;
        loadShopGoods();
    }


    /**
     * Shows a non-cancelable loading dialog, which loadSuccess or showNetError dismisses. Callers
     * set page to 1 first, so the result replaces the adapter data.
     */
    private void loadShopGoods() {
        showLoadingDialog("正在加载中...", false, false);
        if (shopGoodsPresenter != null) {
            goodsDateillist.clear();
            shopGoodsPresenter.loadShopGoods("", mchId, sysCatId, catId, page, PAGE_SIZE, sort, sortType);
        }
    }


    /**
     * The first view gets the highlight color and background, and the other three get the neutral
     * ones. The order of those three does not matter.
     */
    private void setTextViewType(TextView tvfirst, TextView tvsceond, TextView tvthard, TextView tvfourth) {
        tvfirst.setTextColor(getResources().getColor(R.color.text_color_FF0000));
        tvsceond.setTextColor(getResources().getColor(R.color.text_color_333333));
        tvthard.setTextColor(getResources().getColor(R.color.text_color_333333));
        tvfourth.setTextColor(getResources().getColor(R.color.text_color_333333));

        tvfirst.setBackgroundResource(R.drawable.shape_c_bottm_radius45_ffe0e0);
        tvsceond.setBackgroundResource(R.drawable.shape_c_bottm_radius45_e1e1e1);
        tvthard.setBackgroundResource(R.drawable.shape_c_bottm_radius45_e1e1e1);
        tvfourth.setBackgroundResource(R.drawable.shape_c_bottm_radius45_e1e1e1);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request is sent, and showNetError rolls it back if the
        // request fails.
        if (shopGoodsPresenter != null) {
            page++;
            shopGoodsPresenter.loadShopGoods("", mchId, sysCatId, catId, page, PAGE_SIZE, sort, sortType);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh keeps the current sort and sortType, so the user stays on the same tab.
        if (shopGoodsPresenter != null) {
            goodsDateillist.clear();
            page = 1;
            shopGoodsPresenter.loadShopGoods("", mchId, sysCatId, catId, page, PAGE_SIZE, sort, sortType);
        }
    }


}
