/*
 * On loadData, builds a one-item list holding a banner of two identical image address strings with
 * type 0 and passes it to the attached view. It has no request object and leaves load-more to the
 * base class.
 */
package com.sydato.goodselect.ui.fragment.store;

import com.sydato.goodselect.api.request.BaseRequest;
import com.sydato.goodselect.base.BasePresenter;
import com.sydato.goodselect.model.WrapItemData;
import com.sydato.goodselect.presenter.contract.store.MainPageContract;

import java.util.ArrayList;
import java.util.List;

public class MainPagePresenter extends BasePresenter<MainPageContract.View> {

    @Override
    public BaseRequest getRequest() {
        return null;
    }

    @Override
    public void loadData() {
        ArrayList data = new ArrayList<WrapItemData>();
        List bannerList = new ArrayList<String>();
        bannerList.add("https://img.shop.example/goods/201908/23/1efb04b4d926e5e975818bc3bb46c5ee.jpg?imageView2/1/w/450/h/600/q/90");
        bannerList.add("https://img.shop.example/goods/201908/23/1efb04b4d926e5e975818bc3bb46c5ee.jpg?imageView2/1/w/450/h/600/q/90");
        data.add(new WrapItemData(bannerList, 0));
        // mView is null when no view is attached, and the list is then dropped.
        if(mView != null){
            mView.showData(data);
        }
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
    }
}
