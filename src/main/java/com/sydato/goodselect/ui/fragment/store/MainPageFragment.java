/*
 * Shows the store home page as a two-column grid. Pull-to-refresh fills it with a header section
 * plus the first page of goods, and load-more extends it page by page. Both paths call
 * MainPageService, unwrap the response by string keys and pass it through handleMainPageData into
 * WrapItemData items, whose type ints the span lookup and MainPageAdapter both rely on. mPage is
 * the shared paging state: refresh resets it to 1, load-more increments it before the request and
 * rolls it back on failure, and handleMainPageData reads it to decide whether a title row goes in.
 */
package com.sydato.goodselect.ui.fragment.store;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.sydato.goodselect.MainActivity;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.Result;
import com.sydato.goodselect.api.request.IApiListener;
import com.sydato.goodselect.api.request.ResponseData;
import com.sydato.goodselect.api.request.mainpage.MainPageService;
import com.sydato.goodselect.base.BaseFragment;
import com.sydato.goodselect.bean.WrapData;
import com.sydato.goodselect.bean.goods.Goods;
import com.sydato.goodselect.bean.mainpage.IndexBean;
import com.sydato.goodselect.model.WrapItemData;
import com.sydato.goodselect.ui.adapter.main.MainPageAdapter;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sydato.multiimageselector.MultiImageSelectorActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MainPageFragment
        extends BaseFragment
        implements OnRefreshListener, OnLoadMoreListener
{

    @BindView(R.id.refreshlayout)           RefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerview)            RecyclerView mRecyclerView;
    @BindView(R.id.tv_topbar_search)        TextView mTvSearch;

    private MainPageAdapter mAdapter;
    private MainPageService mService;
    /**
     * 1-based number of the last requested goods page; handleMainPageData reads it, so it must be
     * set before a request starts.
     */
    private int mPage = 1;
    /**
     * Initial list passed to the adapter; later changes go through setNewData and addData.
     */
    private ArrayList<WrapItemData> mData = new ArrayList<>();

    @Override
    public int attachLayoutRes() {
        return R.layout.fragment_main_page;
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setOnRefreshListener(this).setOnLoadMoreListener(this);

        mAdapter = new MainPageAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        final GridLayoutManager manager =
                new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Banner, category, ads, title and cube items (types 0, 1, 2, 4 and 11 to 15) fill both
        // columns. Goods items (type 3) and any unknown type take one column, so goods appear two
        // per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (mAdapter.getData().get(position).getItemType()) {
                    case 0:
                    case 1:
                    case 2:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 4:
                        return 2;

                    case 3:
                        return 1;

                    default: return 1;
                }
            }
        });

        // The service must exist before autoRefresh leads to onRefresh, which uses it.
        mService = new MainPageService();
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before loading so handleMainPageData adds the title row to the fresh list.
        mPage = 1;
        loadIndexMultiData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented first because loadGoodsListData receives the new value; the callback
        // decrements it again if the request fails, so a retry asks for the same page.
        mPage++;
        loadMoreGoodsData();
    }

    @OnClick({R.id.iv_topbar_category, R.id.tv_topbar_search, R.id.iv_topbar_message})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_topbar_category:
                // Switches the host to tab index 1 only when it is a MainActivity; under any other
                // host the tap does nothing.
                if ((getActivity() != null) && (getActivity() instanceof MainActivity)) {
                    ((MainActivity) getActivity()).setSelectedTabItem(1);
                }
                break;

            case R.id.tv_topbar_search:
                //打开搜索页。
                ARouterProxy.get().startSearchActivity();
                break;

            case R.id.iv_topbar_message:
                break;

        }
    }

    private void loadIndexMultiData() {
        mService.loadIndexMultiData(new IApiListener() {
            @Override
            public void onResponse(ResponseData bean) {
                // The refresh indicator is stopped before any early return, so it also ends on
                // null or failed responses.
                mRefreshLayout.finishRefresh();
                if (bean == null) return;
                if (bean.getStatus() != Result.STATUS_CODE_200) {
                    ToastUtils.show(bean.getMsg());
                    return;
                }
                // The header data and the goods page come out of one response under two keys and
                // are cast to their expected types.
                final IndexBean indexBean = (IndexBean) bean.get("20002");
                final WrapData goodsData = (WrapData) bean.get("60001");
                final List<WrapItemData> data = handleMainPageData(indexBean, (List<Goods>) goodsData.list);
                // Replaces all adapter items, dropping any pages loaded earlier.
                mAdapter.setNewData(data);
            }
        });
    }

    private void loadMoreGoodsData() {
        mService.loadGoodsListData(mPage, new IApiListener() {
            @Override
            public void onResponse(ResponseData bean) {
                // finishLoadMore runs first so the footer stops whether or not the response is
                // usable.
                mRefreshLayout.finishLoadMore();
                if (bean == null) {
                    mPage--;
                    return;
                }
                if (bean.getStatus() != Result.STATUS_CODE_200) {
                    mPage--;
                    ToastUtils.show(bean.getMsg());
                    return;
                }
                final WrapData goodsData = (WrapData) bean.get("60001");
                // Passing null skips banner, categories, cube and ads, and with mPage above 1 no
                // title row is added either, so only goods remain. Example: page 2 with 10 goods
                // yields 10 type-3 items.
                final List<WrapItemData> data = handleMainPageData(null, (List<Goods>) goodsData.list);
                mAdapter.addData(data);
                // An empty result here means the goods list was empty, so the layout is told there
                // is no more data.
                if (data.isEmpty()) {
                    mRefreshLayout.finishRefreshWithNoMoreData();
                }
            }
        });
    }

    /**
     * Builds items in display order: banner (0), categories (1), one item per cube entry (11 to
     * 15), ads (2), title (4) on page 1 only, then one type-3 item per goods entry. Null or empty
     * sections are skipped through ArrayUtils.isEmpty. goodsList itself is iterated directly, so a
     * null list throws.
     */
    private List<WrapItemData> handleMainPageData(IndexBean indexBean, List<Goods> goodsList) {
        final List<WrapItemData> ret = new ArrayList<>();

        //轮播图。
        if (indexBean != null) {
            if (!ArrayUtils.isEmpty(indexBean.getBannerList())) {
                ret.add(new WrapItemData(indexBean.getBannerList(), 0));
            }

            //二级分类。
            if (!ArrayUtils.isEmpty(indexBean.getCateList())) {
                ret.add(new WrapItemData(indexBean.getCateList(), 1));
            }

            //栅格图。
            if (!ArrayUtils.isEmpty(indexBean.getMagicCube())) {
                for (IndexBean.Magic magic : indexBean.getMagicCube()) {
                    // Cube type strings "1" to "5" map to view types 11 to 15, and any other
                    // string keeps the default 11. Example: type "3" gives 13.
                    int viewType = 11;
                    switch(magic.getType()) {
                        case "1":
                            viewType = 11;
                            break;
                        case "2":
                            viewType = 12;
                            break;
                        case "3":
                            viewType = 13;
                            break;
                        case "4":
                            viewType = 14;
                            break;
                        case "5":
                            viewType = 15;
                            break;
                    }
                    ret.add(new WrapItemData(magic, viewType));
                }
            }

            //广告滚动条。
            if (!ArrayUtils.isEmpty(indexBean.getAdsList())) {
                ret.add(new WrapItemData(indexBean.getAdsList(), 2));
            }
        }

        //推荐标题。
        if (mPage == 1) {
            // The title item carries its text as its data, with type 4, a full-width row.
            ret.add(new WrapItemData("推荐", 4));
        }

        //商品列表。
        for (Goods goods : goodsList) {
            ret.add(new WrapItemData(goods, 3));
        }

        return ret;
    }


    private void openGralley() {
        // Starts MultiImageSelectorActivity with camera shown and at most 9 picks; the selection
        // returns to onActivityResult under request code 100.
        final Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 9);
        // 设置为多选模式
        intent.putExtra("select_count_mode", 1);
        // 开始选择
        startActivityForResult(intent, 100);
    }
}
