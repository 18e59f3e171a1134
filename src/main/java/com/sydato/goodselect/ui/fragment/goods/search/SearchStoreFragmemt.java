/*
 * Lists stores that match a search keyword in a paged vertical list, with pull-to-refresh and
 * load-more. onCreate injects the routed arguments and requests page 1. loadSearchStoreData builds
 * a JSON request under the key 10009 with the keyword, a recommend flag and the page. Its callback
 * folds the returned list into the adapter. mPage is the only paging state: load-more raises it
 * and refresh resets it to 1.
 */
package com.sydato.goodselect.ui.fragment.goods.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.example.customdemo.widget.PUIMultiStatusLayout;
import com.google.gson.reflect.TypeToken;
import com.sydato.goodselect.R;
import com.sydato.goodselect.api.request.RequestParam;
import com.sydato.goodselect.api.request.goods.GoodsService;
import com.sydato.goodselect.base.BaseFragment;
import com.sydato.goodselect.bean.WrapData;
import com.sydato.goodselect.bean.store.StoreBean;
import com.sydato.goodselect.ui.adapter.store.SearchStoreAdapter;
import com.sydato.goodselect.utils.ArrayUtils;
import com.sydato.goodselect.utils.arouter.ARouterProxy;
import com.sydato.goodselect.utils.sensors.USensorsDataUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class SearchStoreFragmemt extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_fragment_srarch_store)        RecyclerView mRecyclerView;
    @BindView(R.id.srl_fragment_srarch_store)       SmartRefreshLayout mRefresh;
    @BindView(R.id.pui_layout_search_shop)          PUIMultiStatusLayout mUiStateLayout;

    private SearchStoreAdapter mAdapter;
    private int                mPage  = 1;

    @Autowired(name = "key_type")
    int    type;
    @Autowired(name = "key_boolean")
    boolean   fromHistory    = false;
    @Autowired(name = "key_keyword")
    String    keyword;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_search_store;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouterProxy.get().inject(this);
        // Arguments are injected first, so the initial request uses the routed keyword.
        loadSearchStoreData(keyword, mPage);
    }

    @Override
    protected void initViews() {
        mRefresh.setOnRefreshListener(this).setOnLoadMoreListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new SearchStoreAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
    }

    public static SearchStoreFragmemt newInstance(Bundle bundle){
        SearchStoreFragmemt fragmemt = new SearchStoreFragmemt();
        fragmemt.setArguments(bundle);
        return fragmemt;
    }

    /**
     * The lambda finishes both refresh indicators first, so they stop whatever the reply holds. It
     * captures the page argument, not mPage, so each reply is placed by the page it asked for.
     */
    private void loadSearchStoreData(String searchKeyword, int page) {
        RequestParam params = new RequestParam();
        // The TypeToken tells the service how to parse the reply filed under 10009. The callback
        // reads it back with the same key and cast.
        RequestParam.JsonParam param = new RequestParam.JsonParam("10009", new TypeToken<WrapData<ArrayList<StoreBean>>>() {
        }.getType());
        param.addParam("keyword", searchKeyword);
        param.addParam("recommendFlag", "1");
        param.addParam("page", page);

        params.addJsonParam(param);
        new GoodsService().getGoodsService(params, data -> {
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
            WrapData<ArrayList<StoreBean>> wrapData = (WrapData<ArrayList<StoreBean>>) data.get("10009");
            ArrayList<StoreBean> list = wrapData.list;
            // A null or empty list changes nothing in the adapter, on page 1 as on later pages.
            if (!ArrayUtils.isEmpty(list)) {
                if (page == 1) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // This report is sent only for page 1 replies and only when type is 0. It flags
            // whether any store came back, under the "store" label.
            if (page == 1 && type == 0) {
                //神策上报
                USensorsDataUtils.trackSearch(searchKeyword, fromHistory, list != null && list.size() > 0, "store");
            }
            // The empty layout depends on the adapter's total. For example, an empty page 3 after
            // 20 stores keeps the content shown.
            if (mAdapter.getData().size() > 0) {
                mUiStateLayout.showContentLayout();
            } else {
                mUiStateLayout.showEmptyLayout();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // mPage is raised before the request, and the request is built from the new value.
        mPage++;
        loadSearchStoreData(keyword, mPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only the counter is reset. The old rows stay until the page 1 reply replaces them.
        mPage = 1;
        loadSearchStoreData(keyword, mPage);
    }
}
